/*
 * Holds one license record: district and license numbers, a national number, descriptive text
 * fields and a list of nested case entries. Values are stored as given: amounts and dates stay
 * strings, and nothing parses or validates them. Each nested entry is an instance of the inner
 * class SubItem, which can only be created through an existing LicDetailsBean.
 */
package com.lorvinex.bean;

import java.util.ArrayList;

public class LicDetailsBean {
    /**
     * The fields are package-private, so other classes in the package can read them directly.
     * NAT_NUM is a long, since an int cannot go past 2147483647 and so cannot hold a number of
     * more than ten digits.
     */
    int DISTRICT_NUM,LIC_NUM;
    long NAT_NUM;
    String EST_KIND_NAME,LIC_REN_DATE,LIC_REN_NAME,LIC_STATUS_NAME,PROF_DESC,RECEPT_AMT,TRADE_NAME;

    /**
     * setArrayList stores the caller's list itself rather than a copy, so later changes to that
     * list show here; the field is null until set.
     */
    ArrayList<SubItem>arrayList;

    public int getDISTRICT_NUM() {
        return DISTRICT_NUM;
    }

    public String getEST_KIND_NAME() {
        return EST_KIND_NAME;
    }

    public int getLIC_NUM() {
        return LIC_NUM;
    }

    public String getLIC_REN_DATE() {
        return LIC_REN_DATE;
    }

    public String getLIC_REN_NAME() {
        return LIC_REN_NAME;
    }

    public String getLIC_STATUS_NAME() {
        return LIC_STATUS_NAME;
    }

    public long getNAT_NUM() {
        return NAT_NUM;
    }

    public String getPROF_DESC() {
        return PROF_DESC;
    }

    /**
     * The receipt amount is a String, so sums or comparisons need parsing first, for example
     * "150.5" to 150.5.
     */
    public String getRECEPT_AMT() {
        return RECEPT_AMT;
    }

    public String getTRADE_NAME() {
        return TRADE_NAME;
    }



    public void setDISTRICT_NUM(int DISTRICT_NUM) {
        this.DISTRICT_NUM = DISTRICT_NUM;
    }

    public void setEST_KIND_NAME(String EST_KIND_NAME) {
        this.EST_KIND_NAME = EST_KIND_NAME;
    }

    public void setLIC_NUM(int LIC_NUM) {
        this.LIC_NUM = LIC_NUM;
    }

    public void setLIC_REN_DATE(String LIC_REN_DATE) {
        this.LIC_REN_DATE = LIC_REN_DATE;
    }

    public void setLIC_REN_NAME(String LIC_REN_NAME) {
        this.LIC_REN_NAME = LIC_REN_NAME;
    }

    public void setLIC_STATUS_NAME(String LIC_STATUS_NAME) {
        this.LIC_STATUS_NAME = LIC_STATUS_NAME;
    }

    public void setNAT_NUM(long NAT_NUM) {
        this.NAT_NUM = NAT_NUM;
    }

    public void setPROF_DESC(String PROF_DESC) {
        this.PROF_DESC = PROF_DESC;
    }

    public void setRECEPT_AMT(String RECEPT_AMT) {
        this.RECEPT_AMT = RECEPT_AMT;
    }

    public void setTRADE_NAME(String TRADE_NAME) {
        this.TRADE_NAME = TRADE_NAME;
    }

    public void setArrayList(ArrayList<SubItem> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * SubItem is a non-static inner class, so each instance holds a reference to an enclosing
     * LicDetailsBean and must be created with bean.new SubItem(). It has no no-argument
     * constructor, so reflective creation must supply the outer instance.
     */
    public class SubItem{
        /**
         * The fields are public and also have getters and setters, so callers can bypass the
         * accessors. VIRDICT_AMT is an int here, unlike the String of the same name in
         * LicDetailsViolationBean.ItemsBean.
         */
        public int CASE_NO;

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

        public int getVIRDICT_AMT() {
            return VIRDICT_AMT;
        }

        public String getVIRDICT_TYPE_NAME() {
            return VIRDICT_TYPE_NAME;
        }

        public String getTKT_DESCRIPION() {
            return TKT_DESCRIPION;
        }

        public String CASE_DATE;
        public int CASE_TYPE_COD;
        public String TKT_DESCRIPION;
        public int TKT_NO;
        public String CASE_STATUS_NAME;
        public int CASE_YEAR;
        public int VIRDICT_AMT;
        public String VIRDICT_TYPE_NAME;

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

        public void setVIRDICT_AMT(int VIRDICT_AMT) {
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
