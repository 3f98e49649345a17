/*
 * Runs each job of the app's ad and rating SDK from the demo screen under Robolectric and checks
 * what it shows, stores and starts. resetProcessState zeroes the static show counters and the
 * loaded config before every test, because static fields keep their values across tests in one
 * JVM. startDemo then launches, closes the launch's full ad, dismisses the first rate prompt and
 * clears recorded intents. Dialogs are found with shown, the full ad's label with fullAd and
 * started intents with nextStarted. Views are looked up by resource name through
 * Utility.getIdView. Many asserts rest on the config the start stores: ADS_TYPE 1, ADS_ENABLE 1,
 * FIRST_SHOW 2, NEXT_SHOW 4 and update version 2.
 */
package com.valvavik.iphone.music.player.imusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.AudienceNetworkAds;
import com.valvavik.iphone.music.player.imusic.appsflyer.AppsFlyerController;
import com.valvavik.iphone.music.player.imusic.backads.DialogExitApp;
import com.valvavik.iphone.music.player.imusic.catchbug.activity.CatchError;
import com.valvavik.iphone.music.player.imusic.common.ControllerMain;
import com.valvavik.iphone.music.player.imusic.getdata.GetAppDatabase;
import com.valvavik.iphone.music.player.imusic.rateapp.RateApp;
import com.valvavik.iphone.music.player.imusic.util.MySharedPreferences;
import com.valvavik.iphone.music.player.imusic.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.AdPlaceholder;

