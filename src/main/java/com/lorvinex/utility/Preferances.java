package com.lorvinex.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferances {

    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String IS_LOGGED_IN = "logedIn";
    //Information
    public static final String USERID = "userID";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String ID = "userID";
    public static final String EMAIL = "email";
    public static final String GUIDNO = "guidno";
    public static final String FIRST_NAME = "fname";
    public static final String LAST_NAME = "lname";
    public static final String MOBILE = "mobile";
    public static final String COUNTRY = "country";
    //MaxINformation Profile
    public static final String MAX_CAR = "maxCar";
    public static final String MAX_LIC = "maxLic";
    public static final String MAX_LAND = "maxLand";
    public static final String MAX_REAL = "maxReal";

    SharedPreferences.Editor editor;
    Context context;

    public Preferances(Context context) {
        this.context = context;
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
    }

    public void setData(Boolean LoggedIn, int id, String password, String username, String Email, String GuidNO, String FirstName, String LastName, int Country, String Mobile) {
        editor.putBoolean(IS_LOGGED_IN, LoggedIn); //login/logout
        editor.putInt(USERID, id);
        editor.putString(PASSWORD, password);
        editor.putString(USERNAME, username);
        editor.putString(EMAIL, Email);
        editor.putString(GUIDNO, GuidNO);
        editor.putString(FIRST_NAME, FirstName);
        editor.putString(LAST_NAME, LastName);
        editor.putInt(COUNTRY, Country);
        editor.putString(MOBILE, Mobile);
        editor.commit();
    }

    public void setData(int car, int lic, int land, int real) {
        editor.putInt(MAX_CAR, car);
        editor.putInt(MAX_LIC, lic);
        editor.putInt(MAX_LAND, land);
        editor.putInt(MAX_REAL, real);
        editor.commit();
    }

    public void setRemoveData() {
        editor.clear();
        editor.commit();
    }

    public Boolean getIsLoggedin() {
        Boolean s = sharedpreferences.getBoolean(IS_LOGGED_IN, false);
        return s;
    }


    public int getID() {

        int x = sharedpreferences.getInt(ID, 0);
        return x;

    }

    public String getUsername() {

        String s = sharedpreferences.getString(USERNAME, "");
        return s;

    }

    public String getPassword() {

        String s = sharedpreferences.getString(PASSWORD, "");
        return s;

    }

    public void removePassword(String passwordd) {

        editor.remove(PASSWORD).commit();
        editor.putString(PASSWORD, passwordd);
        editor.commit();
    }
    public String getEmail() {

        String s = sharedpreferences.getString(EMAIL, "");
        return s;

    }

    public String getGuidNo() {

        String s = sharedpreferences.getString(GUIDNO, "");
        return s;

    }

    public String getName() {

        String s1 = sharedpreferences.getString(FIRST_NAME, "");
        String s2 = sharedpreferences.getString(LAST_NAME, "");
        return s1+" "+s2;

    }
    public int getCountry() {
        int x = sharedpreferences.getInt(COUNTRY, 0);
        return x;

    }
    public String getMobile() {

        String s = sharedpreferences.getString(MOBILE, "");
        return s;

    }

    public int getMaxCar() {

        int x = sharedpreferences.getInt(MAX_CAR, 0);
        return x;

    }

    public int getMaxLic() {

        int x = sharedpreferences.getInt(MAX_LIC, 0);
        return x;

    }
    public int getMaxReal() {

        int x = sharedpreferences.getInt(MAX_REAL, 0);
        return x;

    }
    public int getMaxLand() {

        int x = sharedpreferences.getInt(MAX_LAND, 0);
        return x;

    }

    public void AddMaxProfile(int car, int lic, int land, int real) {
        editor.remove(MAX_CAR).commit();
        editor.remove(MAX_LIC).commit();
        editor.remove(MAX_REAL).commit();
        editor.remove(MAX_LAND).commit();
        editor.putInt(MAX_CAR, car);
        editor.putInt(MAX_LIC, lic);
        editor.putInt(MAX_REAL, real);
        editor.putInt(MAX_LAND, land);
        editor.commit();
    }

}
