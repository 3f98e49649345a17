package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (AdMob): ad events, all optional. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
