/*
 * Drives MainActivity and MediaService under Robolectric through start-up permissions, the tabs,
 * playback started from lists, the mini player, track ends with repeat and shuffle, the
 * notification, the headset button, plug and call events, the lock screen and the back key. Each
 * test starts with RxJava's io scheduler swapped for the trampoline and launches the activity
 * itself. It then acts by clicking views or by sending intents and broadcasts, letting the looper
 * run after each step. Results are read from MediaService's static fields (playState, isPaused,
 * queueIndex, repeatMode, shuffleMode), the MusicPlayer singleton, HistoryManager, AppSettings
 * preferences and Robolectric's shadows. After each test the app and RxJava's scheduler hooks are
 * reset.
 */
package com.valvavik.iphone.music.player.imusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.valvavik.iphone.music.player.imusic.broadcast.BroadcastReceiverHeadset;
import com.valvavik.iphone.music.player.imusic.service.MediaService;
import com.valvavik.iphone.music.player.imusic.service.lock.LockScreenView;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.storage.HistoryManager;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** Issue 7's jobs: the music player's start, tabs, playback, its controls, notification and lock screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerJobsTest {

    /**
     * Both storage permissions are requested together at start, so grants and results are always
     * given for the pair.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /** The library's background loads run in turn, so each screen is filled when a step looks. */
    @org.junit.Before
    public void loadsInTurn() {
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
    }

    @After
    public void reset() {
        StartApp.resetApp();
        io.reactivex.plugins.RxJavaPlugins.reset();
    }

    private MainActivity start() throws Exception {
        activity = StartApp.launch(MainActivity.class);
        StartApp.closeFullScreenAds();
        return activity;
    }

    /** Taps the view showing text on the main screen (its row or button, as a finger would). */
    private void tap(String text) {
        View view = StartApp.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " on screen", view);
        tap(view);
    }

    private static void tap(View view) {
        // Climbs to the first ancestor with a click listener, so tapping a label clicks the row or
        // button that handles it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        StartApp.settle();
    }

    /** Opens Library > Songs and taps the song with that title. */
    private void playFromSongs(String title) {
        tap("Songs");
        StartApp.closeFullScreenAds();
        tap(title);
    }

    private static String playing() {
        return MusicPlayer.getInstance().getSong().getTitle();
    }

    private String miniPlayerTitle() {
        return ((TextView) activity.findViewById(R.id.textNameSong)).getText().toString();
    }

    private void later() throws InterruptedException {
        StartApp.waitOutPressGuards(activity);
    }

    /** The current track plays to its end. */
    private static void finishTrack() {
        // Tracks here last 180000 ms, so the remaining time is idled plus 100 ms. For example,
        // 4000 ms in, it idles 176100 ms, which is just past the end.
        int left = 180000 - MusicPlayer.getInstance().getMediaPlayer().getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(left + 100));
        StartApp.settle();
    }

    private static void setting(String key, boolean on) {
        // commit() writes at once, so a broadcast sent right after reads the new value.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().putBoolean(key, on).commit();
    }

    @Test
    public void theStartAsksForStorageExplainsARefusalAndShowsTheHomeScreenOnceAllowed() throws Exception {
        // The activity is launched with false and checked before any grant, so the permission
        // request is still pending.
        activity = StartApp.launch(MainActivity.class, false);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Request code 123 must match the code onRequestPermissionsResult is given below, or the
        // activity ignores the result.
        assertEquals(123, asked.requestCode);
        assertEquals(STORAGE.length, asked.requestedPermissions.length);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_HOME"));

        // Both permissions are refused, which must bring up the rationale dialog instead of the
        // home screen.
        activity.onRequestPermissionsResult(123, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        StartApp.settle();
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertTrue(StartApp.visibleTexts().contains(activity.getString(R.string.permission_rationale)));
        tap(StartApp.find(rationale.getWindow().getDecorView(), "Allow"));
        // Allow must ask again; a new request object shows a second request was made, not the
        // first one read twice.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());

        // The shadow's grant comes before the result, so any later permission check in the
        // activity also sees the permissions as granted.
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(123, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        StartApp.settle();
        StartApp.closeFullScreenAds();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_HOME"));
        assertTrue(StartApp.visibleTexts().containsAll(java.util.Arrays.asList("Library", "Search", "Browse", "Equalizer", "Settings", "Songs")));
        assertTrue(activity.findViewById(R.id.middle).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void eachTabOpensItsScreen() throws Exception {
        start();
        // The three arrays are matched by index: each tab's id, the tag of the fragment it must
        // put in add_fragment, and a text its screen shows.
        int[] tabs = {R.id.tab_search, R.id.tab_browser, R.id.tab_equalizer, R.id.tab_setting, R.id.tab_library};
        String[] tags = {"TAG_FRAGMENT_SEARCH", "TAG_FRAGMENT_BROWSER", "TAG_FRAGMENT_EQUALIZER", "TAG_FRAGMENT_SETTING", "TAG_FRAGMENT_LIBRARY"};
        String[] shown = {"Recent", "Top Charts", "60Hz", "Lock Screen Player", "Songs"};
        for (int i = 0; i < tabs.length; i++) {
            tap(activity.findViewById(tabs[i]));
            StartApp.closeFullScreenAds();
            assertEquals(tags[i], activity.getSupportFragmentManager().findFragmentById(R.id.add_fragment).getTag());
            // A screen's rows arrive from a background load.
            for (int wait = 0; wait < 100 && !StartApp.visibleTexts().contains(shown[i]); wait++) {
                Thread.sleep(20);
                StartApp.settle();
            }
            assertTrue(shown[i], StartApp.visibleTexts().contains(shown[i]));
        }
    }

    @Test
    public void aSongTappedInAListPlaysThroughTheServiceAndShowsInTheMiniPlayerAndHistory() throws Exception {
        start();
        playFromSongs("Dawn");
        // playState 1 marks playback running in the service. The bound service must be the same
        // one StartApp tracks.
        assertEquals(1, MediaService.playState);
        assertEquals("Dawn", playing());
        assertTrue(MusicPlayer.getInstance().getMediaPlayer().isPlaying());
        assertTrue(activity.getMediaService() == StartApp.service);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relatoveBelow).getVisibility());
        assertEquals("Dawn", miniPlayerTitle());
        // History lists the newest entry first; a second song makes it 2 entries long.
        assertEquals("Dawn", HistoryManager.getInstance().getHistory().get(0).getSong().getTitle());
        assertNotNull(shadowOf(StartApp.service).getLastForegroundNotification());

        later();
        tap("Evening Walk");
        assertEquals("Evening Walk", miniPlayerTitle());
        assertEquals(2, HistoryManager.getInstance().getHistory().size());
    }

    @Test
    public void theMiniPlayerPausesResumesAndSkipsAndTheServiceGoesBack() throws Exception {
        start();
        playFromSongs("Another Day");
        // restart toggles pause: isPaused goes to 1 and then back to 0, matching the media
        // player's playing state.
        tap(activity.findViewById(R.id.restart));
        assertEquals(1, MediaService.isPaused);
        assertFalse(MusicPlayer.getInstance().getMediaPlayer().isPlaying());
        tap(activity.findViewById(R.id.restart));
        assertEquals(0, MediaService.isPaused);
        assertTrue(MusicPlayer.getInstance().getMediaPlayer().isPlaying());

        tap(activity.findViewById(R.id.parentPanel));
        assertEquals("Bright Lights", playing());
        assertEquals("Bright Lights", miniPlayerTitle());
        later();
        // Calls the service's previous action directly, as the notification and headset controls
        // do.
        activity.getMediaService().sendPrevAction("");
        StartApp.settle();
        assertEquals("Another Day", playing());
    }

    @Test
    public void aFinishedTrackRepeatsWithRepeatOneAndPicksAnyTrackWithShuffle() throws Exception {
        start();
        playFromSongs("Cold Water");
        finishTrack();
        // The end of "Cold Water" moves on to the next song in the list, "Dawn", when no repeat or
        // shuffle is set.
        assertEquals("Dawn", playing());

        AppSettings.getInstance(app).preferences.edit().putInt("KEY_REPEAT", 1).commit();
        // The preference and the service's static field are both set, so the mode holds whether it
        // is read from settings or from the service.
        MediaService.repeatMode = 1;
        later();
        finishTrack();
        assertEquals("Dawn", playing());
        assertTrue(MusicPlayer.getInstance().getMediaPlayer().isPlaying());

        AppSettings.getInstance(app).preferences.edit().putInt("KEY_REPEAT", 0).putInt("KEY_SHUFFLE", 3).commit();
        MediaService.repeatMode = 0;
        MediaService.shuffleMode = 3;
        Set<Integer> steps = new HashSet<>();
        for (int i = 0; i < 6; i++) {
            int before = MediaService.queueIndex;
            later();
            finishTrack();
            // The step is taken modulo the five songs, plus 5 so a backward move stays positive.
            // For example, going from index 3 to 1 gives (1 − 3 + 5) % 5 = 3. In list order every
            // step would be 1, so more than one distinct step shows shuffle chose the tracks.
            steps.add((MediaService.queueIndex - before + 5) % 5);
        }
        assertTrue("shuffle steps " + steps, steps.size() > 1);
    }

    @Test
    public void theNotificationShowsTheSongItsButtonsControlPlaybackAndItsTapOpensThePlayer() throws Exception {
        start();
        playFromSongs("Another Day");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's RemoteViews are inflated into a FrameLayout, so its buttons can be
        // clicked like ordinary views.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Another Day", ((TextView) shown.findViewById(R.id.text_view_title)).getText().toString());

        // barrier pauses, banner_main skips forward and beginning goes back; the mini player
        // follows each change.
        tap(shown.findViewById(R.id.barrier));
        assertEquals(1, MediaService.isPaused);
        tap(shown.findViewById(R.id.banner_main));
        assertEquals("Bright Lights", playing());
        assertEquals("Bright Lights", miniPlayerTitle());
        later();
        tap(shown.findViewById(R.id.beginning));
        assertEquals("Another Day", playing());

        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The intent is delivered with onNewIntent, because the activity is already running; the
        // player must end up in center_horizontal.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, opened);
        StartApp.settle();
        assertEquals("TAG_FRAGMENT_PLAY_MUSIC", activity.getSupportFragmentManager().findFragmentById(R.id.center_horizontal).getTag());

        // native_ad_call_to_action closes playback: the service state becomes 2, the player stops,
        // the notification is removed and the activity drops its service.
        tap(shown.findViewById(R.id.native_ad_call_to_action));
        assertEquals(2, MediaService.playState);
        assertEquals(-1, MusicPlayer.getInstance().getState());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertNull(activity.getMediaService());
        // A second tap on close, with nothing bound any more, leaves the app standing (Android
        // throws on unbinding a connection that is not bound).
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        tap(shown.findViewById(R.id.native_ad_call_to_action));
        assertNull(activity.getMediaService());
    }

    private void press(int presses) {
        for (int i = 0; i < presses; i++) {
            // Each press is a key-down of the headset hook, the key a single-button headset sends.
            Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            // Android hands the button to the receiver registered for media buttons, a new one each time.
            new BroadcastReceiverHeadset().onReceive(app, button);
            // 100 ms of clock between presses keeps them close enough to count together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Half a second more after the last press lets the counted presses be acted on before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.settle();
    }

    @Test
    public void theHeadsetButtonPlaysPausesSkipsAndGoesBackByItsPresses() throws Exception {
        start();
        playFromSongs("Another Day");
        // One press pauses, two skip to the next song and resume, and three go back to the
        // previous song.
        press(1);
        assertEquals(1, MediaService.isPaused);
        press(2);
        assertEquals("Bright Lights", playing());
        assertEquals(0, MediaService.isPaused);
        later();
        press(3);
        assertEquals("Another Day", playing());
        // The next button, held past the skip guard, skips once: on its key-down, not its key-up.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            later();
            new BroadcastReceiverHeadset().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_MEDIA_NEXT)));
            StartApp.settle();
        }
        assertEquals("Bright Lights", playing());

        // With the headset setting off, a press must leave playback as it is.
        setting("KEY_VALUE_HEADSET", false);
        press(1);
        assertEquals(0, MediaService.isPaused);
    }

    private void plug(int state) {
        // The headset state goes out as a sticky broadcast with state 1 for plugged and 0 for
        // unplugged, the extra the receiver reads.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        StartApp.settle();
    }

    @Test
    public void unpluggingAndACallPauseAsTheSettingsSay() throws Exception {
        start();
        playFromSongs("Dawn");
        // Plugging in first gives a plugged state to leave, so the unplug that follows is a real
        // change.
        plug(1);
        plug(0);
        assertEquals(1, MediaService.isPaused);
        plug(1);
        assertEquals(0, MediaService.isPaused);

        // With the disconnect setting off, unplugging must no longer pause.
        setting("KEY_VALUE_DISCONNECT", false);
        plug(0);
        assertEquals(0, MediaService.isPaused);

        TelephonyManager phone = (TelephonyManager) StartApp.service.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses playback, and the call going idle resumes it, through the phone
        // state the service listens to.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        StartApp.settle();
        assertEquals(1, MediaService.isPaused);
        assertFalse(MusicPlayer.getInstance().getMediaPlayer().isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        StartApp.settle();
        assertEquals(0, MediaService.isPaused);
    }

    private LockScreenView lockScreen() {
        // The lock screen is added as a window of its own, so it is found among all windows. null
        // means none is showing.
        for (View window : StartApp.windows()) {
            if (window instanceof LockScreenView) {
                return (LockScreenView) window;
            }
        }
        return null;
    }

    @Test
    public void theLockScreenShowsWhenTheScreenTurnsOffOnlyWithItsSetting() throws Exception {
        start();
        playFromSongs("Dawn");
        // Turning the screen off without the lock-screen setting must add no lock window.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        StartApp.settle();
        assertNull(lockScreen());

        setting("KEY_VALUE_LOCK_SCREEN", true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        StartApp.settle();
        LockScreenView lock = lockScreen();
        assertNotNull(lock);
        assertNotNull(StartApp.find(lock, "Dawn"));
        // lock_next skips forward, and the lock window must update its title to the new song.
        tap(lock.findViewById(R.id.lock_next));
        assertEquals("Evening Walk", playing());
        assertNotNull(StartApp.find(lock, "Evening Walk"));
        tap(StartApp.find(lock, "Unlock"));
        assertNull(lockScreen());
    }

    @Test
    public void backWithNothingStackedAsksToExitElseGoesBack() throws Exception {
        start();
        tap("Songs");
        StartApp.closeFullScreenAds();
        // The first back leaves Songs for the screen below it, with no exit prompt.
        activity.onBackPressed();
        StartApp.settle();
        assertFalse(StartApp.visibleTexts().contains(activity.getString(R.string.s4)));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_SONG"));

        // With nothing left stacked, back shows the exit prompt (string s4) and the activity keeps
        // running.
        activity.onBackPressed();
        StartApp.settle();
        assertTrue(StartApp.visibleTexts().contains(activity.getString(R.string.s4)));
        assertFalse(activity.isFinishing());
    }
}
