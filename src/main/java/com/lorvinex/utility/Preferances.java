/*
 * Wraps one private SharedPreferences file holding the user's session: account fields, a login
 * flag and four max-profile counts. Each instance opens the same file and keeps one Editor, so a
 * write through any instance is seen by every reader, and each write method commits synchronously.
 * Getters return false, 0 or an empty string for absent keys.
 */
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
    /**
     * USERID and ID name the same key, so getID reads the id stored by setData.
     */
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

    /**
     * Saves the whole session in one commit; passing true for LoggedIn is what makes
     * getIsLoggedin, and so the menu, treat the user as signed in.
     */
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

    /**
     * Writes the same four keys as AddMaxProfile, but in a single commit.
     */
    public void setData(int car, int lic, int land, int real) {
        editor.putInt(MAX_CAR, car);
        editor.putInt(MAX_LIC, lic);
        editor.putInt(MAX_LAND, land);
        editor.putInt(MAX_REAL, real);
        editor.commit();
    }

    /**
     * Removes every key in the file, including the max-profile counts, so getIsLoggedin returns
     * false afterwards.
     */
    public void setRemoveData() {
        editor.clear();
        editor.commit();
    }

    public Boolean getIsLoggedin() {
        return sharedpreferences.getBoolean(IS_LOGGED_IN, false);
    }


    public int getID() {

        return sharedpreferences.getInt(ID, 0);

    }

    public String getUsername() {

        return sharedpreferences.getString(USERNAME, "");

    }

    public String getPassword() {

        return sharedpreferences.getString(PASSWORD, "");

    }

    /**
     * The remove is committed on its own first, so between the two commits a reader gets an empty
     * password; the end state equals a plain put.
     */
    public void setPassword(String password) {

        editor.remove(PASSWORD).commit();
        editor.putString(PASSWORD, password);
        editor.commit();
    }
    public String getEmail() {

        return sharedpreferences.getString(EMAIL, "");

    }

    public String getGuidNo() {

        return sharedpreferences.getString(GUIDNO, "");

    }

    /**
     * Never returns null. Example: first name "A" with no last name gives "A " with a trailing
     * space, and with both absent the result is a single space.
     */
    public String getName() {

        String firstName = sharedpreferences.getString(FIRST_NAME, "");
        String lastName = sharedpreferences.getString(LAST_NAME, "");
        return firstName+" "+lastName;

    }
    public int getCountry() {
        return sharedpreferences.getInt(COUNTRY, 0);

    }
    public String getMobile() {

        return sharedpreferences.getString(MOBILE, "");

    }

    public int getMaxCar() {

        return sharedpreferences.getInt(MAX_CAR, 0);

    }

    public int getMaxLic() {

        return sharedpreferences.getInt(MAX_LIC, 0);

    }
    public int getMaxReal() {

        return sharedpreferences.getInt(MAX_REAL, 0);

    }
    public int getMaxLand() {

        return sharedpreferences.getInt(MAX_LAND, 0);

    }

    /**
     * Each remove is committed separately before the puts, so between commits a reader sees 0 for
     * those counts; the end state equals setData(car, lic, land, real).
     */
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
