/*
 * Serializable record of three strings and nine ints, each read and written only through a
 * matching getter and setter with no checks. Because the numbers are primitive ints, an unset one
 * reads as 0 and cannot be told apart from a real 0.
 */
package com.lorvinex.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the computed one, and
 * previously serialized instances then fail to deserialize.
 */
public class CheckRealStateDetailsBean implements Serializable{
	
	/**
	 * NatNu here differs in case from NatNU in CheckRealStateBean, so the accessor names differ
	 * too: getNatNu versus getNatNU.
	 */
	String NatNu,x_unid,StatusCode;
	int BASIN_NU,SHEET_NU,PLOT_NU,FLOOR_NU,BUILD_NU,FLAT_NU,MUN_NU,VILLAGE_NU,SUBBASIN_NU;
	public int getBASIN_NU() {
		return BASIN_NU;
	}
	public int getBUILD_NU() {
		return BUILD_NU;
	}
	public int getFLAT_NU() {
		return FLAT_NU;
	}
	public int getFLOOR_NU() {
		return FLOOR_NU;
	}
	public int getMUN_NU() {
		return MUN_NU;
	}
	public String getNatNu() {
		return NatNu;
	}
	public int getPLOT_NU() {
		return PLOT_NU;
	}
	public int getSHEET_NU() {
		return SHEET_NU;
	}
	public int getSUBBASIN_NU() {
		return SUBBASIN_NU;
	}
	public String getStatusCode() {
		return StatusCode;
	}
	public int getVILLAGE_NU() {
		return VILLAGE_NU;
	}
	public String getX_unid() {
		return x_unid;
	}
	public void setBASIN_NU(int bASIN_NU) {
		BASIN_NU = bASIN_NU;
	}
	public void setBUILD_NU(int bUILD_NU) {
		BUILD_NU = bUILD_NU;
	}
	public void setFLAT_NU(int fLAT_NU) {
		FLAT_NU = fLAT_NU;
	}
	public void setFLOOR_NU(int fLOOR_NU) {
		FLOOR_NU = fLOOR_NU;
	}
	public void setMUN_NU(int mUN_NU) {
		MUN_NU = mUN_NU;
	}
	public void setNatNu(String natNu) {
		NatNu = natNu;
	}
	public void setPLOT_NU(int pLOT_NU) {
		PLOT_NU = pLOT_NU;
	}
	public void setSHEET_NU(int sHEET_NU) {
		SHEET_NU = sHEET_NU;
	}
	public void setSUBBASIN_NU(int sUBBASIN_NU) {
		SUBBASIN_NU = sUBBASIN_NU;
	}
	public void setStatusCode(String statusCode) {
		StatusCode = statusCode;
	}
	public void setVILLAGE_NU(int vILLAGE_NU) {
		VILLAGE_NU = vILLAGE_NU;
	}
	public void setX_unid(String x_unid) {
		this.x_unid = x_unid;
	}

}
