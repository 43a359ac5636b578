/*
 * Holds one licence record: district and licence numbers as ints, plus a GUID string and an owner
 * name. Each field has a getter and setter, and the values are not checked.
 */
package com.lorvinex.bean;

public class SelectLicMyProfileBean {
	int DISTRICT_NUM, LIC_NUM;
	String GUIDID, OwnerName;
	public int getDISTRICT_NUM() {
		return DISTRICT_NUM;
	}
	public int getLIC_NUM() {
		return LIC_NUM;
	}
	public String getGUIDID() {
		return GUIDID;
	}
	public String getOwnerName() {
		return OwnerName;
	}
	public void setDISTRICT_NUM(int dISTRICT_NUM) {
		DISTRICT_NUM = dISTRICT_NUM;
	}
	public void setLIC_NUM(int lIC_NUM) {
		LIC_NUM = lIC_NUM;
	}
	public void setGUIDID(String gUIDID) {
		GUIDID = gUIDID;
	}
	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}
}
