/*
 * Bundles three independent data holders: the outer class keeps four request strings, and two
 * static nested classes, CheckDetailsResponse and GeneralizationBean, each keep their own strings
 * and ints. Every class only stores values through getters and setters, with getIncedent as the
 * one accessor that calls a method on its field. Because the nested classes are static, callers
 * create them directly, for example new CheckCarsBean.CheckDetailsResponse(), without an outer
 * instance.
 */
package com.lorvinex.bean;

import java.util.ArrayList;

public class CheckCarsBean {
	/**
	 * Package-private, so same-package code can bypass the accessors; a new instance has all four
	 * null.
	 */
	String p_veh_code,p_veh_no,p_reg_no,key;
	
	/**
	 * Static nested, so it holds no reference to any CheckCarsBean instance.
	 */
	public static class CheckDetailsResponse {
		
		int TKT_NO;
		
		/**
		 * EPAY_TKT_AMT, TKT_DATE and TiketsNumber are strings, unlike the int TKT_NO, so nothing
		 * here parses or range-checks them.
		 */
		String UN_ID,TKT_DESC1,
		INCIDENTID,ADDR_ROAD,GOV_NAME,CURR_EDDITION,NPR_IMAGE,
		SMALL_IMAGE,EPAY_TKT_AMT,TKT_DATE,TiketsNumber,ECOLLECTION_NO;
		/**
		 * Unlike the fields above, these five are private and reachable only through their
		 * accessors.
		 */
		private String Mappath,Imgpath,Ltrx_coordinate,Ltry_coordinate,Ltrref_no;
		/**
		 * The setter keeps the list reference it is given and the getter returns that same list,
		 * so edits made through either side show up in the other; it stays null until set.
		 */
		private ArrayList<String> TktTime;

		public String getADDR_ROAD() {
			return ADDR_ROAD;
		}

		public String getCURR_EDDITION() {
			return CURR_EDDITION;
		}

		public String getECOLLECTION_NO() {
			return ECOLLECTION_NO;
		}

		public String getEPAY_TKT_AMT() {
			return EPAY_TKT_AMT;
		}

		public String getGOV_NAME() {
			return GOV_NAME;
		}

		public String getINCIDENTID() {
			return INCIDENTID;
		}
		//getIncident
				public String getIncedent(){
					// String.toString returns the same string, so this gives the same value as
					// getINCIDENTID, except that it throws NullPointerException while INCIDENTID
					// is null.
					return getINCIDENTID().toString();
				}
		
		
		public String getImgpath() {
			return Imgpath;
		}

		public String getLtrref_no() {
			return Ltrref_no;
		}

		public String getLtrx_coordinate() {
			return Ltrx_coordinate;
		}

		public String getLtry_coordinate() {
			return Ltry_coordinate;
		}

		public String getMappath() {
			return Mappath;
		}

		public String getNPR_IMAGE() {
			return NPR_IMAGE;
		}

		public String getSMALL_IMAGE() {
			return SMALL_IMAGE;
		}

		public String getTKT_DATE() {
			return TKT_DATE;
		}

		public String getTKT_DESC1() {
			return TKT_DESC1;
		}

		public int getTKT_NO() {
			return TKT_NO;
		}

		public String getTiketsNumber() {
			return TiketsNumber;
		}

		public ArrayList<String> getTktTime() {
			return TktTime;
		}

		public String getUN_ID() {
			return UN_ID;
		}

		public void setADDR_ROAD(String aDDR_ROAD) {
			ADDR_ROAD = aDDR_ROAD;
		}

		public void setCURR_EDDITION(String cURR_EDDITION) {
			CURR_EDDITION = cURR_EDDITION;
		}

		public void setECOLLECTION_NO(String eCOLLECTION_NO) {
			ECOLLECTION_NO = eCOLLECTION_NO;
		}

		public void setEPAY_TKT_AMT(String ePAY_TKT_AMT) {
			EPAY_TKT_AMT = ePAY_TKT_AMT;
		}

		public void setGOV_NAME(String gOV_NAME) {
			GOV_NAME = gOV_NAME;
		}

