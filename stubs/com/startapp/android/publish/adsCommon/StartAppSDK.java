package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the StartApp SDK start: keeps the app id and, as the SDK does, starts its bundled
 * Open Measurement screen-state watcher once per application.
 */
public final class StartAppSDK {
    static String appId;
    private static Context watched;

    private StartAppSDK() {
    }

    public static void init(Activity activity, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
        Context app = activity.getApplicationContext();
        if (watched != app) {
            watched = app;
            com.iab.omid.library.startapp.b.b_2 watcher = com.iab.omid.library.startapp.b.b_2.a();
            watcher.a(app);
            watcher.b();
        }
    }
}
