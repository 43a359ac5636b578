/*
 * Mutable holder for one message's date, body and title, each a String with a getter and setter.
 * Nothing checks or parses the values, so the date stays as text, exactly as given.
 */
package com.lorvinex.bean;

public class NotificationBean {

    private String MSG_Date;
    private String MSG_Body;
    private String MSG_Title;

    public String getMSG_Date() {
        return MSG_Date;
    }

    public void setMSG_Date(String MSG_Date) {
        this.MSG_Date = MSG_Date;
    }

    public String getMSG_Body() {
        return MSG_Body;
    }

    public void setMSG_Body(String MSG_Body) {
        this.MSG_Body = MSG_Body;
    }

    public String getMSG_Title() {
        return MSG_Title;
    }

    public void setMSG_Title(String MSG_Title) {
        this.MSG_Title = MSG_Title;
    }
}
