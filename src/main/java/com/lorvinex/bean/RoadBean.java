package com.lorvinex.bean;

/** A street of a community. */
public class RoadBean {
    String ROAD_NUMBER, ROAD_NAME;

    public String getROAD_NUMBER() {
        return ROAD_NUMBER;
    }

    public String getROAD_NAME() {
        return ROAD_NAME;
    }
}
