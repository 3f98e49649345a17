package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network: SDK start; nothing to set up without a network. */
public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
