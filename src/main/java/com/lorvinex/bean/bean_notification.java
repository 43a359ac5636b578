/*
 * Holds one notification's body, with its date and time as separate Strings, each with a getter
 * and setter; no parsing or validation happens here.
 */
package com.lorvinex.bean;

public class bean_notification {
    private String body;
    private String date;
    private String time;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
