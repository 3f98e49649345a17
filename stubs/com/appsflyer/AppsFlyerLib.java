package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the AppsFlyer SDK (4.x). With no attribution server every install is organic:
 * startTracking reports the conversion data of an organic install (first launch or not, install
 * time kept on the device) on the main looper.
 */
public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;
    private boolean debug;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The dev key and context are ignored here, while the real SDK needs the key to report to
     * AppsFlyer.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void setDebugLog(boolean debug) {
        this.debug = debug;
    }

    /**
     * Unlike the real SDK, which sends each launch to AppsFlyer's servers and gets attribution
     * back, this only stores a first install time in shared preferences and always posts organic
     * conversion data.
     */
    public void startTracking(Application application) {
        SharedPreferences prefs = application.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        boolean first = !prefs.contains("install_time");
        if (first) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            prefs.edit().putString("install_time", format.format(new Date())).apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("af_message", "organic install");
        data.put("install_time", prefs.getString("install_time", null));
        data.put("is_first_launch", String.valueOf(first));
        final AppsFlyerConversionListener current = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (debug) {
                Log.d("AppsFlyer", "conversion data: " + data);
            }
            if (current != null) {
                current.onInstallConversionDataLoaded(data);
            }
        });
    }
}
