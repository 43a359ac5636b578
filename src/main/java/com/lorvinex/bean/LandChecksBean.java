/*
 * Groups plain data holders for land records: rows naming villages, basins, sub-basins and
 * districts; holders named Get... whose int keys grow one level at a time (district; then village;
 * then basin; then sub-basin and plot); a row of amounts and keys for a plot; and a holder pairing
 * a full location with an owner and a user identifier. Each nested class only stores and returns
 * its fields, with no validation, conversion or computation. Unset int fields read as 0, double
 * fields as 0.0 and String fields as null. The same key is typed int in some holders and String in
 * others, so values copied between them need converting.
 */
package com.lorvinex.bean;

import java.io.Serializable;

/**
 * The outer class has no fields and only groups the nested classes. Its Serializable marker does
 * not carry over to static nested classes, so DetailsBean is the only nested class that Java
 * serialization can write, because it declares Serializable itself.
 */
public class LandChecksBean implements Serializable {
    /**
     * One village row: a display name and its integer number; the number reads as 0 until set.
     */
    public static class VillageBean{
        String VILLAGE_NAME;
        int VILLAGE_NUM;

        public String getVILLAGE_NAME() {
            return VILLAGE_NAME;
        }

        public int getVILLAGE_NUM() {
            return VILLAGE_NUM;
        }

        public void setVILLAGE_NAME(String VILLAGE_NAME) {
            this.VILLAGE_NAME = VILLAGE_NAME;
        }

        public void setVILLAGE_NUM(int VILLAGE_NUM) {
            this.VILLAGE_NUM = VILLAGE_NUM;
        }
    }
    /**
     * One basin row. Its setters take parameters such as basin_NAME that differ from the fields
     * only in case. Java names are case-sensitive, so plain assignment without this still reaches
     * the fields.
     */
    public static class BasinBean{
        String Basin_NAME;

        public String getBasin_NAME() {
            return Basin_NAME;
        }

        public int getBasin_NUM() {
            return Basin_NUM;
        }

        public void setBasin_NAME(String basin_NAME) {
            Basin_NAME = basin_NAME;
        }

        public void setBasin_NUM(int basin_NUM) {
            Basin_NUM = basin_NUM;
        }

        int Basin_NUM;
    }
    /**
     * One sub-basin row, built like BasinBean, including setter parameters that differ from the
     * fields only in case.
     */
    public static class SubBasinBean{
        String SubBasin_NAME;

        public String getSubBasin_NAME() {
            return SubBasin_NAME;
        }

        public int getSubBasin_NUM() {
            return SubBasin_NUM;
        }

        public void setSubBasin_NAME(String subBasin_NAME) {
            SubBasin_NAME = subBasin_NAME;
        }

        public void setSubBasin_NUM(int subBasin_NUM) {
            SubBasin_NUM = subBasin_NUM;
        }

        int SubBasin_NUM;
    }
    /**
     * One district row with a name, a number and a phone value held as int.
     */
    public static class DistrictsBean{
        String DISTRICT_NAME;

        public String getDISTRICT_NAME() {
            return DISTRICT_NAME;
        }

        public int getDISTRICT_NUM() {
            return DISTRICT_NUM;
        }

        /**
         * PHONE_NO is an int, so it can hold at most 2147483647 (ten digits) and cannot keep a
         * leading zero; parsing the text "0123" and setting the result stores 123.
         */
        public int getPHONE_NO() {
            return PHONE_NO;
        }

        public void setDISTRICT_NAME(String DISTRICT_NAME) {
            this.DISTRICT_NAME = DISTRICT_NAME;
        }

        public void setDISTRICT_NUM(int DISTRICT_NUM) {
            this.DISTRICT_NUM = DISTRICT_NUM;
        }

        public void setPHONE_NO(int PHONE_NO) {
            this.PHONE_NO = PHONE_NO;
        }

