package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.AdPlaceholder;

/**
 * Stand-in for Facebook Audience Network full-screen ads: loads at once (on the main looper) and
 * shows a full-screen placeholder that reports dismissed when closed.
 */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        // Always loads and calls onAdLoaded, while the real ad fetches over the network and can
        // call onError instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AdPlaceholder.fullScreen((Activity) context, "Audience Network interstitial · " + placementId,
                AdPlaceholder.FAN, () -> listener.onInterstitialDismissed(this));
        listener.onInterstitialDisplayed(this);
        return true;
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
