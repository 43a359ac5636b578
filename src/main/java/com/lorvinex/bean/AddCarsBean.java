/*
 * Carries an int UserID and six strings for a car record, set and read through plain getters and
 * setters with no checks; only the implicit no-argument constructor exists, so a new instance
 * starts with UserID 0 and every string null.
 */
package com.lorvinex.bean;

public class AddCarsBean {
	int UserID;
	/**
	 * Declared together and package-private, so code in this package can read these six strings
	 * without the accessors.
	 */
	String RegNum,CarOwner,key,p_reg_no,p_veh_code,p_veh_no;

	public String getCarOwner() {
		return CarOwner;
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

	public String getRegNum() {
		return RegNum;
	}

	public int getUserID() {
		return UserID;
	}

	public void setCarOwner(String carOwner) {
		CarOwner = carOwner;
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

	public void setRegNum(String regNum) {
		RegNum = regNum;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}
	
	
}
