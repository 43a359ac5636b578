/*
 * Holds one entry of three integer codes and a text description, each set and read through its own
 * accessor with no checks; the codes default to 0 and the description to null.
 */
package com.lorvinex.bean;

public class LesionTypeModel {

    /**
     * The fields are package-private, so classes in com.lorvinex.bean can read or write them
     * directly without the accessors.
     */
    int COMP_DIV_CODE;
    int COMP_INS_CODE;
    String COMP_INS_DESC;
    int COMP_SEC_CODE;
    public int getCOMP_DIV_CODE() {
        return COMP_DIV_CODE;
    }

    public int getCOMP_INS_CODE() {
        return COMP_INS_CODE;
    }

    public String getCOMP_INS_DESC() {
        return COMP_INS_DESC;
    }

    public int getCOMP_SEC_CODE() {
        return COMP_SEC_CODE;
    }

    public void setCOMP_DIV_CODE(int COMP_DIV_CODE) {
        this.COMP_DIV_CODE = COMP_DIV_CODE;
    }

    public void setCOMP_INS_CODE(int COMP_INS_CODE) {
        this.COMP_INS_CODE = COMP_INS_CODE;
    }

    public void setCOMP_INS_DESC(String COMP_INS_DESC) {
        this.COMP_INS_DESC = COMP_INS_DESC;
    }

    public void setCOMP_SEC_CODE(int COMP_SEC_CODE) {
        this.COMP_SEC_CODE = COMP_SEC_CODE;
    }







}
