package com.facebook.ads;

/** Stand-in for Facebook Audience Network: any ad. */
public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();
}
