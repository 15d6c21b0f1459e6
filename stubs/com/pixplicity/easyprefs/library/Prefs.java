// A small replacement of the EasyPrefs library's Prefs, written for this project: static
// get/put/remove over one SharedPreferences file chosen by initPrefs. Not the library itself; only
// the members the app calls.
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {
    private static SharedPreferences prefs;

    private Prefs() {
    }

    private static SharedPreferences prefs() {
        // Any call before initPrefs throws IllegalStateException here; the library also fails with
        // an unchecked exception in that case, with its own type and message.
        if (prefs == null) throw new IllegalStateException("Prefs is not initialized. Call Prefs.initPrefs first");
        return prefs;
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /** Sets the one SharedPreferences file get/put/remove use. */
    public static void initPrefs(Context context, String prefsName, int mode) {
        prefs = context.getSharedPreferences(prefsName, mode);
    }
}
