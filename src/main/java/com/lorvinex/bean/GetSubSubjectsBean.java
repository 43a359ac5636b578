/*
 * Holds five strings, CLASS_NO, SECTION_NUM, SUB_CLASS_NO and the MINOR_SUBJECT pair, each read
 * and written through a plain accessor with no checks or parsing.
 */
package com.lorvinex.bean;

public class GetSubSubjectsBean {

    /**
     * These four are package-private, so same-package code can reach them directly.
     */
    String CLASS_NO, SECTION_NUM, MINOR_SUBJECT_NAME, SUB_CLASS_NO;
    /**
     * Only MINOR_SUBJECT_NO is private, so it alone must be reached through getMINOR_SUBJECT_NO
     * and setMINOR_SUBJECT_NO.
     */
    private String MINOR_SUBJECT_NO;

    public String getCLASS_NO() {
        return CLASS_NO;
    }

    public String getMINOR_SUBJECT_NAME() {
        return MINOR_SUBJECT_NAME;
    }

    public String getMINOR_SUBJECT_NO() {
        return MINOR_SUBJECT_NO;
    }

    public String getSECTION_NUM() {
        return SECTION_NUM;
    }

    public String getSUB_CLASS_NO() {
        return SUB_CLASS_NO;
    }

    public void setCLASS_NO(String CLASS_NO) {
        this.CLASS_NO = CLASS_NO;
    }

    public void setMINOR_SUBJECT_NAME(String MINOR_SUBJECT_NAME) {
        this.MINOR_SUBJECT_NAME = MINOR_SUBJECT_NAME;
    }

    public void setMINOR_SUBJECT_NO(String MINOR_SUBJECT_NO) {
        this.MINOR_SUBJECT_NO = MINOR_SUBJECT_NO;
    }

    public void setSECTION_NUM(String SECTION_NUM) {
        this.SECTION_NUM = SECTION_NUM;
    }

    public void setSUB_CLASS_NO(String SUB_CLASS_NO) {
        this.SUB_CLASS_NO = SUB_CLASS_NO;
    }
}
