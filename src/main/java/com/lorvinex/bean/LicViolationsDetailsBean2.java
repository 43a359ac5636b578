/*
 * Holds two text values, a ticket description and a verdict type name, each stored and returned
 * unchanged; both are null until set.
 */
package com.lorvinex.bean;

public class LicViolationsDetailsBean2 {

    String TKT_DESCRIPION;
    String VIRDICT_TYPE_NAME;

    public String getTKT_DESCRIPION() {
        return TKT_DESCRIPION;
    }

    public String getVIRDICT_TYPE_NAME() {
        return VIRDICT_TYPE_NAME;
    }

    public void setTKT_DESCRIPION(String TKT_DESCRIPION) {
        this.TKT_DESCRIPION = TKT_DESCRIPION;
    }

    public void setVIRDICT_TYPE_NAME(String VIRDICT_TYPE_NAME) {
        this.VIRDICT_TYPE_NAME = VIRDICT_TYPE_NAME;
    }

}
