/*
 * Wraps one private SharedPreferences file. Each setter writes a single key with apply(), and each
 * getter returns "" for a key that was never written. Only the token, the id and the username can
 * be read back through this class; the other setters write keys that have no getter here.
 */
package com.app.locationtec.Configuration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in agent, kept in SharedPreferences so it outlives the screens and the process.
 */
public class Session {

    private static final String PREFS = "LocationTecSession";
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String USER_ID = "userId";
    private static final String USERNAME = "username";
    private static final String NAME = "name";
    private static final String EMAIL = "email";
    private static final String NUMBER = "number";
    private static final String PP = "pp";

    private final SharedPreferences prefs;

    public Session(Context context) {
        // Every Session opens the same named file, so a value set through one instance is seen by
        // all the others. MODE_PRIVATE limits the file to this app.
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getAccessToken() {
        // A missing token reads as "", so callers build "Bearer " with nothing after it rather
        // than failing on null.
        return prefs.getString(ACCESS_TOKEN, "");
    }

    public void setAccessToken(String accessToken) {
        prefs.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    public String getID() {
        return prefs.getString(USER_ID, "");
    }

    public void setUserid(String userId) {
        prefs.edit().putString(USER_ID, userId).apply();
    }

    public String getusername() {
        return prefs.getString(USERNAME, "");
    }

    public void setusername(String username) {
        prefs.edit().putString(USERNAME, username).apply();
    }

    public void setname(String name) {
        prefs.edit().putString(NAME, name).apply();
    }

    public void setemail(String email) {
        prefs.edit().putString(EMAIL, email).apply();
    }

    public void setnumber(String number) {
        prefs.edit().putString(NUMBER, number).apply();
    }

    public void setpp(String pp) {
        prefs.edit().putString(PP, pp).apply();
    }
}
