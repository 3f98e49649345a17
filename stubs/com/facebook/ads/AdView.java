package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

/** Stand-in for Facebook Audience Network banners: shows a placeholder strip once loaded. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    /**
     * Always fills and never reports to any listener, whereas a real banner can fail to load.
     */
    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            addView(AdPlaceholder.banner(getContext(), "Ad · Audience Network banner · " + placementId,
                    AdPlaceholder.FAN));
        });
    }

    @Override
    public void destroy() {
        removeAllViews();
    }
}
