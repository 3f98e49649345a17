package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

import com.iab.omid.library.startapp.adsession.b_2;
import com.iab.omid.library.startapp.publisher.AdSessionStatePublisher;

import standin.AdPlaceholder;

/**
 * Stand-in for StartApp full-screen ads: shows a full-screen placeholder at once. Each shown ad is
 * an Open Measurement session whose state line tells whether the ad is foregrounded.
 */
public final class StartAppAd {
    private static boolean autoInterstitial = true, splash = true;

    private StartAppAd() {
    }

    public static void disableAutoInterstitial() {
        autoInterstitial = false;
    }

    public static void disableSplash() {
        splash = false;
    }

    public static boolean showAd(Context context) {
        final AdPlaceholder.FullScreen ad = AdPlaceholder.fullScreen((Activity) context,
                "StartApp interstitial · " + StartAppSDK.appId, AdPlaceholder.STARTAPP, null);
        final b_2 session = new b_2(new AdSessionStatePublisher(ad.label));
        com.iab.omid.library.startapp.b.a_2.a().a(session);
        session.f().a(com.iab.omid.library.startapp.b.b_2.a().d());
        ad.setOnDismissListener(d -> com.iab.omid.library.startapp.b.a_2.a().b(session));
        return true;
    }
}
