/*
 * Pairs MAJOR_SUBJECT_NO with MAJOR_SUBJECT_NAME, both strings, so the number is kept as text and
 * no numeric parsing or ordering happens here.
 */
package com.lorvinex.bean;

public class GetMainSubjectsBean {
    String MAJOR_SUBJECT_NO,MAJOR_SUBJECT_NAME;

    public String getMAJOR_SUBJECT_NAME() {
        return MAJOR_SUBJECT_NAME;
    }

    public String getMAJOR_SUBJECT_NO() {
        return MAJOR_SUBJECT_NO;
    }

    public void setMAJOR_SUBJECT_NAME(String MAJOR_SUBJECT_NAME) {
        this.MAJOR_SUBJECT_NAME = MAJOR_SUBJECT_NAME;
    }

    public void setMAJOR_SUBJECT_NO(String MAJOR_SUBJECT_NO) {
        this.MAJOR_SUBJECT_NO = MAJOR_SUBJECT_NO;
    }

}
