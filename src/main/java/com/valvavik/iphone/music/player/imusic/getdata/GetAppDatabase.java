/*
 * An AsyncTask that fetches the config. doInBackground downloads the URL off the main thread and
 * returns the body, or null on any failure. onPostExecute runs on the main thread, parses the JSON
 * and writes the values it finds into MySharedPreferences and the static appUpdate. The
 * application context is kept, so the task holds no reference to the activity.
 */
package com.valvavik.iphone.music.player.imusic.getdata;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.valvavik.iphone.music.player.imusic.object.AppUpdate;
import com.valvavik.iphone.music.player.imusic.util.Constant;
import com.valvavik.iphone.music.player.imusic.util.MySharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the app config (JSON) and stores the ad settings it holds (ADS_ENABLE, ADS_TYPE,
 * FIRST_SHOW, NEXT_SHOW), the more-apps list (MORE_APPS) and the update info (appUpdate). A failed
 * download keeps what was stored before.
 */
public class GetAppDatabase extends AsyncTask<Void, Void, String> {
    /**
     * Each key is read as an int and stored under the same name. Keys absent from the JSON keep
     * their stored values.
     */
    private static final String[] AD_SETTINGS = {"ADS_ENABLE", "ADS_TYPE", "FIRST_SHOW", "NEXT_SHOW"};
    /**
     * appUpdate is set only when the JSON has an "update" object; otherwise it keeps its previous
     * value, which may be null.
     */
    public static AppUpdate appUpdate;

    private final Context context;
    private final String url;

    public GetAppDatabase(Activity activity, String url) {
        this.context = activity.getApplicationContext();
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 15000 ms (15 s). The resulting IOException
            // leads to the null result below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 returns null, so the stored settings stay as they were.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d(Constant.TAG, "app config: HTTP " + connection.getResponseCode() + " from " + url);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // The body is copied in 4096-byte chunks until read returns -1, then decoded as
                // UTF-8.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            Log.d(Constant.TAG, "app config not loaded from " + url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                // The connection is disconnected on every path, including the early returns.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String body) {
        if (body == null) {
            return;
        }
        try {
            JSONObject config = new JSONObject(body);
            for (String key : AD_SETTINGS) {
                // A value that is present but not numeric makes getInt throw JSONException. That
                // ends the whole update: with ADS_TYPE "x", FIRST_SHOW, NEXT_SHOW, more_apps and
                // update are all skipped.
                if (config.has(key)) {
                    MySharedPreferences.setInt(context, key, config.getInt(key));
                }
            }
            JSONArray moreApps = config.optJSONArray("more_apps");
            if (moreApps != null) {
                // The array is stored as its JSON text under MORE_APPS.
                MySharedPreferences.setString(context, "MORE_APPS", moreApps.toString());
            }
            JSONObject update = config.optJSONObject("update");
            if (update != null) {
                // version_code is required, and without it the update info is skipped by the
                // exception. The other fields default to "", and the package defaults to this
                // app's own.
                appUpdate = new AppUpdate(update.getInt("version_code"), update.optString("version_name"),
                        update.optString("message"), update.optString("package", context.getPackageName()));
            }
            Log.d(Constant.TAG, "app config loaded from " + url);
        } catch (JSONException e) {
            Log.d(Constant.TAG, "app config unreadable: " + e);
        }
    }
}
