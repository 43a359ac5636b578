/*
 * Mutable bean of four strings and four ints for a car entry, read and written only through plain
 * getters and setters with no validation; each int reads 0 and each string null until its setter
 * runs.
 */
package com.lorvinex.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape, and adding or removing a field changes it.
 */
public class CarsBean implements Serializable{
	String ECOLLECTION_NO,RegNum,UN_ID,CarOwner;
	int VEH_NO,CuID,TicketsNu,veh_code;
	public String getCarOwner() {
		return CarOwner;
	}
	public int getCuID() {
		return CuID;
	}
	public String getECOLLECTION_NO() {
		return ECOLLECTION_NO;
	}
	public String getRegNum() {
		return RegNum;
	}
	public int getTicketsNu() {
		return TicketsNu;
	}
	public String getUN_ID() {
		return UN_ID;
	}
	public int getVEH_NO() {
		return VEH_NO;
	}
	
	public void setCarOwner(String carOwner) {
		CarOwner = carOwner;
	}
	public void setCuID(int cuID) {
		CuID = cuID;
	}
	public void setECOLLECTION_NO(String eCOLLECTION_NO) {
		ECOLLECTION_NO = eCOLLECTION_NO;
	}
	public void setRegNum(String regNum) {
		RegNum = regNum;
	}
	public void setTicketsNu(int ticketsNu) {
		TicketsNu = ticketsNu;
	}
	public void setUN_ID(String uN_ID) {
		UN_ID = uN_ID;
	}
	public void setVEH_NO(int vEH_NO) {
		VEH_NO = vEH_NO;
	}
	public int getVeh_code() {
		return veh_code;
	}
	public void setVeh_code(int veh_code) {
		this.veh_code = veh_code;
	}
	
}
