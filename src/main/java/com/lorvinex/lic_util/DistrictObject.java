/*
 * Gson model for one element of the district array that APIWrapper.getRegions parses and
 * CacheManager later decodes from cache.
 */
package com.lorvinex.lic_util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DistrictObject {

    @SerializedName("DistrictName")
    @Expose
    private String districtName;
    @SerializedName("DistrictNo")
    @Expose
    private Integer districtNo;

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public Integer getDistrictNo() {
        return districtNo;
    }

    public void setDistrictNo(Integer districtNo) {
        this.districtNo = districtNo;
    }

    /**
     * Falls back to an empty string so a view showing toString() never prints "null".
     */
    @Override
    public String toString() {
        return districtName==null ? "" : districtName;
    }
}
