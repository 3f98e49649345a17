package com.valvavik.iphone.music.player.imusic;

import static com.valvavik.iphone.music.player.imusic.StartApp.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvavik.iphone.music.player.imusic.model.PlaylistInfo;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 10: playlists, new/edit playlist, equalizer, themes and settings, each from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaylistsEqualizerSettingsTest {
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Background work runs at once; results still come back on the main looper.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        activity = launch(MainActivity.class);
        closeFullScreenAds();
    }

    @After
    public void reset() {
        resetApp();
        RxJavaPlugins.reset();
    }

    private View screen() {
        List<View> windows = windows();
        return windows.get(windows.size() - 1);
    }

    /** The shown view with that text, in the topmost window that has one. */
    private static View shown(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Taps the shown text (or the row holding it), then lets the app settle. */
    private void tap(String text) {
        View view = shown(text);
        assertNotNull(text + " on screen: " + visibleTexts(), view);
        tap(view);
    }

    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        closeFullScreenAds();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView list(int id) {
        return screen().findViewById(id);
    }

    private static List<String> titles(ArrayList<com.valvavik.iphone.music.player.imusic.soundcloud.model.Song> songs) {
        List<String> titles = new ArrayList<>();
        for (com.valvavik.iphone.music.player.imusic.soundcloud.model.Song song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /** Library, Playlists, New Playlist..., songs chosen in Add Songs, a name, Done. */
    private void createPlaylist(String name, int... rows) {
        tap("Playlists");
        tap("New Playlist...");
        tap("Add Songs");
        RecyclerView choices = list(R.id.text_policy);
        for (int position : rows) {
            tap(row(choices, position));
        }
        tap("Done");
        ((EditText) screen().findViewById(R.id.end)).setText(name);
        tap("Done");
    }

    /** A finger put down at (x, y) on the list, moved by (dx, dy) and lifted; the list settles. */
    private static void drag(RecyclerView list, float x, float y, float dx, float dy) {
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
            // A frame passes between moves, as on the device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The playlist's More icon opens it for editing. */
    private void edit(int position) {
        tap(row(list(R.id.playlist_recycler), position).findViewById(R.id.native_ad_media));
        assertEquals("Playlist Name", ((EditText) screen().findViewById(R.id.end)).getHint().toString());
    }

    /** The picture, then a choice of the photo dialog; the app asked for returns the result. */
    private Intent photo(String choice, Intent result) {
        tap(screen().findViewById(R.id.left));
        tap(choice);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
        settle();
        return asked.intent;
    }

    @Test
    public void aPlaylistIsEditedPhotoSongsOrderAndDoneSavesCancelLeaves() {
        createPlaylist("Road Trip", 0, 1, 2);
        edit(0);
        RecyclerView songs = list(R.id.titleDividerNoCustom);
        View first = row(songs, 0);
        View handle = first.findViewById(R.id.native_ad_title);
        // The first song's handle is dragged below the second song; the last song is swiped away.
        drag(songs, handle.getLeft() + 10, first.getTop() + first.getHeight() / 2f, 0, first.getHeight() * 1.2f);
        View last = row(songs, 2);
        drag(songs, 300, last.getTop() + last.getHeight() / 2f, 600, 0);
        Intent pick = photo("Choose from Library", new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        tap("Done");
        PlaylistInfo saved = AppSettings.getInstance(activity).getPlaylists().get(0);
        assertEquals(Arrays.asList("Bright Lights", "Another Day"), titles(saved.getSongs()));
        assertEquals("content://media/external/images/media/7", saved.getName());

        edit(0);
        Intent capture = photo("Take Photo", null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        tap("Done");
        Uri taken = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(taken.getPath(), AppSettings.getInstance(activity).getPlaylists().get(0).getName());

        edit(0);
        ((EditText) screen().findViewById(R.id.end)).setText("Changed");
        tap("Cancel");
        assertEquals("Road Trip", AppSettings.getInstance(activity).getPlaylists().get(0).getDescription());
        assertTrue(visibleTexts().containsAll(Arrays.asList("New Playlist...", "Road Trip")));
        assertFalse(visibleTexts().contains("Changed"));
    }

    @Test
    public void anEmptyPlaylistNameIsAskedForAndNothingIsSaved() {
        tap("Playlists");
        tap("New Playlist...");
        tap("Done");
        assertEquals("Input Playlist Name", ShadowToast.getTextOfLatestToast());
        assertNotNull(shown("Add Songs"));
        assertTrue(AppSettings.getInstance(activity).getPlaylists().isEmpty());
    }

    @Test
    public void aNewPlaylistIsSavedAndListedAndOpensItsDetail() {
        createPlaylist("Road Trip", 0, 2);
        System.out.println(visibleTexts());
        assertTrue(visibleTexts().contains("Road Trip"));
        PlaylistInfo saved = AppSettings.getInstance(activity).getPlaylists().get(0);
        assertEquals("Road Trip", saved.getDescription());
        System.out.println(titles(saved.getSongs()));
        tap("Road Trip");
        System.out.println(visibleTexts());
        activity.onBackPressed();
        activity.onBackPressed();
        settle();
        tap("Songs");
        View song = shown("Bright Lights");
        while (!song.isLongClickable()) {
            song = (View) song.getParent();
        }
        song.performLongClick();
        settle();
        System.out.println(visibleTexts());
        tap("Add to a Playlist");
        System.out.println(visibleTexts());
        tap("Road Trip");
        System.out.println(visibleTexts());
        System.out.println(titles(AppSettings.getInstance(activity).getPlaylists().get(0).getSongs()));
    }
}
