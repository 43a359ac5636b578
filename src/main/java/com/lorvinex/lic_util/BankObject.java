/*
 * Gson model of a bank's name and URL, read from the BankName and BankUrl keys. toString gives the
 * name, or empty when it is null, for list display.
 */
package com.lorvinex.lic_util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankObject {

    @SerializedName("BankName")
    @Expose
    private String bankName;
    @SerializedName("BankUrl")
    @Expose
    private String bankUrl;

    public String getBankName() {
        return bankName;
    }

    public String getBankUrl() {
        return bankUrl;
    }

    @Override
    public String toString() {
        return bankName==null ? "" : bankName;
    }
}