		public void setINCIDENTID(String iNCIDENTID) {
			INCIDENTID = iNCIDENTID;
		}

		public void setImgpath(String imgpath) {
			Imgpath = imgpath;
		}

		public void setLtrref_no(String ltrref_no) {
			Ltrref_no = ltrref_no;
		}

		public void setLtrx_coordinate(String ltrx_coordinate) {
			Ltrx_coordinate = ltrx_coordinate;
		}

		public void setLtry_coordinate(String ltry_coordinate) {
			Ltry_coordinate = ltry_coordinate;
		}

		public void setMappath(String mappath) {
			Mappath = mappath;
		}

		public void setNPR_IMAGE(String nPR_IMAGE) {
			NPR_IMAGE = nPR_IMAGE;
		}

		public void setSMALL_IMAGE(String sMALL_IMAGE) {
			SMALL_IMAGE = sMALL_IMAGE;
		}

		public void setTKT_DATE(String tKT_DATE) {
			TKT_DATE = tKT_DATE;
		}

		public void setTKT_DESC1(String tKT_DESC1) {
			TKT_DESC1 = tKT_DESC1;
		}

		public void setTKT_NO(int tKT_NO) {
			TKT_NO = tKT_NO;
		}

		public void setTiketsNumber(String tiketsNumber) {
			TiketsNumber = tiketsNumber;
		}

		public void setTktTime(ArrayList<String> tktTime) {
			TktTime = tktTime;
		}

		public void setUN_ID(String uN_ID) {
			UN_ID = uN_ID;
		}
		
	}

	public String getKey() {
		return key;
	}

	public String getP_reg_no() {
		return p_reg_no;
	}

	public String getP_veh_code() {
		return p_veh_code;
	}

	public String getP_veh_no() {
		return p_veh_no;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setP_reg_no(String p_reg_no) {
		this.p_reg_no = p_reg_no;
	}

	public void setP_veh_code(String p_veh_code) {
		this.p_veh_code = p_veh_code;
	}

	public void setP_veh_no(String p_veh_no) {
		this.p_veh_no = p_veh_no;
	}
	
	/**
	 * Independent of CheckDetailsResponse; both declare a GOV_NAME, but they are separate fields
	 * on separate classes, so setting one leaves the other unchanged.
	 */
	public static class GeneralizationBean{
		int USER_ID,NOTE_SER;
		/**
		 * ENTRY_DATE is kept as plain text, so no date format is checked when it is set.
		 */
		String GOV_CODE,GOV_NAME,CENTER_NAME,NOT_CENTER_CODE,NOTE,ENTRY_DATE;

		public String getCENTER_NAME() {
			return CENTER_NAME;
		}

		public String getENTRY_DATE() {
			return ENTRY_DATE;
		}

		public String getGOV_CODE() {
			return GOV_CODE;
		}

		public String getGOV_NAME() {
			return GOV_NAME;
		}

		public String getNOTE() {
			return NOTE;
		}

		public int getNOTE_SER() {
			return NOTE_SER;
		}

		public String getNOT_CENTER_CODE() {
			return NOT_CENTER_CODE;
		}

		public int getUSER_ID() {
			return USER_ID;
		}

		public void setCENTER_NAME(String cENTER_NAME) {
			CENTER_NAME = cENTER_NAME;
		}

		public void setENTRY_DATE(String eNTRY_DATE) {
			ENTRY_DATE = eNTRY_DATE;
		}

		public void setGOV_CODE(String gOV_CODE) {
			GOV_CODE = gOV_CODE;
		}

		public void setGOV_NAME(String gOV_NAME) {
			GOV_NAME = gOV_NAME;
		}

		public void setNOTE(String nOTE) {
			NOTE = nOTE;
		}

		public void setNOTE_SER(int nOTE_SER) {
			NOTE_SER = nOTE_SER;
		}

		public void setNOT_CENTER_CODE(String nOT_CENTER_CODE) {
			NOT_CENTER_CODE = nOT_CENTER_CODE;
		}

		public void setUSER_ID(int uSER_ID) {
			USER_ID = uSER_ID;
		}
		
		
	}

}
