package com.google.android.gms.ads.formats;

/** Stand-in for Google Mobile Ads (AdMob): a native ad's text assets. */
public class UnifiedNativeAd {
    private final String headline, body;

    public UnifiedNativeAd(String headline, String body) {
        this.headline = headline;
        this.body = body;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
