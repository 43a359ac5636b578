/*
 * Gson model for each fee in the arrays returned by APIWrapper's calculateApplicationFees,
 * updateApplicationMailDeliveryStatus and getAppSavedFees, decoded from FeeAmount, FeeKindCode and
 * FeeName.
 */
package com.lorvinex.lic_util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeObject {

    /**
     * Boxed types leave a field null when the server omits its key, so check before unboxing.
     */
    @SerializedName("FeeAmount")
    @Expose
    private Double feeAmount;
    @SerializedName("FeeKindCode")
    @Expose
    private Integer feeKindCode;
    @SerializedName("FeeName")
    @Expose
    private String feeName;

    /**
     *
     * @return
     * The feeAmount
     */
    public Double getFeeAmount() {
        return feeAmount;
    }

    /**
     *
     * @param feeAmount
     * The FeeAmount
     */
    public void setFeeAmount(Double feeAmount) {
        this.feeAmount = feeAmount;
    }

    /**
     *
     * @return
     * The feeKindCode
     */
    public Integer getFeeKindCode() {
        return feeKindCode;
    }

    /**
     *
     * @param feeKindCode
     * The FeeKindCode
     */
    public void setFeeKindCode(Integer feeKindCode) {
        this.feeKindCode = feeKindCode;
    }

    /**
     *
     * @return
     * The feeName
     */
    public String getFeeName() {
        return feeName;
    }

    /**
     *
     * @param feeName
     * The FeeName
     */
    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    /**
     * Shows the fee name, or an empty string when the name is missing.
     */
    @Override
    public String toString() {
        return feeName==null ? "" : feeName;
    }
}
