package com.valvavik.iphone.music.player.imusic.object;

/** The newest version as the app config announces it. */
public class AppUpdate {
    public final int versionCode;
    public final String versionName;
    public final String message;
    /** The store page to update from. */
    public final String packageName;

    public AppUpdate(int versionCode, String versionName, String message, String packageName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.message = message;
        this.packageName = packageName;
    }
}
