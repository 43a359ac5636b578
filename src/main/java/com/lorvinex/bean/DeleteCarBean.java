/*
 * Holds CuID as a string and UserID as an int, unlike CarsBean, where CuID is an int.
 */
package com.lorvinex.bean;

public class DeleteCarBean {
	String CuID;
	int UserID;
	public String getCuID() {
		return CuID;
	}
	public int getUserID() {
		return UserID;
	}
	public void setCuID(String cuID) {
		CuID = cuID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	
	
}
