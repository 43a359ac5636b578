package com.lorvinex.bean;

import java.util.ArrayList;

/** The four lists of My profile (index 0 of a loaded list is the count row's null) and the user id list. */
public class ListOfArrayListBean {
	ArrayList carsList, arrayListID, licArrayList, landArrayList, realStateArrayList;
	public ArrayList getCarsList() {
		return carsList;
	}
	public ArrayList getLicArrayList() {
		return licArrayList;
	}
	public ArrayList getLandArrayList() {
		return landArrayList;
	}
	public ArrayList getRealStateArrayList() {
		return realStateArrayList;
	}
	public void setCarsList(ArrayList carsList) {
		this.carsList = carsList;
	}
	public void setArrayListID(ArrayList arrayListID) {
		this.arrayListID = arrayListID;
	}
	public void setLicArrayList(ArrayList licArrayList) {
		this.licArrayList = licArrayList;
	}
	public void setLandArrayList(ArrayList landArrayList) {
		this.landArrayList = landArrayList;
	}
	public void setRealStateArrayList(ArrayList realStateArrayList) {
		this.realStateArrayList = realStateArrayList;
	}
}
