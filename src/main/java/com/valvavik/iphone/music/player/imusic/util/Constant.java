package com.valvavik.iphone.music.player.imusic.util;

/** The ads/utility SDK's settings. */
public class Constant {
    public static final String TAG = "BASICSDK";
    public static final String APP_NAME = "iMusic";
    public static final String MAIL = "support@example.com";
    public static final String ID_FLURRY = "YOUR_FLURRY_API_KEY";
    public static final String ID_STARTAPP = "YOUR_STARTAPP_APP_ID";
    /**
     * Where the app config is downloaded from when Flurry Config names no other URL. The system
     * property imusic.config.url points it elsewhere (the stand-in server on this machine).
     */
    public static final String URL_APP_CONFIG_DEFAULT =
            System.getProperty("imusic.config.url", "https://example.com/imusic/app_config.json");
    /** Full ads come on the FIRST_SHOW-th call, then every NEXT_SHOW - FIRST_SHOW calls. */
    public static final int FIRST_SHOW = 2;
    public static final int NEXT_SHOW = 5;
}
