/*
 * Holds a single int user id with only a setter; it defaults to 0.
 */
package com.lorvinex.bean;

public class UserID_Bean {
	int UserID;
	public void setUserID(int userID) {
		UserID = userID;
	}
}
