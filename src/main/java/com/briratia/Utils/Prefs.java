/*
 * Wraps one private SharedPreferences file, briratia_prefs, behind static getters and setters for
 * strings and booleans. Getters return the given default when a key is absent. An instance from
 * Instance only carries a Context, so that logoutUser can clear the file; clear removes every key
 * stored there, not just the three login keys.
 */
package com.briratia.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helpers for the login flag and the stored user.
 */
public class Prefs {

    private static final String PREFS_NAME = "briratia_prefs";
    private final Context context;

    private Prefs(Context context) {
        this.context = context;
    }

    /**
     * Returns a new object on every call; nothing is cached.
     */
    public static Prefs Instance(Context context) {
        return new Prefs(context);
    }

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getPreferanceBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void setPreferanceboolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static String getPreferanceString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void setPreferanceString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * Removes the stored user: the login flag, the token and the email.
     */
    public void logoutUser() {
        get(context).edit().clear().apply();
    }
}
