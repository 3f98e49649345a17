package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Facebook Audience Network native ads: text assets, loaded at once. */
public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(android.content.Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdLoaded(this);
        });
    }

    /**
     * Fixed text built from the placement id, not the advertiser's headline that the real ad
     * returns.
     */
    public String getAdHeadline() {
        return "Audience Network native · " + placementId;
    }

    @Override
    public void destroy() {
    }
}
