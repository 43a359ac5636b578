/*
 * Wraps one USERGUIDID string with a plain getter and setter; it is null until set.
 */
package com.lorvinex.bean;

public class GuidIdBean {
	String USERGUIDID;

	public String getUSERGUIDID() {
		return USERGUIDID;
	}

	public void setUSERGUIDID(String uSERGUIDID) {
		USERGUIDID = uSERGUIDID;
	}
	
}
