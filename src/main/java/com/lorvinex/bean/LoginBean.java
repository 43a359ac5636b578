/*
 * Plain data holder for a signed-in user. It holds a numeric id, a country id and four Max…Num
 * limits, plus first and last name, email, phone and GuidID, each with a getter and setter and no
 * checks.
 */
package com.lorvinex.bean;

public class LoginBean {
	/**
	 * The int fields are 0 until set, so an unset limit reads as zero.
	 */
	int ID, CountryID, MaxCarNum, MaxLicNum, MaxRealNum, MaxTaxNum;
	/**
	 * The String fields are null until their setters run.
	 */
	String FirstName, LastName, Email, Tel, GuidID;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getCountryID() {
		return CountryID;
	}

	public void setCountryID(int countryID) {
		CountryID = countryID;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getGuidID() {
		return GuidID;
	}

	public void setGuidID(String guidID) {
		GuidID = guidID;
	}

	public int getMaxCarNum() {
		return MaxCarNum;
	}

	public void setMaxCarNum(int maxCarNum) {
		MaxCarNum = maxCarNum;
	}

	public int getMaxLicNum() {
		return MaxLicNum;
	}

	public void setMaxLicNum(int maxLicNum) {
		MaxLicNum = maxLicNum;
	}

	public int getMaxRealNum() {
		return MaxRealNum;
	}

	public void setMaxRealNum(int maxRealNum) {
		MaxRealNum = maxRealNum;
	}

	public int getMaxTaxNum() {
		return MaxTaxNum;
	}

	public void setMaxTaxNum(int maxTaxNum) {
		MaxTaxNum = maxTaxNum;
	}
}
