package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import standin.AdPlaceholder;

/** Stand-in for Facebook Audience Network's native template: renders a loaded native ad. */
public final class NativeAdView {
    private NativeAdView() {
    }

    /**
     * Builds only two placeholder strips, not the real template's media, icon and button.
     */
    public static View render(Context context, NativeAd nativeAd) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(AdPlaceholder.banner(context, "Ad", AdPlaceholder.FAN));
        view.addView(AdPlaceholder.banner(context, nativeAd.getAdHeadline(), AdPlaceholder.FAN));
        return view;
    }
}
