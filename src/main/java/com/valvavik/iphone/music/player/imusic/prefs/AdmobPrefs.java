/*
 * Reads and writes three ad-related values in the default SharedPreferences of the Context passed
 * to each call: a count, a first count and a check flag. The singleton keeps no state of its own,
 * so any Context from the same app sees the same stored values.
 */
package com.valvavik.iphone.music.player.imusic.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdmobPrefs {
    public static AdmobPrefs instance;

    /**
     * The instance is created lazily on the first call.
     */
    public static AdmobPrefs getInstance() {
        if (instance == null) {
            instance = new AdmobPrefs();
        }
        return instance;
    }

    public int getAdmobCount(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt("KEY_VALUE_NUMBER_ADMOB", 0);
    }

    public void setAdmobCount(Context context, int count) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("KEY_VALUE_NUMBER_ADMOB", count);
        // apply writes to disk in the background, but the next get sees the new in-memory value at
        // once.
        editor.apply();
    }

    public void setAdmobCheck(Context context, boolean check) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("KEY_VALUE_NUMBER_ADMOB_CHECK", check);
        editor.apply();
    }

    public int getFirstAdmobCount(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 1 when never set, while getAdmobCount defaults to 0 and isAdmobCheck
        // defaults to false.
        return sharedPreferences.getInt("KEY_VALUE_NUMBER_ADMOB_FIRST", 1);
    }

    public void setFirstAdmobCount(Context context, int count) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("KEY_VALUE_NUMBER_ADMOB_FIRST", count);
        editor.apply();
    }

    public boolean isAdmobCheck(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean("KEY_VALUE_NUMBER_ADMOB_CHECK", false);
    }
}
