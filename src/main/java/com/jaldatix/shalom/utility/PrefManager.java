/*
 * Reads and writes the app's stored state in one private SharedPreferences file. The school, user
 * and student models are turned into JSON strings by Gson and back again. Each get therefore
 * returns a new object, and returns null when nothing was stored, since Gson.fromJson gives null
 * for a null string. Writes use apply, which updates the in-memory values at once and saves to
 * disk in the background, so a get right after a set already sees the new value.
 */
package com.jaldatix.shalom.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jaldatix.shalom.model.ChildModel;
import com.jaldatix.shalom.model.SchoolModel;
import com.jaldatix.shalom.model.UserModel;

/**
 * The stored choices: the school, the logged-in user, the parent's chosen child, the login session
 * and the push-message token. Models are kept as JSON.
 */
public class PrefManager {

    /**
     * Changing the file name or any key below makes previously stored values unreachable.
     */
    private static final String PREF_NAME = "school_app";
    private static final String KEY_SCHOOL = "school";
    private static final String KEY_USER = "user";
    private static final String KEY_STUDENT = "student";
    private static final String KEY_LOGIN_SESSION = "login_session";
    private static final String KEY_FCM_ID = "fcm_registration_id";

    private final SharedPreferences pref;
    private final Gson gson = new Gson();

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setSchool(SchoolModel school) {
        pref.edit().putString(KEY_SCHOOL, gson.toJson(school)).apply();
    }

    public SchoolModel getSchool() {
        return gson.fromJson(pref.getString(KEY_SCHOOL, null), SchoolModel.class);
    }

    public void setUser(UserModel user) {
        pref.edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    public UserModel getUser() {
        return gson.fromJson(pref.getString(KEY_USER, null), UserModel.class);
    }

    public void setStudent(ChildModel student) {
        pref.edit().putString(KEY_STUDENT, gson.toJson(student)).apply();
    }

    public ChildModel getStudent() {
        return gson.fromJson(pref.getString(KEY_STUDENT, null), ChildModel.class);
    }

    public void setLoginSession(boolean loggedIn) {
        pref.edit().putBoolean(KEY_LOGIN_SESSION, loggedIn).apply();
    }

    public boolean isLoginSession() {
        // Defaults to false, so a fresh install starts at the school choice.
        return pref.getBoolean(KEY_LOGIN_SESSION, false);
    }

    public void setFcmRegistrationId(String token) {
        pref.edit().putString(KEY_FCM_ID, token).apply();
    }

    public String getFcmRegistrationId() {
        // An empty string means no token has been stored yet.
        return pref.getString(KEY_FCM_ID, "");
    }
}
