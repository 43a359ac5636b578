/*
 * Pairs CERT_TYPE_CODE with CERT_TYPE_DESC, both strings set and read through plain accessors; the
 * code is a String here, though DieseaseFreeSend_model stores it as an int.
 */
package com.lorvinex.bean;

public class DiseaseOfFree_model {
    private String CERT_TYPE_CODE;
    private String CERT_TYPE_DESC;

    public String getCERT_TYPE_CODE() {
        return CERT_TYPE_CODE;
    }

    public String getCERT_TYPE_DESC() {
        return CERT_TYPE_DESC;
    }

    public void setCERT_TYPE_CODE(String CERT_TYPE_CODE) {
        this.CERT_TYPE_CODE = CERT_TYPE_CODE;
    }

    public void setCERT_TYPE_DESC(String CERT_TYPE_DESC) {
        this.CERT_TYPE_DESC = CERT_TYPE_DESC;
    }
}
