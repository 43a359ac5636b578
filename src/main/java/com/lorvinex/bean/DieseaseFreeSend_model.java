/*
 * Mutable bean of twelve private fields, nine strings and three ints, exposed only through getters
 * and setters that copy values in and out without checks. BirthDate and MobileNum are plain
 * strings, so their format is up to the caller, and an unset int reads as 0.
 */
package com.lorvinex.bean;

public class DieseaseFreeSend_model {
    private String Address;
    private String BirthDate;
    /**
     * Typed int here, while DiseaseOfFree_model holds CERT_TYPE_CODE as a String, so moving a
     * value between the two needs a conversion such as Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private int CERT_TYPE_CODE;
    private String CompName;
    private String Details;
    /**
     * An int, like DISTRICT_NUM in Distrect_model_Lesion, whereas InsertLicBean keeps DISTRICT_NUM
     * as a String.
     */
    private int DistrictNumber;
    private String JobDesc;
    private String MobileNum;
    /**
     * NAT_CODE is an int while NAT_Num is a String, so only NAT_Num can keep leading zeros; for
     * example, "007" stored as an int becomes 7.
     */
    private int NAT_CODE;
    private String NAT_Num;
    private String Name;
    private String SexCode;


    public String getAddress() {
        return Address;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public int getCERT_TYPE_CODE() {
        return CERT_TYPE_CODE;
    }

    public String getCompName() {
        return CompName;
    }

    public String getDetails() {
        return Details;
    }

    public int getDistrictNumber() {
        return DistrictNumber;
    }

    public String getJobDesc() {
        return JobDesc;
    }

    public String getMobileNum() {
        return MobileNum;
    }

    public int getNAT_CODE() {
        return NAT_CODE;
    }

    public String getNAT_Num() {
        return NAT_Num;
    }

    public String getName() {
        return Name;
    }

    public String getSexCode() {
        return SexCode;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public void setCERT_TYPE_CODE(int CERT_TYPE_CODE) {
        this.CERT_TYPE_CODE = CERT_TYPE_CODE;
    }

    public void setCompName(String compName) {
        CompName = compName;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public void setDistrictNumber(int districtNumber) {
        DistrictNumber = districtNumber;
    }

    public void setJobDesc(String jobDesc) {
        JobDesc = jobDesc;
    }

    public void setMobileNum(String mobileNum) {
        MobileNum = mobileNum;
    }

    public void setNAT_CODE(int NAT_CODE) {
        this.NAT_CODE = NAT_CODE;
    }

    public void setNAT_Num(String NAT_Num) {
        this.NAT_Num = NAT_Num;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSexCode(String sexCode) {
        SexCode = sexCode;
    }
}
