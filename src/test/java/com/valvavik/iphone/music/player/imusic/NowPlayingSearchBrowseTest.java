/*
 * Drives MainActivity under Robolectric through the now-playing screen and its options, the Search
 * panel and the Browse tab. Before each test, the RxJava io scheduler is swapped for the
 * trampoline and the activity is launched, so loads finish inside each tap. The tap helpers find a
 * text or id, click it, then let the looper and delayed work run. Results are read from the views,
 * the MusicPlayer singleton, MediaService's static fields, the AppSettings preferences and
 * Robolectric's shadows for dialogs, alarms, notifications and started activities. After each test
 * the app and RxJava's scheduler hooks are reset, so no state or scheduler carries into the next
 * test.
 */
package com.valvavik.iphone.music.player.imusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvavik.iphone.music.player.imusic.broadcast.BroadReceiverSleepMode;
import com.valvavik.iphone.music.player.imusic.service.MediaService;
import com.valvavik.iphone.music.player.imusic.soundcloud.SoundCloudApi;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Issue 9: the now-playing screen, its options, the Search and Browse tabs, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NowPlayingSearchBrowseTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Online and library loads answer in turn; the main thread stays the looper's.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = StartApp.launch(MainActivity.class);
        StartApp.closeFullScreenAds();
    }

    @After
    public void reset() {
        StartApp.resetApp();
        // Restores RxJava's default schedulers, so the trampoline set at the start does not reach
        // tests in other classes.
        RxJavaPlugins.reset();
    }

    private void settle() {
        // Runs half a second of main-looper clock, so posted and short-delayed work lands before
        // the next check.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        StartApp.settle();
        StartApp.closeFullScreenAds();
    }

    /**
     * Taps the shown text in the topmost window that shows it, or the list row holding it; in the
     * screen's window, the now-playing screen covers the tab's screen that stays below it.
     */
    private void tap(String text) {
        View view = null;
        List<View> windows = StartApp.windows();
        // Non-null only while the now-playing screen is open; it narrows the search of the
        // activity's own window below.
        Fragment player = activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PLAY_MUSIC");
        // Windows are walked from last to first, so a dialog or popup wins over the screen under
        // it. The loop stops at the first match.
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            view = StartApp.find(player != null && windows.get(i) == activity.getWindow().getDecorView()
                    ? player.getView() : windows.get(i), text);
        }
        assertNotNull(text + " on screen", view);
        // Climbs from the matched text to a clickable ancestor, but stops at a direct child of a
        // RecyclerView, so a list row is clicked as a whole even when the row itself is not marked
        // clickable.
        while (!view.isClickable() && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String playing() {
        return MusicPlayer.getInstance().getSong().getTitle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and meta state is 0. Only the action and coordinates
        // matter to the views that handle these events.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Each event goes back to the MotionEvent pool once dispatched, as obtain() requires.
        event.recycle();
    }

    /** Library, Songs, a song, then the mini player: the now-playing screen of that song. */
    private void openPlayerOn(String song) {
        tap("Songs");
        tap(song);
        openPlayerFromTheMiniPlayer();
    }

    private void openPlayerFromTheMiniPlayer() {
        tap(R.id.relativeLayout);
        // A full second of clock runs before checks, so work posted with a delay while the screen
        // opens has happened.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        StartApp.settle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nowPlayingShowsTheSongAndItsControlsWork() throws Exception {
        openPlayerOn("Bright Lights");
        // The times, the artist line and the words of the handle and controls read on the backdrop.
        StartApp.assertPlayerReadable(activity, Color.parseColor("#ff2d54"));
        // The view with id multi_autocomplete shows the title, and edit_text shows the artist
        // joined to the album with " - ".
        assertEquals("Bright Lights", text(R.id.multi_autocomplete));
        assertEquals("Zed Band - " + MusicPlayer.getInstance().getSong().getNameAlbum(), text(R.id.edit_text));
        // The elapsed-time label must change after three seconds of clock, which shows the
        // player's progress updates run on the looper.
        String begin = text(R.id.tv_single_chat_time);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertNotEquals(begin, text(R.id.tv_single_chat_time));
        // The remaining-time label starts with "-2:5", meaning between 2:50 and 2:59 is left of
        // the playing track.
        assertTrue(text(R.id.tv_single_chat_fullname).startsWith("-2:5"));

        // layout_native_admob skips forward, so the next song in the list, "Cold Water", must both
        // show and play.
        tap(R.id.layout_native_admob);
        assertEquals("Cold Water", text(R.id.multi_autocomplete));
        assertEquals("Cold Water", playing());
        // Press guards are waited out first; without this, the back control could come too soon
        // after the skip to act.
        StartApp.waitOutPressGuards(activity);
        tap(R.id.left_to_right);
        assertEquals("Bright Lights", playing());
        // layout_view_ad toggles playback: the first tap pauses and the second resumes the same
        // media player.
        tap(R.id.layout_view_ad);
        assertFalse(MusicPlayer.getInstance().getMediaPlayer().isPlaying());
        tap(R.id.layout_view_ad);
        assertTrue(MusicPlayer.getInstance().getMediaPlayer().isPlaying());

        ((SeekBar) activity.findViewById(R.id.volume_media)).setProgress(5);
        // The volume bar writes straight into the music stream, so progress 5 reads back as stream
        // volume 5.
        assertEquals(5, ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        tap("Shuffle");
        tap("Repeat");
        // One tap on each option stores 3 for shuffle and 1 for repeat. Reading with a default of
        // 0 shows a value was actually saved.
        assertEquals(3, AppSettings.getInstance(activity).preferences.getInt("KEY_SHUFFLE", 0));
        assertEquals(1, AppSettings.getInstance(activity).preferences.getInt("KEY_REPEAT", 0));

        // The up-next queue: the handle of the first row dragged two rows down, then a tap.
        RecyclerView queue = activity.findViewById(R.id.recycler_playing);
        assertEquals(6, queue.getAdapter().getItemCount());
        View first = queue.getChildAt(0);
        View handle = first.findViewById(R.id.native_ad_title);
        // The touch point is the handle's horizontal centre and the first row's vertical middle,
        // so the drag starts from the handle.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        touch(queue, MotionEvent.ACTION_DOWN, x, y);
        // Five moves of half a row each, with 100 ms of clock after every move, end 2.5 rows below
        // the start. The drag then follows step by step instead of jumping.
        for (int step = 1; step <= 5; step++) {
            touch(queue, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() / 2f);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // For a row height h, the drag starts at 0.5h and ends at 3h, inside the third row, so the
        // dragged song lands at index 2. The service's song list reflects that.
        touch(queue, MotionEvent.ACTION_UP, x, y + 2.5f * first.getHeight());
        settle();
        assertEquals("Another Day", StartApp.service.getSongs().get(2).getTitle());
        tap("Dawn");
        assertEquals("Dawn", playing());

        // Swiping the screen down past a fifth of its height, through the window as a device
        // sends it, closes it: the home screen with the mini player is back, over the Songs.
        int[] at = new int[2];
        // Coordinates are made window-relative from the swipe layout's position, because the
        // events go to the decor view as a device would send them.
        activity.findViewById(R.id.swipeBackLayout).getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        touch(window, MotionEvent.ACTION_DOWN, at[0] + 300, at[1] + 100);
        // A short 60 px move comes before the long one, so the gesture is already a drag when the
        // large move arrives.
        touch(window, MotionEvent.ACTION_MOVE, at[0] + 300, at[1] + 160);
        // The screen is 640dp at xhdpi, which is 1280 px, and a fifth of that is 256 px. The 400
        // px drag passes it.
        touch(window, MotionEvent.ACTION_MOVE, at[0] + 300, at[1] + 500);
        touch(window, MotionEvent.ACTION_UP, at[0] + 300, at[1] + 500);
        settle();
        assertTrue(StartApp.visibleTexts().contains("Dawn"));
        assertSongsBack("Evening Walk");
    }

    /** The now-playing screen is closed and the Songs that opened it show again and play a tap. */
    private void assertSongsBack(String song) throws InterruptedException {
        // With no player fragment left, a tap on the Songs list must reach the list, not a screen
        // lying over it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PLAY_MUSIC"));
        StartApp.waitOutPressGuards(activity);
        tap(song);
        assertEquals(song, playing());
    }

    @Test
    public void lyricsShowAndTheOptionsShareAndArmTheSleepTimer() throws Exception {
        openPlayerOn("Evening Walk");
        // Two lyric lines show collapsed. Read More turns the toggle's label to Collapse.
        assertEquals("Walking out when the day is done\nLights come on along the road", text(R.id.expandableTextView));
        tap("Read More");
        assertEquals("Collapse", text(R.id.tv_load_more));
        // Another song of the queue shows its own lyrics: none.
        StartApp.waitOutPressGuards(activity);
        tap("Dawn");
        // "Dawn" has no lyrics, so the whole lyrics area is gone instead of showing empty.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_lyrics).getVisibility());

        // The view with id parent opens the options menu where Share Song, Sleep Timer and Add to
        // a Playlist are listed.
        tap(R.id.parent);
        tap("Share Song");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Android 7+ refuses a file:// URI from an app that targets 24 or more.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // The sleep timer: the wheel turned one step to 5 minutes, then Done.
        tap(R.id.parent);
        tap("Sleep Timer");
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_minutes);
        // An 80 px upward drag on the wheel turns it by one step, which sets 5 minutes.
        touch(wheel, MotionEvent.ACTION_DOWN, 100, 200);
        touch(wheel, MotionEvent.ACTION_MOVE, 100, 120);
        touch(wheel, MotionEvent.ACTION_UP, 100, 120);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_timer_confirm).performClick();
        settle();
        assertEquals(5, AppSettings.getInstance(activity).preferences.getInt("KEY_SLEEP_MODE", 0));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm must fire 5 × 60000 = 300000 ms from now, give or take 2000 ms for time spent
        // between scheduling and this check.
        assertEquals(5 * 60000, alarm.triggerAtTime - System.currentTimeMillis(), 2000);

        // When it fires, Android hands its intent to the receiver the manifest names: playback stops.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(BroadReceiverSleepMode.class.getName(), fired.getComponent().getClassName());
        // onReceive is called directly with the alarm's saved intent, because Robolectric does not
        // fire the alarm itself.
        new BroadReceiverSleepMode().onReceive(activity.getApplicationContext(), fired);
        settle();
        assertEquals(2, MediaService.playState);
        assertFalse(MusicPlayer.getInstance().getMediaPlayer() != null && MusicPlayer.getInstance().getMediaPlayer().isPlaying());
        // The default of -1 makes a missing key fail this check, so only a timer explicitly reset
        // to 0 passes.
        assertEquals(0, AppSettings.getInstance(activity).preferences.getInt("KEY_SLEEP_MODE", -1));

        // Back, the close arrow, and Add to a Playlist then Back each leave the Songs working.
        activity.onBackPressed();
        settle();
        assertSongsBack("Another Day");
        openPlayerFromTheMiniPlayer();
        tap(R.id.search_go_btn);
        assertSongsBack("Bright Lights");
        openPlayerFromTheMiniPlayer();

        // Add to a Playlist: the player closes and the playlists open to take the song.
        tap(R.id.parent);
        tap("Add to a Playlist");
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PLAY_MUSIC"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PLAYLIST"));
        assertTrue(StartApp.visibleTexts().contains("New Playlist..."));
        activity.onBackPressed();
        settle();
        assertSongsBack("Cold Water");
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.end_padder)).setText(text);
        settle();
    }

    /** Opens the search panel from the Search tab and submits text as the keyboard's search key. */
    private EditText searchOnline(String text) {
        tap(R.id.tab_search);
        // relative_search opens the panel, which makes the end_padder field reachable.
        tap(R.id.relative_search);
        EditText field = activity.findViewById(R.id.end_padder);
        field.setText(text);
        // Submits through the editor action with IME_ACTION_SEARCH, the same path the keyboard's
        // search key takes.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        return field;
    }

    private boolean searchOpen() {
        // The panel counts as open only while relative_container is VISIBLE; GONE and INVISIBLE
        // both count as closed.
        return activity.findViewById(R.id.relative_container).getVisibility() == View.VISIBLE;
    }

    @Test
    public void searchFindsLocalAndOnlineSongsAndKeepsRecentSearches() throws Exception {
        EditText field = searchOnline("night");
        tap("Night Driver");
        assertEquals("Night Driver", playing());
        // The online result carries its uploader in user.username, which is how this online song
        // is told apart from a library one.
        assertEquals("The Low Tides", MusicPlayer.getInstance().getSong().user.username);

        tap("Cancel");
        assertFalse(searchOpen());
        // The submitted query is kept as a recent search; tapping it reopens the panel with the
        // query back in the field.
        tap("night");
        assertTrue(searchOpen());
        assertEquals("night", field.getText().toString());
        activity.onBackPressed();
        settle();
        assertFalse(searchOpen());
        tap("Clear");
        assertFalse(StartApp.visibleTexts().contains("night"));

        tap(R.id.relative_search);
        // txt_library switches the panel to library results, so typing filters the local songs.
        tap(R.id.txt_library);
        type("a");
        // A long press opens the song's menu and plays nothing.
        StartApp.longPress(activity, StartApp.find(activity.findViewById(R.id.recycler_results), "Another Day"));
        tap("Cancel");
        assertTrue(searchOpen());
        StartApp.waitOutPressGuards(activity);
        tap("Another Day");
        assertEquals("Another Day", playing());
        type("night");
        List<String> shown = StartApp.visibleTexts();
        // The shown texts are put in the failure message, so a missing section shows what was on
        // screen instead.
        assertTrue(shown.toString(), shown.contains("Albums") && shown.contains("Night Drive"));
        tap("Night Drive");
        // The album opens as the fragment tagged TAG_FRAGMENT_DETAIL; its view must list the
        // album's song.
        View album = activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL").getView();
        assertNotNull(StartApp.find(album, "Another Day"));
    }

    @Test
    public void browsePlaysChartCardsAndOpensGenresAndCharts() throws Exception {
        tap(R.id.tab_browser);
        // The first card of the top chart plays it.
        View card = StartApp.find(activity.getWindow().getDecorView(), "Neon Rain");
        // Climbs from the title to the card root, whose id is btn_crash, because the play control
        // is found under that root.
        while (card.getId() != R.id.btn_crash) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.progress_horizontal).performClick();
        settle();
        assertEquals("Neon Rain", playing());

        tap("Genres");
        tap("Electronic");
        // All four songs of the Electronic genre must show, not just the first that fits on
        // screen.
        assertTrue(StartApp.visibleTexts().containsAll(java.util.Arrays.asList("Neon Rain", "Circuit Bloom", "Night Shift Signal", "Low Orbit")));
        StartApp.waitOutPressGuards(activity);
        tap("Low Orbit");
        assertEquals("Low Orbit", playing());
        StartApp.waitOutPressGuards(activity);
        // After "Low Orbit", submenuarrow returns play to "Neon Rain", and
        // tag_unhandled_key_listeners sets the service's shuffle mode to 3.
        tap(R.id.submenuarrow);
        assertEquals("Neon Rain", playing());
        StartApp.waitOutPressGuards(activity);
        tap(R.id.tag_unhandled_key_listeners);
        assertEquals(3, MediaService.shuffleMode);
        // Two backs leave the genre list and then the genres, returning to the Browse screen.
        activity.onBackPressed();
        settle();
        activity.onBackPressed();
        settle();

        tap("Top Charts");
        assertTrue(StartApp.visibleTexts().containsAll(java.util.Arrays.asList("Top Charts", "Paper Lanterns", "Iron Road")));
        activity.onBackPressed();
        settle();
        tap("New & Hot");
        assertTrue(StartApp.visibleTexts().contains("New & Hot"));
        // Checking the adapter's count, not just the heading, shows the New & Hot rows were
        // actually loaded.
        assertTrue(((RecyclerView) activity.findViewById(R.id.normal_window)).getAdapter().getItemCount() > 0);
        // Made again from its saved state, as the system does after a rotation, the open chart
        // restores without its setter having run.
        android.os.Bundle state = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        // The check is that building the activity from the saved bundle and settling do not throw.
        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup(state);
        settle();
    }

    @Test
    public void withTheCatalogueUnreachableTheListsSaySo() {
        // The catalogue server setting points at port 1 on the local machine, so every catalogue
        // request fails to connect.
        System.setProperty(SoundCloudApi.SERVER_SETTING, "http://127.0.0.1:1");
        tap(R.id.tab_browser);
        // With no data, the view with id tag_unhandled_key_event_manager stays GONE on Browse, and
        // Top Charts shows the connection error text.
        assertEquals(View.GONE, activity.findViewById(R.id.tag_unhandled_key_event_manager).getVisibility());
        tap("Top Charts");
        assertTrue(StartApp.visibleTexts().contains("Cannot connect. Please try again."));
        activity.onBackPressed();
        settle();

        searchOnline("night");
        // An online search that cannot connect leaves the view with id right GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.right).getVisibility());
    }

    @Test
    public void theNotificationOpensNowPlayingWhenTheAppStartsFromIt() {
        tap("Songs");
        tap("Dawn");
        android.app.NotificationManager manager = (android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification's content intent is taken out, to start the app exactly as
        // a tap on the notification would.
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The user leaves the app; the music plays on. A tap on the notification starts it again.
        activity.finish();
        // The new activity is built with that intent while the music is still playing; it must
        // open straight on the now-playing screen.
        MainActivity again = org.robolectric.Robolectric.buildActivity(MainActivity.class, open).setup().get();
        activity = again;
        settle();
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PLAY_MUSIC"));
        assertEquals("Dawn", text(R.id.multi_autocomplete));
    }
}
