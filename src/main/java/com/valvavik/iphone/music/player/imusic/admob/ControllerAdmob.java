/*
 * Loads and shows AdMob full-screen, banner and native ads in the calling activity. Each
 * full-screen entry point wraps its follow-up in a Runnable: hiding a view, opening the next
 * activity, or showing the back view and finishing. loadAndShow runs that Runnable when the ad
 * closes or fails to load, so the screen moves on whether or not an ad appears. Banner and native
 * entry points given an id name resolve it with Utility.getIdView to a ViewGroup, clear it and put
 * the ad view inside. Every call only starts a request; what happens afterwards is driven by the
 * SDK's listener callbacks.
 */
package com.valvavik.iphone.music.player.imusic.admob;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valvavik.iphone.music.player.imusic.util.Utility;

/**
 * AdMob ads. The placement name (nameadd) is the ad unit; views are passed by id name as
 * elsewhere in the SDK.
 */
public class ControllerAdmob {

    /** Shows a full ad; the view view__hide is hidden once the ad is closed or fails. */
    public static void LoadAndShowFullAdsWithParam(final Activity activity, String nameadd, final String view__hide) {
        loadAndShow(activity, nameadd, new Runnable() {
            @Override
            public void run() {
                Utility.setVisibility_Gone(activity, view__hide);
            }
        });
    }

    /** Shows a full ad, then starts the activity named nameactivity when it is closed or fails. */
    public static void LoadAndShowFullAdsAndNextActivity(final Activity activity, String nameadd,
                                                         final String view__hide, final String nameactivity) {
        loadAndShow(activity, nameadd, new Runnable() {
            @Override
            public void run() {
                // The view is hidden before the next activity starts, so it is already gone if the
                // user comes back to this screen.
                Utility.setVisibility_Gone(activity, view__hide);
                Utility.nextActivity(activity, nameactivity);
            }
        });
    }

    /** Back ad: after the full ad, view__back is shown and the activity finishes 2.5 s later. */
    public static void ShowBackAds(final Activity activity, String nameadd, final String view__back) {
        loadAndShow(activity, nameadd, new Runnable() {
            @Override
            public void run() {
                Utility.showViewAndFinishLater(activity, view__back);
            }
        });
    }

    public static void showBannerWithNameView(Activity activity, String nameadd, String nameAds) {
        // The view found for nameAds is cast to ViewGroup, so it must be a container, or the cast
        // throws ClassCastException.
        showBannerWithViewGroup(activity, nameadd, (ViewGroup) activity.findViewById(Utility.getIdView(activity, nameAds)));
    }

    public static void showBannerWithViewGroup(Activity activity, String nameadd, ViewGroup view) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(nameadd);
        // Clearing the container first means a repeated call replaces the earlier banner instead
        // of adding a second one beside it.
        view.removeAllViews();
        view.addView(adView);
        // The banner is placed in the layout before the request is made, and it fills in when the
        // request returns.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showNativeWithNameView(Activity activity, String nameadd, String nameAds) {
        showNative(activity, nameadd, (ViewGroup) activity.findViewById(Utility.getIdView(activity, nameAds)));
    }

    /** The exit dialog's native ad. */
    public static void showNativeExit(Activity activity, String activityName, ViewGroup container) {
        // The second argument is passed on as the ad unit, the same role nameadd has in the other
        // methods.
        showNative(activity, activityName, container);
    }

    private static void showNative(final Activity activity, String nameadd, final ViewGroup container) {
        new AdLoader.Builder(activity, nameadd).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Only the headline and the body are drawn, in a vertical layout built in code
                // with 24-pixel padding. Registering them with setHeadlineView and setBodyView
                // before setNativeAd tells the SDK which views show which ad fields.
                UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                LinearLayout content = new LinearLayout(activity);
                content.setOrientation(LinearLayout.VERTICAL);
                content.setPadding(24, 24, 24, 24);
                TextView headline = new TextView(activity);
                headline.setText(ad.getHeadline());
                headline.setTextSize(24);
                TextView body = new TextView(activity);
                body.setText(ad.getBody());
                content.addView(headline);
                content.addView(body);
                adView.addView(content);
                adView.setHeadlineView(headline);
                adView.setBodyView(body);
                adView.setNativeAd(ad);
                // The container is cleared only when an ad has loaded, so on a failed load it
                // keeps whatever it showed before.
                container.removeAllViews();
                container.addView(adView);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    private static void loadAndShow(Activity activity, String nameadd, final Runnable after) {
        // Each call creates its own InterstitialAd, which is shown as soon as it loads, with no
        // further step from the caller.
        final InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(nameadd);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ad.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On a load failure the follow-up runs at once, so the screen proceeds without an
                // ad.
                after.run();
            }

            @Override
            public void onAdClosed() {
                after.run();
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }
}
