/*
 * Static entry points that choose an ad network for each kind of placement from saved preferences
 * and pass the call to the Admob, FAN or StartApp code. initSDK sets up the SDKs and starts a
 * Flurry remote-config fetch whose callbacks start GetAppDatabase with a config URL, then requests
 * a first full-screen ad. Every show method first checks "ADS_ENABLE" (default 1) and
 * connectivity, then reads "ADS_TYPE": 1 means Admob, 2 means FAN and any other value means
 * StartApp. The default type differs by method: 2 in showFullAds, showBanner and showNative, and 1
 * elsewhere. Exceptions are printed and swallowed, so callers never see a failure.
 */
package com.valvavik.iphone.music.player.imusic.common;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.valvavik.iphone.music.player.imusic.admob.ControllerAdmob;
import com.valvavik.iphone.music.player.imusic.fan.ControllerFAN;
import com.valvavik.iphone.music.player.imusic.getdata.GetAppDatabase;
import com.valvavik.iphone.music.player.imusic.moreapp.MyStore;
import com.valvavik.iphone.music.player.imusic.rateapp.RateApp;
import com.valvavik.iphone.music.player.imusic.util.Constant;
import com.valvavik.iphone.music.player.imusic.util.MySharedPreferences;
import com.valvavik.iphone.music.player.imusic.util.Utility;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ControllerMain {
    /**
     * Counts showFullAdsLate calls for the whole process across all activities. It is reset to
     * FIRST_SHOW, not to zero, when it reaches NEXT_SHOW.
     */
    private static int count = 0;

    /**
     * nameadd and view__hide are passed through to the ad code. view__hide names a view that is
     * hidden when no ad is going to cover the screen.
     */
    public static void initSDK(final Activity activity, String nameadd, String view__hide) {
        try {
            AudienceNetworkAds.initialize(activity);

            // Registers these device ids with Audience Network so that those devices receive test
            // ads.
            AdSettings.addTestDevice("c5aab071-8833-429e-832c-edf3e6e9a1fa");
            AdSettings.addTestDevice("c52a37cb-179a-431e-a26f-8d1676c026b0");
            AdSettings.addTestDevice("9cd91fa6-5a9e-4f2b-9ced-6c7affa52019");

            // Flurry is built with uncaught-exception capture, and a session continues if the app
            // returns within 10000 ms.
            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withCaptureUncaughtExceptions(true)
                    .withContinueSessionMillis(10000)
                    .withLogLevel(Log.VERBOSE)
                    .build(activity, Constant.ID_FLURRY);
            FlurryConfig mFlurryConfig = FlurryConfig.getInstance();

            // The listener is registered before fetchConfig is called, so every outcome of the
            // fetch leads to a GetAppDatabase download. A fetch error uses the default URL, and a
            // successful activation uses the URL from the fetched config.
            mFlurryConfig.registerListener(new FlurryConfigListener() {

                @Override
                public void onFetchSuccess() {
                    // Activating the fetched values is what leads to onActivateComplete, where the
                    // download starts.
                    mFlurryConfig.activateConfig();
                    Log.d(Constant.TAG, "onFetchSuccess");
                }

                @Override
                public void onFetchNoChange() {
                    // No download is started from this callback.
                    Log.d(Constant.TAG, "onFetchNoChange");

                }

                @Override
                public void onFetchError(boolean isRetrying) {
                    Log.d(Constant.TAG, "onFetchError");
                    new GetAppDatabase(
                            activity, Constant.URL_APP_CONFIG_DEFAULT).execute();
                }

                @Override
                public void onActivateComplete(boolean isCache) {
                    Log.d(Constant.TAG, "onActivateComplete");

                    // getString returns the default when the key is absent, so the else branch
                    // runs only if it yields null.
                    String URL_APP_CONFIG = mFlurryConfig
                            .getString("URL_APP_CONFIG", Constant.URL_APP_CONFIG_DEFAULT);
                    if (URL_APP_CONFIG != null) {
                        new GetAppDatabase(
                                activity, URL_APP_CONFIG).execute();
                    } else {
                        new GetAppDatabase(
                                activity, Constant.URL_APP_CONFIG_DEFAULT).execute();
                    }
                    Log.d(Constant.TAG, URL_APP_CONFIG);
                }

            });

            mFlurryConfig.fetchConfig();

            // The first full-screen ad is requested straight after Flurry is set up. StartApp's
            // automatic interstitial and splash are then turned off, so StartApp ads appear only
            // through this class.
            ControllerMain.showFullAds(activity, nameadd, view__hide);
            StartAppSDK.init(activity, Constant.ID_STARTAPP, true);
            StartAppAd.disableAutoInterstitial();
            StartAppAd.disableSplash();
            new CountDownTimer(3500, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen ad from the selected network. For StartApp, and when ads are off or
     * there is no connection, view__hide is hidden here directly. For Admob and FAN the view name
     * is handed on instead. With no saved type, a new install uses FAN because the default here is
     * 2.
     */
    public static void showFullAds(final Activity activity, final String nameadd, final String view__hide) {
        try {
            int enable = MySharedPreferences.getInt(
                    activity, "ADS_ENABLE", 1);
            if ((enable == 1) && (Utility.isConnected(activity))) {
                int ads_type = MySharedPreferences.getInt(
                        activity, "ADS_TYPE", 2);
                if (ads_type == 1) {//Admob
                    Log.d(Constant.TAG, "Ads is Admob");
                    ControllerAdmob.LoadAndShowFullAdsWithParam(activity, nameadd, view__hide);
                } else {
                    if (ads_type == 2) {//FAN
                        Log.d(Constant.TAG, "Ads is FAN");
                        ControllerFAN.LoadAndShowFullAdsWithParam(activity, nameadd, view__hide);
                    } else {//StartApp
                        Log.d(Constant.TAG, "Ads is StartApp");
                        StartAppAd.showAd(activity);
                        Utility.setVisibility_Gone(activity, view__hide);
                    }
                }
            } else {
                Log.d(Constant.TAG, "Ads is not Enable or No Internet");
                Utility.setVisibility_Gone(activity, view__hide);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen ad and opens nameactivity. For Admob, the navigation is left to
     * ControllerAdmob. FAN and StartApp hide the view and move on straight away, and the StartApp
     * ad is requested after nextActivity is called. Here the default type is 1, unlike
     * showFullAds.
     */
    public static void showFullAdsAndNext(final Activity activity, String nameadd, String view__hide, String nameactivity) {
        try {
            int enable = MySharedPreferences.getInt(
                    activity, "ADS_ENABLE", 1);
            int ads_type;
            if ((enable == 1) && (Utility.isConnected(activity))) {
                ads_type = MySharedPreferences.getInt(
                        activity, "ADS_TYPE", 1);
                if (ads_type == 1) {//Admob
                    Log.d(Constant.TAG, "Ads is Admob");
                    ControllerAdmob.LoadAndShowFullAdsAndNextActivity(activity, nameadd, view__hide, nameactivity);
                } else {
                    if (ads_type == 2) {//FAN
                        Log.d(Constant.TAG, "Ads is FAN");
                        ControllerFAN.LoadAndShowFullAdsWithParam(activity, nameadd, view__hide);
                        Utility.setVisibility_Gone(activity, view__hide);
                        Utility.nextActivity(activity, nameactivity);
                    } else {//StartApp
                        Log.d(Constant.TAG, "Ads is StartApp");
                        Utility.setVisibility_Gone(activity, view__hide);
                        Utility.nextActivity(activity, nameactivity);
                        StartAppAd.showAd(activity);
                    }
                }
            } else {
                Log.d(Constant.TAG, "Ads is not Enable or No Internet");
                Utility.setVisibility_Gone(activity, view__hide);
                Utility.nextActivity(activity, nameactivity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a full-screen ad only on selected calls. With FIRST_SHOW 2 and NEXT_SHOW 5, calls 1, 3
     * and 4 do nothing, call 2 shows an ad, and call 5 shows one and sets count back to 2. After
     * that, every third call shows an ad. If both values are equal, both branches match on the
     * same call and showFullAds runs twice.
     */
    public static void showFullAdsLate(Activity activity, String nameadd, String view__hide) {
        try {
            int FIRST_SHOW = MySharedPreferences.getInt(activity, "FIRST_SHOW", Constant.FIRST_SHOW);
            int NEXT_SHOW = MySharedPreferences.getInt(activity, "NEXT_SHOW", Constant.NEXT_SHOW);
            Log.d(Constant.TAG, "First & Show: "+FIRST_SHOW+"  "+NEXT_SHOW);
            count++;
            Log.d(Constant.TAG, "Count Show Ads: "+ count);
            if (count == FIRST_SHOW) {
                // The view is made visible again because earlier showFullAds calls may have hidden
                // it.
                Utility.setVisibility_Visible(activity, view__hide);
                ControllerMain.showFullAds(activity, nameadd, view__hide);
            }
            if (count == NEXT_SHOW) {
                Utility.setVisibility_Visible(activity, view__hide);
                ControllerMain.showFullAds(activity, nameadd, view__hide);
                // Restarting from FIRST_SHOW makes the gap between later ads NEXT_SHOW minus
                // FIRST_SHOW calls.
                count = FIRST_SHOW;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles leaving the screen with an ad. The Admob and FAN paths are handled by their
     * controllers. For StartApp, and when ads are off or there is no connection, no ad is shown:
     * view__back is made visible and the activity finishes after 2500 ms.
     */
    public static void showBackAds(final Activity activity, String nameadd, String view__back) {
        try {
            int enable = MySharedPreferences.getInt(
                    activity, "ADS_ENABLE", 1);
            if ((enable == 1) && (Utility.isConnected(activity))) {
                int ads_type = MySharedPreferences.getInt(
                        activity, "ADS_TYPE", 1);
                if (ads_type == 1) {//Admob
                    Log.d(Constant.TAG, "Ads is Admob");
                    ControllerAdmob.ShowBackAds(activity, nameadd, view__back);
                } else {
                    if (ads_type == 2) {//FAN
                        Log.d(Constant.TAG, "Ads is FAN");
                        ControllerFAN.ShowBackAds(activity, nameadd, view__back);
                    } else {//StartApp
                        Log.d(Constant.TAG, "Ads is StartApp");
                        Utility.setVisibility_Visible(activity, view__back);
                        // The no-argument Handler binds to the calling thread's Looper, so this
                        // must run on the main thread or another Looper thread. Otherwise the
                        // constructor throws, and the exception is caught and printed without
                        // finishing the activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                            }
                        }, 2500);
                    }
                }
            } else {
                Log.d(Constant.TAG, "Ads is not Enable");
                Utility.setVisibility_Visible(activity, view__back);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                }, 2500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * nameAds names the container view for the banner. StartApp has no banner path, so that type
     * only logs. The default type is 2.
     */
    public static void showBanner(Activity activity, String nameadd, String nameAds) {
        try {
            int enable = MySharedPreferences.getInt(
                    activity, "ADS_ENABLE", 1);
            if ((enable == 1) && (Utility.isConnected(activity))) {
                int ads_type = MySharedPreferences.getInt(
                        activity, "ADS_TYPE", 2);
                if (ads_type == 1) {//Admob
                    ControllerAdmob.showBannerWithNameView(activity, nameadd, nameAds);
                }else {
                    if (ads_type == 2) {//FAN
                        ControllerFAN.showBannerWithNameView(activity, nameadd, nameAds);
                    }else {//StartApp
                        Log.d(Constant.TAG, "Ads is StartApp and no banner");
                    }
                }
            }else {
                Log.d(Constant.TAG, "Ads is not Enable");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showBanner, but the container ViewGroup is passed in directly instead of being
     * found by name, and the default type here is 1.
     */
    public static void showBannerWithViewGroup(Activity activity, String nameadd, ViewGroup view) {
        try {
            int enable = MySharedPreferences.getInt(
                    activity, "ADS_ENABLE", 1);
            if ((enable == 1) && (Utility.isConnected(activity))) {
                int ads_type = MySharedPreferences.getInt(
                        activity, "ADS_TYPE", 1);
                if (ads_type == 1) {//Admob
                    ControllerAdmob.showBannerWithViewGroup(activity, nameadd, view);
                }else {
                    if (ads_type == 2) {//FAN
                        ControllerFAN.showBannerWithViewGroup(activity, nameadd, view);
                    }else {//StartApp
                        Log.d(Constant.TAG, "Ads is StartApp and no banner");
                    }
                }
            }else {
                Log.d(Constant.TAG, "Ads is not Enable");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * nameAds names the container for a native ad. The StartApp type only logs, and the default
     * type is 2.
     */
    public static void showNative(Activity activity, String nameadd, String nameAds) {
        try {
            int enable = MySharedPreferences.getInt(
                    activity, "ADS_ENABLE", 1);
            if ((enable == 1) && (Utility.isConnected(activity))) {
                int ads_type = MySharedPreferences.getInt(
                        activity, "ADS_TYPE", 2);
                if (ads_type == 1) {//Admob
                    ControllerAdmob.showNativeWithNameView(activity, nameadd, nameAds);
                }else {
                    if (ads_type == 2) {//FAN
                        ControllerFAN.showNativeWithNameView(activity, nameadd, nameAds);
                    }else { //StartApp
                        Log.d(Constant.TAG, "Ads is StartApp and no native");

                    }
                }
            }else {
                Log.d(Constant.TAG, "Ads is not Enable");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Drives three counters from the same saved thresholds: the full-screen ad at FIRST_SHOW and
     * NEXT_SHOW, the rate dialog one step earlier, and the more-apps dialog two steps later. With
     * FIRST_SHOW 2 and NEXT_SHOW 5, the rate dialog gets 1 and 4, and the more-apps dialog gets 4
     * and 7.
     */
    public static void showOnResume(Activity activity, String paramfull, String viewfull) {
        try {
            int FIRST_SHOW = MySharedPreferences.getInt(activity, "FIRST_SHOW", Constant.FIRST_SHOW);
            int NEXT_SHOW = MySharedPreferences.getInt(activity, "NEXT_SHOW", Constant.NEXT_SHOW);
            ControllerMain.showFullAdsLate(activity, paramfull, viewfull);// show Full ads on Resume
            RateApp.rateAppLate(activity, FIRST_SHOW-1, NEXT_SHOW - 1, false);// show Rate dialog on Resume
            MyStore.showMoreAppLate(activity, FIRST_SHOW +2, NEXT_SHOW +2, false);// show MyStore dialog on Resume
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
