/*
 * Each of the eighteen fields has a setter and none has a getter, so the values are read only from
 * this package or by reflection. Setters store what they are given without checks, and anything
 * never set keeps Java's default.
 */
package com.lorvinex.bean;

/** The complaint the complaint screen sends to ShakaweeInsert. */
public class SendComplaintBean {
    /**
     * Integer codes; any left unset stay 0.
     */
    int DISTRICT_NUM, MAJOR_SUBJECT_NUM, MINOR_SUBJECT_NUM, ROAD_NUMBER, COMMUNITY_NUMBER, SecretNum;
    /**
     * SECTION_NUM, CLASS_NO and SUB_CLASS_NO are Strings here, while TypeOfComplaintsBean exposes
     * the section, class and sub-class numbers as ints, so copying them across needs a conversion;
     * the photo is also held as a String.
     */
    String PhoneNum, StreetName, Photo, Details, NAT_NUM, BUILD_NUM_2, SUB_CLASS_NO, SECTION_NUM, CLASS_NO, Owner_Name;
    /**
     * Coordinates as doubles, stored with no range check; they stay 0.0 if never set.
     */
    double Attitude, Longtitud;

    public void setDISTRICT_NUM(int DISTRICT_NUM) {
        this.DISTRICT_NUM = DISTRICT_NUM;
    }

    public void setMAJOR_SUBJECT_NUM(int MAJOR_SUBJECT_NUM) {
        this.MAJOR_SUBJECT_NUM = MAJOR_SUBJECT_NUM;
    }

    public void setMINOR_SUBJECT_NUM(int MINOR_SUBJECT_NUM) {
        this.MINOR_SUBJECT_NUM = MINOR_SUBJECT_NUM;
    }

    public void setROAD_NUMBER(int ROAD_NUMBER) {
        this.ROAD_NUMBER = ROAD_NUMBER;
    }

    public void setCOMMUNITY_NUMBER(int COMMUNITY_NUMBER) {
        this.COMMUNITY_NUMBER = COMMUNITY_NUMBER;
    }

    public void setSecretNum(int secretNum) {
        SecretNum = secretNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }

    public void setStreetName(String streetName) {
        StreetName = streetName;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public void setNAT_NUM(String NAT_NUM) {
        this.NAT_NUM = NAT_NUM;
    }

    public void setBUILD_NUM_2(String BUILD_NUM_2) {
        this.BUILD_NUM_2 = BUILD_NUM_2;
    }

    public void setSUB_CLASS_NO(String SUB_CLASS_NO) {
        this.SUB_CLASS_NO = SUB_CLASS_NO;
    }

    public void setSECTION_NUM(String SECTION_NUM) {
        this.SECTION_NUM = SECTION_NUM;
    }

    public void setCLASS_NO(String CLASS_NO) {
        this.CLASS_NO = CLASS_NO;
    }

    public void setOwner_Name(String owner_Name) {
        Owner_Name = owner_Name;
    }

    public void setAttitude(double attitude) {
        Attitude = attitude;
    }

    public void setLongtitud(double longtitud) {
        Longtitud = longtitud;
    }
}
