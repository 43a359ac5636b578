package com.lorvinex.bean;

/** A nationality; code 1 is Jordanian. */
public class NatBean {
    String NAT_CODE, NAT_DESC;

    public String getNAT_CODE() {
        return NAT_CODE;
    }

    public String getNAT_DESC() {
        return NAT_DESC;
    }
}
