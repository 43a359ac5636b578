/*
 * Holds one violation ticket: address, profession, date, name, type name and verdict amount as
 * text, ticket number, type code and year as int, and a list of ItemsBean case entries. All fields
 * are private and move only through the accessors, which store and return values unchanged. The
 * verdict amount is text both on the ticket and on each item.
 */
package com.lorvinex.bean;

import java.util.ArrayList;

public class LicDetailsViolationBean {

    private String ADDRESS,PROF,TKT_DATE,TKT_NAME,TKT_TYPE_NAME,VIRDICT_AMT;
    private int TKT_NO,TKT_TYPE_COD,TKT_YEAR;
    /**
     * The list is kept by reference: setItems stores the caller's list and getItems returns that
     * same object, so edits made through either side are shared. It is null until setItems is
     * called.
     */
    private ArrayList<ItemsBean> Items;


    public String getADDRESS() {
        return ADDRESS;
    }

    public ArrayList<ItemsBean> getItems() {
        return Items;
    }

    public String getPROF() {
        return PROF;
    }

    public String getTKT_DATE() {
        return TKT_DATE;
    }

    public String getTKT_NAME() {
        return TKT_NAME;
    }

    public int getTKT_NO() {
        return TKT_NO;
    }

    public int getTKT_TYPE_COD() {
        return TKT_TYPE_COD;
    }

    public String getTKT_TYPE_NAME() {
        return TKT_TYPE_NAME;
    }

    public int getTKT_YEAR() {
        return TKT_YEAR;
    }

    public String getVIRDICT_AMT() {
        return VIRDICT_AMT;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    /**
     * The parameter items differs from the field Items only in case, so the assignment reaches the
     * field without this.
     */
    public void setItems(ArrayList<ItemsBean> items) {
        Items = items;
    }

    public void setPROF(String PROF) {
        this.PROF = PROF;
    }

    public void setTKT_DATE(String TKT_DATE) {
        this.TKT_DATE = TKT_DATE;
    }

    public void setTKT_NAME(String TKT_NAME) {
        this.TKT_NAME = TKT_NAME;
    }

    public void setTKT_NO(int TKT_NO) {
        this.TKT_NO = TKT_NO;
    }

    public void setTKT_TYPE_COD(int TKT_TYPE_COD) {
        this.TKT_TYPE_COD = TKT_TYPE_COD;
    }

    public void setTKT_TYPE_NAME(String TKT_TYPE_NAME) {
        this.TKT_TYPE_NAME = TKT_TYPE_NAME;
    }

    public void setTKT_YEAR(int TKT_YEAR) {
        this.TKT_YEAR = TKT_YEAR;
    }

    public void setVIRDICT_AMT(String VIRDICT_AMT) {
        this.VIRDICT_AMT = VIRDICT_AMT;
    }

    /**
     * ItemsBean is a static nested class, so unlike LicDetailsBean.SubItem it can be created
     * without an enclosing ticket. It has SubItem's fields but keeps them private and stores
     * VIRDICT_AMT as a String, so copying between the two needs a conversion, for example int 300
     * to "300".
     */
    public static class ItemsBean {

        private int CASE_NO;
        private String CASE_DATE;
        private int CASE_TYPE_COD;
        /**
         * Each item repeats TKT_NO, and nothing here ties it to the enclosing ticket's TKT_NO;
         * whoever fills the beans must keep the two equal.
         */
        private int TKT_NO;
        private String CASE_STATUS_NAME;
        private int CASE_YEAR;
        private String VIRDICT_AMT;
        private String VIRDICT_TYPE_NAME;
        private String TKT_DESCRIPION;

        public int getCASE_NO() {
            return CASE_NO;
        }

        public String getCASE_DATE() {
            return CASE_DATE;
        }

        public int getCASE_TYPE_COD() {
            return CASE_TYPE_COD;
        }

        public int getTKT_NO() {
            return TKT_NO;
        }

        public String getCASE_STATUS_NAME() {
            return CASE_STATUS_NAME;
        }

        public int getCASE_YEAR() {
            return CASE_YEAR;
        }

        public String getVIRDICT_AMT() {
            return VIRDICT_AMT;
        }

        public String getVIRDICT_TYPE_NAME() {
            return VIRDICT_TYPE_NAME;
        }

        public String getTKT_DESCRIPION() {
            return TKT_DESCRIPION;
        }

        public void setCASE_NO(int CASE_NO) {
            this.CASE_NO = CASE_NO;
        }

        public void setCASE_DATE(String CASE_DATE) {
            this.CASE_DATE = CASE_DATE;
        }

        public void setCASE_TYPE_COD(int CASE_TYPE_COD) {
            this.CASE_TYPE_COD = CASE_TYPE_COD;
        }

        public void setTKT_NO(int TKT_NO) {
            this.TKT_NO = TKT_NO;
        }

        public void setCASE_STATUS_NAME(String CASE_STATUS_NAME) {
            this.CASE_STATUS_NAME = CASE_STATUS_NAME;
        }

        public void setCASE_YEAR(int CASE_YEAR) {
            this.CASE_YEAR = CASE_YEAR;
        }

        public void setVIRDICT_AMT(String VIRDICT_AMT) {
            this.VIRDICT_AMT = VIRDICT_AMT;
        }

        public void setVIRDICT_TYPE_NAME(String VIRDICT_TYPE_NAME) {
            this.VIRDICT_TYPE_NAME = VIRDICT_TYPE_NAME;
        }

        public void setTKT_DESCRIPION(String TKT_DESCRIPION) {
            this.TKT_DESCRIPION = TKT_DESCRIPION;
        }
    }
}