/** The SDK's jobs, each run from the demo screen started as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class SdkDemoTest {
    /**
     * The demo activity of the current test, set by startDemo or by the test itself.
     */
    private MainActivity demo;

    @Before
    public void resetProcessState() throws Exception {
        // The show counters live as long as the process; each test is a new one.
        String[][] counters = {{"common.ControllerMain", "count"}, {"rateapp.RateApp", "countShowRate"},
                {"moreapp.MyStore", "countShowMore"}};
        // Each pair names a class relative to this test's package and one of its static int
        // fields. Example: "rateapp.RateApp" resolves to the RateApp class in the rateapp
        // subpackage, and its countShowRate is set to 0.
        for (String[] counter : counters) {
            Field field = Class.forName(getClass().getPackage().getName() + "." + counter[0])
                    .getDeclaredField(counter[1]);
            // setAccessible allows access to fields that are not public, and the null target works
            // because the fields are static.
            field.setAccessible(true);
            field.setInt(null, 0);
        }
        // With the loaded update info and the session data cleared as well, each test sees only
        // what its own start downloads.
        GetAppDatabase.appUpdate = null;
        AppsFlyerController.sessionCount = 0;
        AppsFlyerController.InstallConversionData = "";
    }

    /** The demo after its start, with the start's full ad closed and the first rate prompt away. */
    private MainActivity startDemo() throws Exception {
        demo = StartApp.launch(MainActivity.class);
        StartApp.closeFullScreenAds();
        // The start's first resume raised a rate prompt. It must be showing here, or dismiss
        // throws on null.
        shown(RateApp.class).dismiss();
        // Clearing recorded starts means nextStarted later returns only activities the test itself
        // caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return demo;
    }

    private void click(String idName) {
        demo.findViewById(Utility.getIdView(demo, idName)).performClick();
        StartApp.settle();
    }

    private void click(Dialog dialog, String text) {
        StartApp.find(dialog.getWindow().getDecorView(), text).performClick();
        StartApp.settle();
    }

    private void setAdsType(int type) {
        MySharedPreferences.setInt(demo, "ADS_TYPE", type);
    }

    /**
     * Goes through every dialog shown so far, in order. The last one still showing and of the
     * asked type wins, and null means none.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        T last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                last = type.cast(dialog);
            }
        }
        return last;
    }

    private static String fullAd() {
        AdPlaceholder.FullScreen ad = shown(AdPlaceholder.FullScreen.class);
        // Returns null when no full-screen ad is showing, so tests can assert that an ad is
        // absent.
        return ad == null ? null : ad.label.getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private View view(String idName) {
        return demo.findViewById(Utility.getIdView(demo, idName));
    }

    private static int imageOf(Dialog dialog, String idName) {
        ImageView image = dialog.findViewById(Utility.getIdView(dialog.getContext(), idName));
        // Returns the resource the image's drawable was created from, so star and banner images
        // can be compared with getIdDrawable.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startInitialisesTheNetworksStoresTheDownloadedConfigAndCountsTheResume() throws Exception {
        demo = StartApp.launch(MainActivity.class);
        assertTrue(AudienceNetworkAds.isInitialized(demo));
        // Nothing stored yet, so the first full ad goes to FAN; the splash goes when it closes.
        assertEquals("Audience Network interstitial · FULL_START_APP", fullAd());
        // The splash view stays visible while the start's full ad is up.
        assertEquals(View.VISIBLE, view("viewspl").getVisibility());
        StartApp.closeFullScreenAds();
        assertEquals(View.GONE, view("viewspl").getVisibility());
        // These values come from the config the start downloaded and stored.
        assertEquals(1, MySharedPreferences.getInt(demo, "ADS_TYPE", 0));
        assertEquals(1, MySharedPreferences.getInt(demo, "ADS_ENABLE", 0));
        assertEquals(2, MySharedPreferences.getInt(demo, "FIRST_SHOW", 0));
        assertEquals(4, MySharedPreferences.getInt(demo, "NEXT_SHOW", 0));
        assertEquals(2, GetAppDatabase.appUpdate.versionCode);
        // The first resume is the rate prompt's first count (FIRST_SHOW - 1).
        assertNotNull(shown(RateApp.class));
    }

    @Test
    public void aFailedConfigDownloadKeepsTheStoredSettings() throws Exception {
        startDemo();
        setAdsType(3);
        // Port 1 on the loopback address refuses the connection, so the download fails. Both the
        // stored ADS_TYPE 3 and the earlier appUpdate must survive.
        new GetAppDatabase(demo, "http://127.0.0.1:1/app_config.json").execute();
        StartApp.settle();
        assertEquals(3, MySharedPreferences.getInt(demo, "ADS_TYPE", 0));
        assertEquals(2, GetAppDatabase.appUpdate.versionCode);
    }

    @Test
    public void fullAdGoesToTheNetworkThatAdsTypeNames() throws Exception {
        startDemo();
        String[] expected = {"AdMob", "Audience Network", "StartApp"};
        // Each type from 1 to 3 must pick the network whose name is at index type - 1, checked by
        // the label's prefix. The ad is closed before the next type.
        for (int type = 1; type <= 3; type++) {
            setAdsType(type);
            click("btn_loadandshow_admob");
            assertTrue(fullAd(), fullAd().startsWith(expected[type - 1]));
            StartApp.closeFullScreenAds();
        }
    }

    @Test
    public void fullAdIsSkippedAndItsViewHiddenWhenAdsAreOffOrTheDeviceOffline() throws Exception {
        startDemo();
        MySharedPreferences.setInt(demo, "ADS_ENABLE", 0);
        // The view is made visible before each call, so GONE afterwards proves the call hid it.
        view("view_hide").setVisibility(View.VISIBLE);
        ControllerMain.showFullAds(demo, "FULL", "view_hide");
        StartApp.settle();
        assertNull(fullAd());
        assertEquals(View.GONE, view("view_hide").getVisibility());

        MySharedPreferences.setInt(demo, "ADS_ENABLE", 1);
        ConnectivityManager connectivity = (ConnectivityManager) demo.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline while ads are on, the second reason to
        // skip.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        view("view_hide").setVisibility(View.VISIBLE);
        ControllerMain.showFullAds(demo, "FULL", "view_hide");
        StartApp.settle();
        assertNull(fullAd());
        assertEquals(View.GONE, view("view_hide").getVisibility());
    }

    @Test
    public void lateButtonShowsAFullAdOnTheFirstShowAndThenEveryNextShowMinusFirstShowCalls() throws Exception {
        startDemo();
        // The start's resume was call 1; the config says FIRST_SHOW 2, NEXT_SHOW 4.
        List<Integer> withAd = new ArrayList<>();
        // Click 1 is call 2, since the start's resume was call 1. Ads come at call FIRST_SHOW = 2
        // and then every NEXT_SHOW - FIRST_SHOW = 2 calls, at calls 4 and 6. That is clicks 1, 3
        // and 5.
        for (int click = 1; click <= 6; click++) {
            click("btn_late");
            if (fullAd() != null) {
                withAd.add(click);
                StartApp.closeFullScreenAds();
            }
        }
        assertEquals("[1, 3, 5]", withAd.toString());
    }

    @Test
    public void nextButtonsOpenTheSecondScreenAtOnceAndTheThirdAfterTheFullAd() throws Exception {
        startDemo();
        click("btn_next2");
        assertEquals(Main2Activity.class.getName(), nextStarted().getComponent().getClassName());

        click("btn_next3");
        assertTrue(fullAd().startsWith("AdMob interstitial · FULL_MAIN3_ACTIVITY"));
        // Nothing starts while the ad is up. The third screen opens only once the ad closes.
        assertNull(nextStarted());
        StartApp.closeFullScreenAds();
        Intent next = nextStarted();
        assertEquals(Main3Activity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is built into a real activity to check it shows its text with no
        // loading label and stays open.
        Main3Activity third = Robolectric.buildActivity(Main3Activity.class, next).setup().get();
        assertTrue(StartApp.visibleTexts().contains("Third screen"));
        assertFalse(StartApp.visibleTexts().toString().contains("Loading"));
        assertFalse(third.isFinishing());
    }

    @Test
    public void bannerAndNativeButtonsFillTheAdContainerForAdMobAndFan() throws Exception {
        startDemo();
        // Each button is paired with a label that must appear inside container_ads after the
        // click.
        String[][] cases = {{"btn_banner_admob", "Ad · AdMob banner · BANNER_MAIN_ACTIVITY"},
                {"btn_native_admob", "AdMob native · NATIVE_MAIN_ACTIVITY"},
                {"btn_banner_fan", "Ad · Audience Network banner · banner_fan_demo"},
                {"btn_native_fan", "Audience Network native · banner_fan_demo"}};
        for (String[] c : cases) {
            click(c[0]);
            assertTrue(c[0], StartApp.find(view("container_ads"), c[1]) != null);
        }
        // With ADS_TYPE 2, showBanner uses the second network, and the banner's label carries the
        // placement name passed in.
        setAdsType(2);
        ControllerMain.showBanner(demo, "BANNER", "container_ads");
        StartApp.settle();
        assertNotNull(StartApp.find(view("container_ads"), "Ad · Audience Network banner · BANNER"));
    }

    @Test
    public void backShowsTheExitDialogWithItsNativeAdWhereCancelStaysAndExitFinishes() throws Exception {
        startDemo();
        demo.onBackPressed();
        DialogExitApp exit = shown(DialogExitApp.class);
        assertNotNull(StartApp.find(exit.getWindow().getDecorView(), "AdMob native · NATIVE_MAIN_ACTIVITY"));
        // Cancel closes the dialog and keeps the activity.
        click(exit, "Cancel");
        assertFalse(exit.isShowing());
        assertFalse(demo.isFinishing());
        demo.onBackPressed();
        // Exit finishes the activity.
        click(exit, "Exit");
        assertTrue(demo.isFinishing());
    }

    @Test
    public void backAdShowsTheThankYouViewAfterTheAdAndFinishesLater() throws Exception {
        startDemo();
        ControllerMain.showBackAds(demo, "back_ads", "img_thankyou");
        StartApp.settle();
        assertTrue(fullAd().startsWith("AdMob interstitial · back_ads"));
        StartApp.closeFullScreenAds();
        // After the ad closes the thank-you view shows, but the activity does not finish at once.
        assertEquals(View.VISIBLE, view("img_thankyou").getVisibility());
        assertFalse(demo.isFinishing());
        // 2.5 s of looper time runs the delayed finish.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(demo.isFinishing());
    }

    @Test
    public void rateDialogSwapsTheStarsAndFiveStarsOpenTheStoreAndStopThePrompts() throws Exception {
        startDemo();
        click("btn_rate");
        RateApp rate = shown(RateApp.class);
        // Submit with no star chosen shows this toast and keeps the dialog.
        click(rate, "Submit");
        assertEquals("Please select star rating!", ShadowToast.getTextOfLatestToast());

        // Tapping star 2 presses stars up to it, leaves star 3 normal and shows the two-star
        // banner.
        rate.findViewById(Utility.getIdView(demo, "imageview2")).performClick();
        assertEquals(Utility.getIdDrawable(demo, "ic_stars_pressed"), imageOf(rate, "imageview2"));
        assertEquals(Utility.getIdDrawable(demo, "ic_stars_normal"), imageOf(rate, "imageview3"));
        assertEquals(Utility.getIdDrawable(demo, "two_star"), imageOf(rate, "banner"));
        rate.findViewById(Utility.getIdView(demo, "imageview5")).performClick();
        assertEquals(Utility.getIdDrawable(demo, "ic_stars_pressed"), imageOf(rate, "imageview5"));
        assertEquals(Utility.getIdDrawable(demo, "five_star"), imageOf(rate, "banner"));
        // Five stars then Submit opens the store page, stores isRate and finishes the activity.
        click(rate, "Submit");
        assertEquals("market://details?id=" + demo.getPackageName(), nextStarted().getDataString());
        assertTrue(MySharedPreferences.getBool(demo, "isRate", false));
        assertTrue(demo.isFinishing());
        // Six late calls with isRate stored show no prompt.
        for (int i = 0; i < 6; i++) {
            RateApp.rateAppLate(demo, 1, 2, false);
        }
        assertNull(shown(RateApp.class));
    }

    @Test
    public void lowRatingOpensAMailToTheFeedbackAddressAndKeepsPrompting() throws Exception {
        startDemo();
        RateApp.rateAppNow(demo, false);
        RateApp rate = shown(RateApp.class);
        // A three-star rating counts as low.
        rate.findViewById(Utility.getIdView(demo, "imageview3")).performClick();
        click(rate, "Submit");
        // The chooser's EXTRA_INTENT is the mail. isRate stays false, so later prompts still come.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("Feedback for iMusic", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(demo.isFinishing());
        assertFalse(MySharedPreferences.getBool(demo, "isRate", false));
    }

    @Test
    public void moreAppsListsTheConfiguredAppsAndUpdateOffersTheLoadedVersion() throws Exception {
        startDemo();
        click("btn_more");
        ShadowAlertDialog more = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The more-apps dialog lists the configured apps, and item 1 opens that app's store page.
        assertEquals("iMusic Equalizer", more.getItems()[0].toString());
        more.clickOnItem(1);
        assertEquals("market://details?id=com.example.imusic.ringtones", nextStarted().getDataString());

        click("btn_update");
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // The update dialog offers the version loaded at the start, and its positive button opens
        // this app's store page.
        assertEquals("Update to version 1.1", shadowOf(update).getTitle().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        assertEquals("market://details?id=" + demo.getPackageName(), nextStarted().getDataString());

        // With no update info loaded, the button only shows a toast.
        GetAppDatabase.appUpdate = null;
        click("btn_update");
        assertEquals("You have the latest version.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crashButtonOpensTheCrashScreenWhichLogsTheTraceAndRestartsTheApp() throws Exception {
        startDemo();
        try {
            // performClick throws the crash straight into the test. Handing it to the default
            // handler does what the looper would do, which starts CatchError and finishes the
            // demo.
            click("btn_crash");
            throw new AssertionError("the crash button did not crash");
        } catch (ClassCastException crash) {
            // What the main looper does with an exception nothing catches.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        }
        Intent error = nextStarted();
        assertEquals(CatchError.class.getName(), error.getComponent().getClassName());
        assertTrue(demo.isFinishing());
        // The recorded intent is built into the crash screen, whose start logs the trace under the
        // BASICSDK tag.
        CatchError screen = Robolectric.buildActivity(CatchError.class, error).setup().get();
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("BASICSDK").stream()
                .anyMatch(l -> l.msg.startsWith("CatchError: java.lang.ClassCastException")));
        click(screen.getWindow().getDecorView(), "Restart app");
        Intent restart = nextStarted();
        // FLAG_ACTIVITY_CLEAR_TASK is tested with a bit mask, so other flags on the restart intent
        // do not matter.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }

    /**
     * Clicks a text in any window's view tree, such as the crash screen's decor view.
     */
    private static void click(View root, String text) {
        StartApp.find(root, text).performClick();
        StartApp.settle();
    }

    @Test
    public void appsFlyerReportsTheInstallAndTheScreenWatcherTellsTheAdSessions() throws Exception {
        startDemo();
        // The start reports an organic first launch in InstallConversionData.
        assertTrue(AppsFlyerController.InstallConversionData.contains("Install Type: Organic\n"));
        assertTrue(AppsFlyerController.InstallConversionData.contains("Is First Launch: true\n"));

        setAdsType(3);
        click("btn_loadandshow_admob");
        // The ad's label ends with the state the screen watcher last reported, so it shows the ad
        // session's state.
        assertTrue(fullAd().endsWith(" · foregrounded"));
        Context app = RuntimeEnvironment.getApplication();
        // Screen off moves the session to the background.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        StartApp.settle();
        assertTrue(fullAd().endsWith(" · backgrounded"));
        // Screen on behind the lock screen waits for the user.
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // With the keyguard in restricted input mode, screen on alone leaves the session in the
        // background. Only the user present broadcast brings it back to the foreground.
        shadowOf(keyguard).setinRestrictedInputMode(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        StartApp.settle();
        assertTrue(fullAd().endsWith(" · backgrounded"));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        StartApp.settle();
        assertTrue(fullAd().endsWith(" · foregrounded"));
    }
}
