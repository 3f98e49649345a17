package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

/** Stand-in for Google Mobile Ads (AdMob) banners: shows a placeholder strip once loaded. */
public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here, though the real banner sizes itself by it and won't load without one.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            addView(AdPlaceholder.banner(getContext(), "Ad · AdMob banner · " + adUnitId, AdPlaceholder.ADMOB));
        });
    }
}
