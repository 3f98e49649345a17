/*
 * Enables MultiDex before onCreate. After the inherited CatchCrashActivity and AppsFlyer calls, it
 * publishes itself as the static appContext and instance and creates the MusicLibrary object that
 * getAdManager returns.
 */
package com.valvavik.iphone.music.player.imusic;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;

public class iMusicApplication extends Application {
    public static Context appContext;

    private static iMusicApplication instance;
    private MusicLibrary adManager;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Both static getters return null until onCreate has run.
     */
    public static iMusicApplication getInstance(){
        return instance;
    }
    public static Context getAppContext(){
        return appContext;
    }

    public MusicLibrary getAdManager(){
        return adManager;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;
        adManager =MusicLibrary.getInstance(this);
    }

}
