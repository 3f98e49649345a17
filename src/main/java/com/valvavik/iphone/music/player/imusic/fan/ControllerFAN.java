/*
 * Shows full-screen, banner and native ads from the Audience Network SDK. Full-screen entry points
 * pass their follow-up Runnable to loadAndShow, which runs it when the ad is dismissed or fails.
 * Banners are 50 high and replace the container's contents. Native ads are drawn with the SDK's
 * NativeAdView.render template. The abstract Listener gives empty defaults for both listener
 * interfaces, so each anonymous subclass overrides only the events it needs.
 */
package com.valvavik.iphone.music.player.imusic.fan;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.valvavik.iphone.music.player.imusic.util.Constant;
import com.valvavik.iphone.music.player.imusic.util.Utility;

/**
 * Facebook Audience Network ads, the counterpart of ControllerAdmob. The placement name (nameadd)
 * is the placement id.
 */
public class ControllerFAN {

    /** Shows a full ad; the view view__hide is hidden once the ad is dismissed or fails. */
    public static void LoadAndShowFullAdsWithParam(final Activity activity, String nameadd, final String view__hide) {
        loadAndShow(activity, nameadd, new Runnable() {
            @Override
            public void run() {
                Utility.setVisibility_Gone(activity, view__hide);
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
        AdView adView = new AdView(activity, nameadd, AdSize.BANNER_HEIGHT_50);
        // Clearing the container first makes a repeated call replace the earlier banner.
        view.removeAllViews();
        view.addView(adView);
        adView.loadAd();
    }

    public static void showNativeWithNameView(final Activity activity, String nameadd, String nameAds) {
        // The container is looked up before the load starts, so the callback fills the view that
        // was current at call time.
        final ViewGroup container = (ViewGroup) activity.findViewById(Utility.getIdView(activity, nameAds));
        final NativeAd nativeAd = new NativeAd(activity, nameadd);
        nativeAd.setAdListener(new Listener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The container is replaced only on a successful load. On error, the inherited
                // onError just logs, and the container keeps its contents.
                container.removeAllViews();
                container.addView(NativeAdView.render(activity, nativeAd));
            }
        });
        nativeAd.loadAd();
    }

    private static void loadAndShow(Activity activity, String nameadd, final Runnable after) {
        final InterstitialAd ad = new InterstitialAd(activity, nameadd);
        ad.setAdListener(new Listener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                ad.show();
            }

            @Override
            public void onError(Ad failed, AdError adError) {
                // super.onError logs the message, and then the follow-up runs, so the screen moves
                // on without an ad.
                super.onError(failed, adError);
                after.run();
            }

            @Override
            public void onInterstitialDismissed(Ad dismissed) {
                // The ad is destroyed once dismissed, before the follow-up runs.
                ad.destroy();
                after.run();
            }
        });
        ad.loadAd();
    }

    /** Both listener kinds in one: logs errors, and the events not handled do nothing. */
    private abstract static class Listener implements InterstitialAdListener, NativeAdListener {
        @Override
        public void onError(Ad ad, AdError adError) {
            // The default reaction to an error is only a log line. Subclasses that must react call
            // super and then act.
            Log.d(Constant.TAG, "FAN error: " + adError.getErrorMessage());
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
        }
    }
}