        int DISTRICT_NUM;
        int PHONE_NO;
    }
    /**
     * Holder carrying only the district key, which stays 0 until setDISTRICT_NUM is called.
     */
    public static class GetVillage {

        int DISTRICT_NUM;

        public int getDISTRICT_NUM() {
            return DISTRICT_NUM;
        }

        public void setDISTRICT_NUM(int DISTRICT_NUM) {
            this.DISTRICT_NUM = DISTRICT_NUM;
        }

    }
    /**
     * Holder with district and village keys, one level deeper than GetVillage.
     */
    public static class GetBasin {

        int VILLAGE_NUM;
        int DISTRICT_NUM;

        public int getVILLAGE_NUM() {
            return VILLAGE_NUM;
        }

        public int getDISTRICT_NUM() {
            return DISTRICT_NUM;
        }

        public void setVILLAGE_NUM(int VILLAGE_NUM) {
            this.VILLAGE_NUM = VILLAGE_NUM;
        }

        public void setDISTRICT_NUM(int DISTRICT_NUM) {
            this.DISTRICT_NUM = DISTRICT_NUM;
        }

    }
    /**
     * Holder that adds BASIN_NUMBER to the district and village keys of GetBasin.
     */
    public static class GetSubBasin {

        int VILLAGE_NUM;
        int DISTRICT_NUM;
        int BASIN_NUMBER;

        public int getVILLAGE_NUM() {
            return VILLAGE_NUM;
        }

        public int getBASIN_NUMBER() {
            return BASIN_NUMBER;
        }

        public int getDISTRICT_NUM() {
            return DISTRICT_NUM;
        }



        public void setDISTRICT_NUM(int DISTRICT_NUM) {
            this.DISTRICT_NUM = DISTRICT_NUM;
        }

        public void setBASIN_NUMBER(int BASIN_NUMBER) {
            this.BASIN_NUMBER = BASIN_NUMBER;
        }

        public void setVILLAGE_NUM(int VILLAGE_NUM) {
            this.VILLAGE_NUM = VILLAGE_NUM;
        }

    }
    /**
     * Here sub-basin, village, basin, decision and plot numbers are Strings, while the Get...
     * holders use int for the same names, so copying an int 7 in means storing "7". Without a
     * declared serialVersionUID the JVM derives one from the class shape, so adding or renaming
     * fields makes earlier serialized rows fail to deserialize.
     */
    public static class DetailsBean implements Serializable {
        String SUB_BASIN_NUMBER;
        String VILLAGE_NUM;
        String BASIN_NUMBER;
        String DECISION_NUM;
        String PLOT_NUM;
        double TAXATION_AMOUNT;

        /**
         * The amount fields are primitive double, but this getter and those for TAXATION_AMOUNT
         * and PAID_AMOUNT return Double, and their setters take Double. A getter boxes, so it
         * never returns null. A setter unboxes, so passing null throws NullPointerException.
         */
        public Double getREMAINING_AMOUNT() {
            return REMAINING_AMOUNT;
        }

        public void setREMAINING_AMOUNT(Double REMAINING_AMOUNT) {
            this.REMAINING_AMOUNT = REMAINING_AMOUNT;
        }

        double REMAINING_AMOUNT;

        /**
         * DISCOUNT_AMOUNT uses primitive double in both its getter and its setter, so no boxing or
         * null case arises for it.
         */
        public double getDISCOUNT_AMOUNT() {
            return DISCOUNT_AMOUNT;
        }

        double DISCOUNT_AMOUNT;

        public String getTAX_TYPE_NAME() {
            return TAX_TYPE_NAME;
        }

        public void setTAX_TYPE_NAME(String TAX_TYPE_NAME) {
            this.TAX_TYPE_NAME = TAX_TYPE_NAME;
        }

        String TAX_TYPE_NAME;
        /**
         * Three integer keys for the tax entry, stored as given with no range check; each is 0
         * until set.
         */
        int TAX_KEY;
        int TAX_TAXES_KEY;
        int TAX_TYPE_CODE;

