package com.lorvinex.bean;

import java.io.Serializable;

/** A news item as the news web API sends it (Gson maps the fields by name). */
public class NewsBeanNew implements Serializable {

    /**
     * Field names, capitals and underscore included, must match the API's JSON keys for Gson to
     * fill them.
     */
    private String Title;
    private String Date;
    private String Details;
    private String Featured_Image;

    public String getTitle() {
        return Title;
    }

    public String getDate() {
        return Date;
    }

    public String getDetails() {
        return Details;
    }

    public String getFeatured_Image() {
        return Featured_Image;
    }
}
