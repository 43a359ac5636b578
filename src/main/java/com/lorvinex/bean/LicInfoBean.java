/*
 * Carries a license number and a district number, both kept as strings, though LicDetailsBean
 * holds them as int.
 */
package com.lorvinex.bean;

public class LicInfoBean {

String LIC_NUM,DISTRICT_NUM;

    public String getDISTRICT_NUM() {
        return DISTRICT_NUM;
    }

    public String getLIC_NUM() {
        return LIC_NUM;
    }



    public void setDISTRICT_NUM(String DISTRICT_NUM) {
        this.DISTRICT_NUM = DISTRICT_NUM;
    }

    public void setLIC_NUM(String LIC_NUM) {
        this.LIC_NUM = LIC_NUM;
    }
}
