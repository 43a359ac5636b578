/*
 * Holds four string values, UserGuidID, NatNu, CardID and FullName, in package-private fields,
 * each with a getter and setter; nothing is checked, so any value, null included, is stored
 * exactly as given.
 */
package com.lorvinex.adapter;

public class AddRealStateBean {
    String UserGuidID,NatNu,CardID,FullName;

    public String getUserGuidID() {
        return UserGuidID;
    }

    public void setUserGuidID(String userGuidID) {
        UserGuidID = userGuidID;
    }

    public String getNatNu() {
        return NatNu;
    }

    public void setNatNu(String natNu) {
        NatNu = natNu;
    }

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String cardID) {
        CardID = cardID;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }
}
