/*
 * Holds four strings, LIC_NUM, OwnerName, DISTRICT_NUM and USERGUIDID, with plain accessors.
 * DISTRICT_NUM is text here, while Distrect_model_Lesion keeps it as an int, so passing values
 * between them needs a conversion.
 */
package com.lorvinex.bean;

public class InsertLicBean {
	
	String LIC_NUM,OwnerName,DISTRICT_NUM,USERGUIDID;

	public String getDISTRICT_NUM() {
		return DISTRICT_NUM;
	}

	public String getLIC_NUM() {
		return LIC_NUM;
	}

	public String getOwnerName() {
		return OwnerName;
	}

	public String getUSERGUIDID() {
		return USERGUIDID;
	}

	public void setDISTRICT_NUM(String dISTRICT_NUM) {
		DISTRICT_NUM = dISTRICT_NUM;
	}

	public void setLIC_NUM(String lIC_NUM) {
		LIC_NUM = lIC_NUM;
	}

	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}

	public void setUSERGUIDID(String uSERGUIDID) {
		USERGUIDID = uSERGUIDID;
	}
	
	
}
