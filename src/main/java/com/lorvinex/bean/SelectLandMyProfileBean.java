/*
 * Holds one land record's village, basin, sub-basin, plot, district and owner, plus a GUID string,
 * all as Strings, along with an int tax key. There is no validation, and unset Strings stay null.
 */
package com.lorvinex.bean;

public class SelectLandMyProfileBean {
	String VILLAGE_NUM, BASIN_NUMBER, SUB_BASIN_NUMBER, PLOT_NUM, OWNER, DISTRICT_NUM, GUIDID;
	/**
	 * TAX_KEY has a setter but no getter, while each String field has both.
	 */
	int TAX_KEY;
	public String getVILLAGE_NUM() {
		return VILLAGE_NUM;
	}
	public String getBASIN_NUMBER() {
		return BASIN_NUMBER;
	}
	public String getSUB_BASIN_NUMBER() {
		return SUB_BASIN_NUMBER;
	}
	public String getPLOT_NUM() {
		return PLOT_NUM;
	}
	public String getOWNER() {
		return OWNER;
	}
	public String getDISTRICT_NUM() {
		return DISTRICT_NUM;
	}
	public String getGUIDID() {
		return GUIDID;
	}
	public void setVILLAGE_NUM(String vILLAGE_NUM) {
		VILLAGE_NUM = vILLAGE_NUM;
	}
	public void setBASIN_NUMBER(String bASIN_NUMBER) {
		BASIN_NUMBER = bASIN_NUMBER;
	}
	public void setSUB_BASIN_NUMBER(String sUB_BASIN_NUMBER) {
		SUB_BASIN_NUMBER = sUB_BASIN_NUMBER;
	}
	public void setPLOT_NUM(String pLOT_NUM) {
		PLOT_NUM = pLOT_NUM;
	}
	public void setOWNER(String oWNER) {
		OWNER = oWNER;
	}
	public void setDISTRICT_NUM(String dISTRICT_NUM) {
		DISTRICT_NUM = dISTRICT_NUM;
	}
	public void setGUIDID(String gUIDID) {
		GUIDID = gUIDID;
	}
	public void setTAX_KEY(int tAX_KEY) {
		TAX_KEY = tAX_KEY;
	}
}
