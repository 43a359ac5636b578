/*
 * Mutable pair of an int sub-district number and its name, each with a getter and setter; unset,
 * they are 0 and null.
 */
package com.lorvinex.bean;

/** A sub-district of a service district. */
public class Sub_Dist_Model {
    int SUB_DIST_NUM;
    String SUB_DIST_NAME;

    public int getSUB_DIST_NUM() {
        return SUB_DIST_NUM;
    }

    public String getSUB_DIST_NAME() {
        return SUB_DIST_NAME;
    }

    public void setSUB_DIST_NUM(int SUB_DIST_NUM) {
        this.SUB_DIST_NUM = SUB_DIST_NUM;
    }

    public void setSUB_DIST_NAME(String SUB_DIST_NAME) {
        this.SUB_DIST_NAME = SUB_DIST_NAME;
    }
}
