package com.lorvinex.bean;

/** A public service that the general service screen can order, with the codes that route it. */
public class TypeOfComplaintsBean {
    int MAJOR_SUBJECT_NUM, MINOR_SUBJECT_NUM, CLASS_NUM, SUB_CLASS_NUM, SECTION_NUM;
    String MINOR_SUBJECT_NAME;

    public int getMAJOR_SUBJECT_NUM() {
        return MAJOR_SUBJECT_NUM;
    }

    public int getMINOR_SUBJECT_NUM() {
        return MINOR_SUBJECT_NUM;
    }

    public int getCLASS_NUM() {
        return CLASS_NUM;
    }

    public int getSUB_CLASS_NUM() {
        return SUB_CLASS_NUM;
    }

    public int getSECTION_NUM() {
        return SECTION_NUM;
    }

    public String getMINOR_SUBJECT_NAME() {
        return MINOR_SUBJECT_NAME;
    }
}
