/*
 * Read-only holder: an int community number next to a district number and a community name kept as
 * text.
 */
package com.lorvinex.bean;

/** A community (neighbourhood) of a district. */
public class SectorBean {
    int COMMUNITY_NUMBER;
    String DISTRICT_NO, COMMUNITY_NAME;

    public int getCOMMUNITY_NUMBER() {
        return COMMUNITY_NUMBER;
    }

    public String getDISTRICT_NO() {
        return DISTRICT_NO;
    }

    public String getCOMMUNITY_NAME() {
        return COMMUNITY_NAME;
    }
}
