/*
 * Stores small strings in the app's default SharedPreferences and reads them back, either raw or
 * decoded with Gson. APIWrapper writes the district and bank JSON under REGIONS_KEY and BANKS_KEY
 * after an error-free response, and getCachedRegions and getCachedBanks decode that same text.
 * License applications are kept as a three-entry JSON map under a composite key.
 */
package com.lorvinex.lic_util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CacheManager {

    private static CacheManager ourInstance = new CacheManager();

    public static CacheManager getInstance() {
        return ourInstance;
    }

    private CacheManager() {
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after already sees the new value.
     */
    public void storeData(Context context, String key, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public String getStoredData(Context context, String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, "");
    }

    /**
     * Before anything is stored the text is empty, and Gson then returns null rather than an empty
     * list.
     */
    public List<DistrictObject> getCachedRegions(Context context){
        String jsonString = getStoredData(context, Constants.REGIONS_KEY);
        Type type = new TypeToken<List<DistrictObject>>() {}.getType();
        return new GsonBuilder().create().fromJson(jsonString, type);
    }

    public List<BankObject> getCachedBanks(Context context){
        String jsonString = getStoredData(context, Constants.BANKS_KEY);
        Type type = new TypeToken<List<BankObject>>() {}.getType();
        return new GsonBuilder().create().fromJson(jsonString, type);
    }

    /**
     * Key example: distNo "5" and licNo "A12" give "5#A12"; storing again for the same pair
     * replaces the entry.
     */
    public void storeLicApplication(Context context, String distNo, String licNo, String electricNumber){
        HashMap<String, String> lic = new HashMap<>();
        lic.put("distNo", distNo);
        lic.put("LicNo", licNo);
        lic.put("electricNumber", electricNumber);
        String licJson = new Gson().toJson(lic);
        storeData(context, distNo+"#"+licNo, licJson);
    }

    public HashMap<String, String> getStoreApplication(Context context, String distNo, String licNo){
        String licJson = getStoredData(context, distNo+"#"+licNo);
        if (licJson.isEmpty()) return null;
        java.lang.reflect.Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        return new Gson().fromJson(licJson, type);
    }

}
