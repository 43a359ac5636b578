/*
 * Holds one flat violation row: ticket number, type code and year as int, and type name, address,
 * case date, case year, profession, ticket date and verdict amount as strings. Each value passes
 * through its accessors unchanged.
 */
package com.lorvinex.bean;

public class LicViolationsDetailsBean {
    /**
     * TKT_YEAR is an int while CASE_YEAR is a String, so comparing them needs Integer.parseInt on
     * CASE_YEAR, which throws NumberFormatException for null or non-numeric text. The fields are
     * package-private.
     */
    int TKT_NO,TKT_TYPE_COD, TKT_YEAR;
    String TKT_TYPE_NAME,ADDRESS,CASE_DATE,CASE_YEAR,PROF,TKT_DATE,VIRDICT_AMT;

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getCASE_DATE() {
        return CASE_DATE;
    }

    public String getCASE_YEAR() {
        return CASE_YEAR;
    }

    public String getPROF() {
        return PROF;
    }

    public String getTKT_DATE() {
        return TKT_DATE;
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

    public void setCASE_DATE(String CASE_DATE) {
        this.CASE_DATE = CASE_DATE;
    }

    public void setCASE_YEAR(String CASE_YEAR) {
        this.CASE_YEAR = CASE_YEAR;
    }

    public void setPROF(String PROF) {
        this.PROF = PROF;
    }

    public void setTKT_DATE(String TKT_DATE) {
        this.TKT_DATE = TKT_DATE;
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
}
