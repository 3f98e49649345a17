package com.facebook.ads;

/** Stand-in for Facebook Audience Network: full-screen ad events. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
