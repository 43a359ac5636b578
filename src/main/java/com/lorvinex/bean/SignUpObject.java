/*
 * Holds the sixteen fields of a registration, each with only a setter and none with a getter.
 * Dates, time, phone number and IP address are kept as text and are not parsed or validated here.
 */
package com.lorvinex.bean;

public class SignUpObject {
	String Email, BirthDate;
	/**
	 * An int code whose values are not checked here; it stays 0 if never set.
	 */
	int Sex;
	String Pass1, Tel, RegDate, RegTime, IPaddress;
	/**
	 * Int ids that stay 0 when their setters are never called.
	 */
	int CountryID, BankiId, JobID;
	String DeviceType, DeviceToken, NatID, NationalCode, UserTypeID;

	public void setEmail(String email) {
		Email = email;
	}

	public void setBirthDate(String birthDate) {
		BirthDate = birthDate;
	}

	public void setSex(int sex) {
		Sex = sex;
	}

	public void setPass1(String pass1) {
		Pass1 = pass1;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public void setRegDate(String regDate) {
		RegDate = regDate;
	}

	public void setRegTime(String regTime) {
		RegTime = regTime;
	}

	public void setIPaddress(String iPaddress) {
		IPaddress = iPaddress;
	}

	public void setCountryID(int countryID) {
		CountryID = countryID;
	}

	public void setBankiId(int bankiId) {
		BankiId = bankiId;
	}

	public void setJobID(int jobID) {
		JobID = jobID;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	public void setDeviceToken(String deviceToken) {
		DeviceToken = deviceToken;
	}

	public void setNatID(String natID) {
		NatID = natID;
	}

	public void setNationalCode(String nationalCode) {
		NationalCode = nationalCode;
	}

	public void setUserTypeID(String userTypeID) {
		UserTypeID = userTypeID;
	}
}
