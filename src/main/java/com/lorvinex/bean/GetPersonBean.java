/*
 * Holds FullName, BIRTHDT and SEX as private strings with plain accessors; BIRTHDT is free text
 * with no date parsing, and all three start null.
 */
package com.lorvinex.bean;

public class GetPersonBean {
	
	private String FullName;
	private String BIRTHDT;
	private String SEX;

	public String getBIRTHDT() {
		return BIRTHDT;
	}

	public String getFullName() {
		return FullName;
	}

	public String getSEX() {
		return SEX;
	}

	public void setBIRTHDT(String bIRTHDT) {
		BIRTHDT = bIRTHDT;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public void setSEX(String sEX) {
		SEX = sEX;
	}
	
	

}
