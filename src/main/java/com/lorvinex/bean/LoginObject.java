/*
 * Carries four strings (user name, password, device type and device token), each set one by one;
 * the class has no getters.
 */
package com.lorvinex.bean;

public class LoginObject {
	String UserName, Password, DeviceType, DeviceToken;

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	public void setDeviceToken(String deviceToken) {
		DeviceToken = deviceToken;
	}
}
