/*
 * Serializable bean of four strings with plain accessors; its CardID and NatNu mirror the pair in
 * CheckRealStateBean, though that class spells the accessor getNatNU, so copying between the two
 * needs explicit calls.
 */
package com.lorvinex.bean;

import java.io.Serializable;

public class GetRealStateProfileBean implements Serializable{

	String GuidID,Owner,CardID,NatNu;

	public String getCardID() {
		return CardID;
	}

	public String getGuidID() {
		return GuidID;
	}

	public String getNatNu() {
		return NatNu;
	}

	public String getOwner() {
		return Owner;
	}

	public void setCardID(String cardID) {
		CardID = cardID;
	}

	public void setGuidID(String guidID) {
		GuidID = guidID;
	}

	public void setNatNu(String natNu) {
		NatNu = natNu;
	}

	public void setOwner(String owner) {
		Owner = owner;
	}
	
	

	
}
