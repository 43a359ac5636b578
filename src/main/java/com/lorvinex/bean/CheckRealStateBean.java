/*
 * Serializable pair of strings, CardID and NatNU, with plain accessors; both stay null until their
 * setters are called.
 */
package com.lorvinex.bean;

import java.io.Serializable;

public class CheckRealStateBean implements Serializable{
	String CardID,NatNU;

	public String getCardID() {
		return CardID;
	}

	public String getNatNU() {
		return NatNU;
	}

	public void setCardID(String cardID) {
		CardID = cardID;
	}

	public void setNatNU(String natNU) {
		NatNU = natNU;
	}
	
}
