/*
 * Wraps the private "MyPrefs" shared preferences file with one editor per instance. It stores the
 * login session, user details and four count limits. Getters return 0, "" or false for absent
 * keys. Writers call commit, which writes synchronously, so values are on disk before the method
 * returns.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public UserPrefs(Context ctx) {
        this.context = ctx;
        preferences = this.context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = preferences.edit();

    }

    /**
     * Removes each limit key and commits, then puts all four new values and commits once more.
     */
    public void saveLimits(int maxCar, int maxLic, int maxLand, int maxReal) {

        editor.remove("maxCar").commit();
        editor.remove("maxLic").commit();
        editor.remove("maxReal").commit();
        editor.remove("maxLand").commit();
        editor.putInt("maxCar", maxCar);
        editor.putInt("maxLic", maxLic);
        editor.putInt("maxReal", maxReal);
        editor.putInt("maxLand", maxLand);

        editor.commit();

    }

    public String getGuid() {
        return preferences.getString("guidno", "");
    }

    public int getUserId() {
        return preferences.getInt("userID", 0);

    }

    public Boolean isLoggedIn() {
        return preferences.getBoolean("logedIn", false);

    }

    public int getMaxCar() {
        return preferences.getInt("maxCar", 0);
    }

    public int getMaxLand() {
        return preferences.getInt("maxLand", 0);
    }

    public int getMaxLic() {
        return preferences.getInt("maxLic", 0);
    }

    public int getMaxReal() {
        return preferences.getInt("maxReal", 0);
    }

    /**
     * Joins the first and last name with a space, so a missing part leaves a leading or trailing
     * space.
     */
    public String getFullName() {

        String fname = preferences.getString("fname", "");

        String lname = preferences.getString("lname", "");

        return fname + " " + lname;

    }

    public String getPassword() {

        return preferences.getString("password", "");

    }

    public String getUsername() {

        return preferences.getString("username", "");

    }

    public void setPassword(String password) {
        editor.remove("password").commit();
        editor.putString("password", password);
        editor.commit();
    }

    /**
     * All fields are put first and then committed together, so the stored session is written as
     * one batch.
     */
    public void saveUser(Boolean logedin, int userId, String password, String username, String email, String guidno, String fname, String lname, int country,
                         String mobile) {

        editor.putBoolean("logedIn", logedin);
        editor.putInt("userID", userId);
        editor.putString("password", password);
        editor.putString("username", username);
        editor.putString("email", email);
        editor.putString("guidno", guidno);
        editor.putString("fname", fname);
        editor.putString("lname", lname);
        editor.putInt("country", country);
        editor.putString("mobile", mobile);

        editor.commit();

    }

    /**
     * Removes every key in the file, not only those written by saveUser.
     */
    public void clearPrefs() {
        editor.clear();
        editor.commit();
    }
}
