/*
 * Gson model of the Data object in a GetLicenseInfo response, which APIWrapper.getLicenseInfo
 * decodes and hands to its listener. Its fields match the parameters of later APIWrapper calls:
 * ApplicantInfoID goes out as intApplicantInfoID, DistrictNo as strDistNo and LicNo as strLicNo.
 * Implementing Serializable lets an instance travel in an Intent or Bundle, and
 * Util.licenseInfoObject can hold one for the whole process.
 */
package com.lorvinex.lic_util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LicenseInfoObject implements Serializable{

    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Boxed Boolean: null when the key is absent, so compare with Boolean.TRUE rather than
     * unboxing.
     */
    @SerializedName("AppExistsFlag")
    @Expose
    private Boolean appExistsFlag;
    /**
     * Integer here, while calculateApplicationFees and updateApplicationMailDeliveryStatus take
     * the application id as a String, so convert with toString().
     */
    @SerializedName("AppID")
    @Expose
    private Integer appID;
    /**
     * updateMobileAndSendConfirmation, sendConfirmation and validateAndCreateRenewalApplication
     * call toString() on this id, so it must be non-null before any of them is called.
     */
    @SerializedName("ApplicantInfoID")
    @Expose
    private Integer applicantInfoID;
    @SerializedName("DistrictName")
    @Expose
    private String districtName;
    /**
     * APIWrapper sends the district as strDistNo via toString(), so a null here fails before the
     * request starts.
     */
    @SerializedName("DistrictNo")
    @Expose
    private Integer districtNo;
    /**
     * Kept as the raw server text; nothing in this class parses it.
     */
    @SerializedName("LastRenDate")
    @Expose
    private String lastRenDate;
    /**
     * Kept as a String, matching the strLicNo parameter and the key built by
     * CacheManager.storeLicApplication.
     */
    @SerializedName("LicNo")
    @Expose
    private String licNo;
    @SerializedName("LicStatusName")
    @Expose
    private String licStatusName;
    /**
     * Util.encryptPhone can mask this number, replacing characters at indices 3 to 7 with X.
     */
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("NatNo")
    @Expose
    private String natNo;
    @SerializedName("TradeName")
    @Expose
    private String tradeName;
    /**
     * Mapped from the ReferenceNumber key; Gson uses the implicit no-argument constructor, so the
     * initializer runs and an absent key leaves it empty rather than null.
     */
    @SerializedName("ReferenceNumber")
    @Expose
    private String electricPaymentNumber = "";

    public String getElectricPaymentNumber() {
        return electricPaymentNumber;
    }

    public void setElectricPaymentNumber(String electricPaymentNumber) {
        this.electricPaymentNumber = electricPaymentNumber;
    }

    /**
     *
     * @return
     * The address
     */
    public String getAddress() {
        return address;
    }

    /**
     *
     * @param address
     * The Address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     *
     * @return
     * The appExistsFlag
     */
    public Boolean getAppExistsFlag() {
        return appExistsFlag;
    }

    /**
     *
     * @param appExistsFlag
     * The AppExistsFlag
     */
    public void setAppExistsFlag(Boolean appExistsFlag) {
        this.appExistsFlag = appExistsFlag;
    }

    /**
     *
     * @return
     * The appID
     */
    public Integer getAppID() {
        return appID;
    }

    /**
     *
     * @param appID
     * The AppID
     */
    public void setAppID(Integer appID) {
        this.appID = appID;
    }

    /**
     *
     * @return
     * The applicantInfoID
     */
    public Integer getApplicantInfoID() {
        return applicantInfoID;
    }

    /**
     *
     * @param applicantInfoID
     * The ApplicantInfoID
     */
    public void setApplicantInfoID(Integer applicantInfoID) {
        this.applicantInfoID = applicantInfoID;
    }

    /**
     *
     * @return
     * The districtName
     */
    public String getDistrictName() {
        return districtName;
    }

    /**
     *
     * @param districtName
     * The DistrictName
     */
    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    /**
     *
     * @return
     * The districtNo
     */
    public Integer getDistrictNo() {
        return districtNo;
    }

    /**
     *
     * @param districtNo
     * The DistrictNo
     */
    public void setDistrictNo(Integer districtNo) {
        this.districtNo = districtNo;
    }

    /**
     *
     * @return
     * The lastRenDate
     */
    public String getLastRenDate() {
        return lastRenDate;
    }

    /**
     *
     * @param lastRenDate
     * The LastRenDate
     */
    public void setLastRenDate(String lastRenDate) {
        this.lastRenDate = lastRenDate;
    }

    /**
     *
     * @return
     * The licNo
     */
    public String getLicNo() {
        return licNo;
    }

    /**
     *
     * @param licNo
     * The LicNo
     */
    public void setLicNo(String licNo) {
        this.licNo = licNo;
    }

    /**
     *
     * @return
     * The licStatusName
     */
    public String getLicStatusName() {
        return licStatusName;
    }

    /**
     *
     * @param licStatusName
     * The LicStatusName
     */
    public void setLicStatusName(String licStatusName) {
        this.licStatusName = licStatusName;
    }

    /**
     *
     * @return
     * The mobileNo
     */
    public String getMobileNo() {
        return mobileNo;
    }

    /**
     *
     * @param mobileNo
     * The MobileNo
     */
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     *
     * @return
     * The natNo
     */
    public String getNatNo() {
        return natNo;
    }

    /**
     *
     * @param natNo
     * The NatNo
     */
    public void setNatNo(String natNo) {
        this.natNo = natNo;
    }

    /**
     *
     * @return
     * The tradeName
     */
    public String getTradeName() {
        return tradeName;
    }

    /**
     *
     * @param tradeName
     * The TradeName
     */
    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

}
