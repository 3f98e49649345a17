package com.valvavik.iphone.music.player.imusic;

import com.valvavik.iphone.music.player.imusic.appsflyer.AppsFlyerController;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Starts AppsFlyer once per process, before any activity is created.
        AppsFlyerController.initAppsFlyer(this);
    }
}
