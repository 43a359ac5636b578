/*
 * Holds two identifier strings, GUIDID and UserGuidID, with plain accessors; both start null.
 */
package com.lorvinex.bean;

public class DeleteLicBean {
	String GUIDID,UserGuidID;
	public String getGUIDID() {
		return GUIDID;
	}
	public String getUserGuidID() {
		return UserGuidID;
	}
	public void setGUIDID(String gUIDID) {
		GUIDID = gUIDID;
	}
	public void setUserGuidID(String userGuidID) {
		UserGuidID = userGuidID;
	}
	
}
