/*
 * Groups three static nested beans that each store password-change strings through getters and
 * setters; the outer class has no members of its own, so callers create the nested classes
 * directly, for example new ChangePasswordReqBean.ChangePassBean().
 */
package com.lorvinex.bean;

public class ChangePasswordReqBean {

	public static class ChangePassFirstBean{
		String Type,Text;

		public String getText() {
			return Text;
		}

		public String getType() {
			return Type;
		}

		public void setText(String text) {
			Text = text;
		}

		public void setType(String type) {
			Type = type;
		}
		
		
		
	}
	
	/**
	 * Repeats the Type and Text fields of ChangePassFirstBean and adds NewPassword and
	 * RandomNumber; the two classes share no base type, so values must be copied across field by
	 * field.
	 */
	public static class ChangePassSecondBean{
		String Type,Text,NewPassword,RandomNumber;

		public String getNewPassword() {
			return NewPassword;
		}

		public String getRandomNumber() {
			return RandomNumber;
		}

		public String getText() {
			return Text;
		}

		public String getType() {
			return Type;
		}

		public void setNewPassword(String newPassword) {
			NewPassword = newPassword;
		}

		public void setRandomNumber(String randomNumber) {
			RandomNumber = randomNumber;
		}

		public void setText(String text) {
			Text = text;
		}

		public void setType(String type) {
			Type = type;
		}
		
	}
	
	public static class ChangePassBean{
		String GuidID,Password,NewPassword;
		public String getGuidID() {
			return GuidID;
		}
		public String getNewPassword() {
			return NewPassword;
		}
		public String getPassword() {
			return Password;
		}
		public void setGuidID(String guidID) {
			GuidID = guidID;
		}
		public void setNewPassword(String newPassword) {
			NewPassword = newPassword;
		}
		public void setPassword(String password) {
			Password = password;
		}
		
		
	}
}
