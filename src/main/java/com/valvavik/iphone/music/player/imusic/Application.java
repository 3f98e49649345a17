/*
 * At process start, after the base onCreate, calls CatchCrashActivity.install and then
 * AppsFlyerController.initAppsFlyer with this application; iMusicApplication extends this class
 * and keeps that order.
 */
package com.valvavik.iphone.music.player.imusic;

import com.valvavik.iphone.music.player.imusic.appsflyer.AppsFlyerController;
import com.valvavik.iphone.music.player.imusic.catchbug.CatchCrashActivity;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CatchCrashActivity.install(this);
        AppsFlyerController.initAppsFlyer(this);
    }
}