        public String getSUB_BASIN_NUMBER() {
            return SUB_BASIN_NUMBER;
        }

        public String getVILLAGE_NUM() {
            return VILLAGE_NUM;
        }

        public String getBASIN_NUMBER() {
            return BASIN_NUMBER;
        }

        public String getDECISION_NUM() {
            return DECISION_NUM;
        }

        public String getPLOT_NUM() {
            return PLOT_NUM;
        }

        /**
         * Worked case: setTAXATION_AMOUNT(12.5) autoboxes 12.5 to a Double and unboxes it into the
         * field, and this getter then returns a Double equal to 12.5.
         */
        public Double getTAXATION_AMOUNT() {
            return TAXATION_AMOUNT;
        }

        public int getTAX_KEY() {
            return TAX_KEY;
        }

        public int getTAX_TAXES_KEY() {
            return TAX_TAXES_KEY;
        }

        public Double getPAID_AMOUNT() {
            return PAID_AMOUNT;
        }

        /**
         * Paid amount, 0.0 until setPAID_AMOUNT is called; nothing here relates it to
         * TAXATION_AMOUNT or REMAINING_AMOUNT.
         */
        double   PAID_AMOUNT;
        public int getTAX_TYPE_CODE() {
            return TAX_TYPE_CODE;
        }


        public void setVILLAGE_NUM(String VILLAGE_NUM) {
            this.VILLAGE_NUM = VILLAGE_NUM;
        }

        public void setDISCOUNT_AMOUNT(double DISCOUNT_AMOUNT) {
            this.DISCOUNT_AMOUNT = DISCOUNT_AMOUNT;
        }

        public void setSUB_BASIN_NUMBER(String SUB_BASIN_NUMBER) {
            this.SUB_BASIN_NUMBER = SUB_BASIN_NUMBER;
        }

        public void setBASIN_NUMBER(String BASIN_NUMBER) {
            this.BASIN_NUMBER = BASIN_NUMBER;
        }

        public void setDECISION_NUM(String DECISION_NUM) {
            this.DECISION_NUM = DECISION_NUM;
        }

        public void setPLOT_NUM(String PLOT_NUM) {
            this.PLOT_NUM = PLOT_NUM;
        }

        public void setTAXATION_AMOUNT(Double TAXATION_AMOUNT) {
            this.TAXATION_AMOUNT = TAXATION_AMOUNT;
        }

        public void setTAX_KEY(int TAX_KEY) {
            this.TAX_KEY = TAX_KEY;
        }

        public void setTAX_TAXES_KEY(int TAX_TAXES_KEY) {
            this.TAX_TAXES_KEY = TAX_TAXES_KEY;
        }

        public void setPAID_AMOUNT(Double PAID_AMOUNT) {
            this.PAID_AMOUNT = PAID_AMOUNT;
        }

        public void setTAX_TYPE_CODE(int TAX_TYPE_CODE) {
            this.TAX_TYPE_CODE = TAX_TYPE_CODE;
        }

    }
    /**
     * Holder with the full location chain as int: district, village, basin, sub-basin and plot.
     */
    public static class GetLandCheck{
        int VILLAGE_NUM;
        int DISTRICT_NUM;
        int BASIN_NUMBER;

        public int getVILLAGE_NUM() {
            return VILLAGE_NUM;
        }

        public int getDISTRICT_NUM() {
            return DISTRICT_NUM;
        }

        public int getBASIN_NUMBER() {
            return BASIN_NUMBER;
        }

        public int getSUB_BASIN_NUMBER() {
            return SUB_BASIN_NUMBER;
        }

        public int getPLOT_NUM() {
            return PLOT_NUM;
        }

        int SUB_BASIN_NUMBER;
        int PLOT_NUM;

