/*
 * Holds DISTRICT_NUM, DISTRICT_NAME and an int COMP_CENTER_CODE as package-private fields with
 * plain getters and setters; both ints read 0 until set.
 */
package com.lorvinex.bean;

public class Distrect_model_Lesion {
    int COMP_CENTER_CODE;
    String DISTRICT_NAME;
    int DISTRICT_NUM;

    public int getCOMP_CENTER_CODE() {
        return COMP_CENTER_CODE;
    }

    public String getDISTRICT_NAME() {
        return DISTRICT_NAME;
    }

    public int getDISTRICT_NUM() {
        return DISTRICT_NUM;
    }

    public void setCOMP_CENTER_CODE(int COMP_CENTER_CODE) {
        this.COMP_CENTER_CODE = COMP_CENTER_CODE;
    }

    public void setDISTRICT_NAME(String DISTRICT_NAME) {
        this.DISTRICT_NAME = DISTRICT_NAME;
    }

    public void setDISTRICT_NUM(int DISTRICT_NUM) {
        this.DISTRICT_NUM = DISTRICT_NUM;
    }
}
