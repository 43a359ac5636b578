/*
 * Entry pairing a service id with a title and an int icon, all fixed by the constructor; with no
 * setters, they cannot change afterwards.
 */
package com.lorvinex.bean;

public class NavDrawerItem {
    private int serviceID;
    private String title;
    private int icon;

    public NavDrawerItem(int serviceID, String title, int icon) {
        this.serviceID = serviceID;
        this.title = title;
        this.icon = icon;
    }

    public int getServiceID() {
        return serviceID;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
