/*
 * Holds an int Code and two strings, Message and SubMessage, filled either by the three-argument
 * constructor or by the setters; with the no-argument constructor, Code reads 0 and both strings
 * read null until set.
 */
package com.lorvinex.bean;

public class ACK {
	private int Code;
	private String Message;
	private String SubMessage;
	
	public ACK(){}
	
	public int getCode() {
		return Code;
	}
	public String getMessage() {
		return Message;
	}
	public String getSubMessage() {
		return SubMessage;
	}
	public void setCode(int code) {
		Code = code;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public void setSubMessage(String subMessage) {
		SubMessage = subMessage;
	}

	public ACK(int code, String message, String subMessage) {
		Code = code;
		Message = message;
		SubMessage = subMessage;
	}	
	
}
