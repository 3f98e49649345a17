/*
 * Wraps one private SharedPreferences file named Constant.TAG. Each getter returns the stored
 * value, or the given default when the key is absent. Each setter writes one key through apply(),
 * which updates memory at once and disk asynchronously, so a read right after a set sees the new
 * value.
 */
package com.valvavik.iphone.music.player.imusic.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own settings store: the downloaded ad settings and the rate flag. */
public class MySharedPreferences {
    /**
     * Fetched on every call; the same name and mode give the same preferences from any Context of
     * the app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constant.TAG, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBool(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void setBool(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
