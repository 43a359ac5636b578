/*
 * Wraps one Email string with no format check; it is null until set.
 */
package com.lorvinex.bean;

public class EmailCheckBean {
	
	String Email;

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}
	
	
}