        public void setVILLAGE_NUM(int VILLAGE_NUM) {
            this.VILLAGE_NUM = VILLAGE_NUM;
        }

        public void setDISTRICT_NUM(int DISTRICT_NUM) {
            this.DISTRICT_NUM = DISTRICT_NUM;
        }

        public void setBASIN_NUMBER(int BASIN_NUMBER) {
            this.BASIN_NUMBER = BASIN_NUMBER;
        }

        public void setSUB_BASIN_NUMBER(int SUB_BASIN_NUMBER) {
            this.SUB_BASIN_NUMBER = SUB_BASIN_NUMBER;
        }

        public void setPLOT_NUM(int PLOT_NUM) {
            this.PLOT_NUM = PLOT_NUM;
        }



    }
    /**
     * Holder keyed by district, village and basin as int, with PLOT_NUM as a String, unlike the
     * int PLOT_NUM of GetLandCheck and AddLandCheck.
     */
    public static class GetDetails {


        String PLOT_NUM;
        int VILLAGE_NUM;
        int DISTRICT_NUM;
        int BASIN_NUMBER;


        public int getBASIN_NUMBER() {
            return BASIN_NUMBER;
        }

        public void setBASIN_NUMBER(int BASIN_NUMBER) {
            this.BASIN_NUMBER = BASIN_NUMBER;
        }



        public String getPLOT_NUM() {
            return PLOT_NUM;
        }

        public int getVILLAGE_NUM() {
            return VILLAGE_NUM;
        }

        public int getDISTRICT_NUM() {
            return DISTRICT_NUM;
        }

        public void setPLOT_NUM(String PLOT_NUM) {
            this.PLOT_NUM = PLOT_NUM;
        }

        public void setVILLAGE_NUM(int VILLAGE_NUM) {
            this.VILLAGE_NUM = VILLAGE_NUM;
        }

        public void setDISTRICT_NUM(int DISTRICT_NUM) {
            this.DISTRICT_NUM = DISTRICT_NUM;
        }


    }
    /**
     * Holder carrying the int location keys of GetLandCheck plus an owner name and a user
     * identifier string, both null until set.
     */
    public static class AddLandCheck {
        String OWNER;
        int VILLAGE_NUM;
        String USERGUIDID;
        int DISTRICT_NUM;
        int BASIN_NUMBER;
        int SUB_BASIN_NUMBER;
        int PLOT_NUM;

        public String getOWNER() {
            return OWNER;
        }

        public int getVILLAGE_NUM() {
            return VILLAGE_NUM;
        }

        public String getUSERGUIDID() {
            return USERGUIDID;
        }

        public int getDISTRICT_NUM() {
            return DISTRICT_NUM;
        }

        public int getBASIN_NUMBER() {
            return BASIN_NUMBER;
        }

        public int getSUB_BASIN_NUMBER() {
            return SUB_BASIN_NUMBER;
        }

        public int getPLOT_NUM() {
            return PLOT_NUM;
        }

        public void setOWNER(String OWNER) {
            this.OWNER = OWNER;
        }

        public void setVILLAGE_NUM(int VILLAGE_NUM) {
            this.VILLAGE_NUM = VILLAGE_NUM;
        }

        public void setUSERGUIDID(String USERGUIDID) {
            this.USERGUIDID = USERGUIDID;
        }

        public void setDISTRICT_NUM(int DISTRICT_NUM) {
            this.DISTRICT_NUM = DISTRICT_NUM;
        }

        public void setBASIN_NUMBER(int BASIN_NUMBER) {
            this.BASIN_NUMBER = BASIN_NUMBER;
        }

        public void setSUB_BASIN_NUMBER(int SUB_BASIN_NUMBER) {
            this.SUB_BASIN_NUMBER = SUB_BASIN_NUMBER;
        }

        public void setPLOT_NUM(int PLOT_NUM) {
            this.PLOT_NUM = PLOT_NUM;
        }

    }


}
