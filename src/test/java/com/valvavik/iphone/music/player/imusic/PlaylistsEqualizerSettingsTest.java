/*
 * Drives the music player under Robolectric, from a fresh launch in each test, to check playlists,
 * the equalizer, themes and settings. Three shadows replace the default replies of the player's
 * equalizer, bass boost and preset reverb, so the effects report presets and a level range. value
 * packs those replies. Tests find things by id or visible text through view and shown, and tap
 * through tap, which settles the main looper and calls closeFullScreenAds after every click.
 * Outcomes are read from AppSettings, from PlayerNotificationController's static effects, or from
 * the intents the activity starts. start swaps RxJava's io scheduler for the trampoline, and reset
 * puts it back after resetApp.
 */
package com.valvavik.iphone.music.player.imusic;

import static com.valvavik.iphone.music.player.imusic.StartApp.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvavik.iphone.music.player.imusic.model.PlaylistInfo;
import com.valvavik.iphone.music.player.imusic.service.PlayerNotificationController;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/** Issue 10: playlists, new/edit playlist, equalizer, themes and settings, each from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {
        PlaylistsEqualizerSettingsTest.DeviceEqualizer.class, PlaylistsEqualizerSettingsTest.DeviceBassBoost.class,
        PlaylistsEqualizerSettingsTest.DevicePresetReverb.class})
public class PlaylistsEqualizerSettingsTest {
    /**
     * The device's audio effects. Robolectric keeps what an effect is set to, but reports no
     * presets, a level range of 0..0 and fails on a value never set; a phone reports these.
     */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        /**
         * These are the names the preset spinner lists, and a spinner index is an index into this
         * array. So the test expects 10 entries, and selection 7 is "Jazz".
         */
        static final String[] PRESETS = {"Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};

        /**
         * Robolectric asks this for any parameter never set. The key's first int, read in native
         * order, is the parameter id. Reading through duplicate() leaves the caller's buffer
         * position and byte order as they were. Example: PARAM_LEVEL_RANGE answers -1500 and 1500,
         * the band range the bars use. Any id not listed, such as a band level or the current
         * preset, starts as a short 0.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            ByteBuffer param = key.duplicate().order(ByteOrder.nativeOrder());
            switch (param.getInt(0)) {
                case Equalizer.PARAM_NUM_BANDS:
                    return value((short) 5);
                case Equalizer.PARAM_LEVEL_RANGE:
                    return value((short) -1500, (short) 1500);
                case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                    return value((short) PRESETS.length);
                case Equalizer.PARAM_GET_PRESET_NAME:
                    // For a name query, the preset index is the int after the id, at byte 4. The
                    // name comes back NUL-terminated in ISO-8859-1, so index 9 gives the bytes of
                    // "Rock" followed by a 0.
                    return Optional.of(ByteBuffer.wrap((PRESETS[param.getInt(4)] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
                default:
                    return value((short) 0);
            }
        }
    }

    // This bass boost answers unset parameters from the method below rather than from
    // Robolectric's defaults, so the player can read its strength.
    @Implements(BassBoost.class)
    public static class DeviceBassBoost extends ShadowAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            // Strength is supported (an int); it starts at 0 (a short).
            return key.duplicate().order(ByteOrder.nativeOrder()).getInt(0) == BassBoost.PARAM_STRENGTH_SUPPORTED
                    ? Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(0, 1)) : value((short) 0);
        }
    }

    // Every unset reverb parameter reads as PRESET_NONE, so getPreset returns it until the app
    // picks a preset.
    @Implements(PresetReverb.class)
    public static class DevicePresetReverb extends ShadowAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            return value(PresetReverb.PRESET_NONE);
        }
    }

    // Packs shorts the way an effect replies: two bytes each in native byte order. Example:
    // value((short) 5) gives two bytes holding 5, and value(-1500, 1500) gives four bytes.
    static Optional<ByteBuffer> value(short... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 2).order(ByteOrder.nativeOrder());
        for (short value : values) {
            buffer.putShort(value);
        }
        // The puts leave the position at the end, and rewind sets it back to 0. Without it, a
        // reader would start past the last short.
        buffer.rewind();
        return Optional.of(buffer);
    }

    // This is the activity launched in start. Tests use it for shadowOf lookups of started
    // activities and as the context for AppSettings.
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
        // The app is reset first, while the trampoline handler is still installed. Only then do
        // the RxJava hooks return to their defaults for the next test.
        resetApp();
        RxJavaPlugins.reset();
    }

    /** The shown view with that id, in the topmost window that has one. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T view(int id) {
        // Windows are searched from the end of the list back to the start. The first match that
        // isShown wins, and null means no shown view has the id. The unchecked cast means a wrong
        // type only fails where the caller uses the result.
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return (T) view;
            }
        }
        return null;
    }

    /** The shown view with that text, in the topmost window that has one. */
    private static View shown(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            // find searches one window's view tree for the text. The first window, counting from
            // the end, that yields a view decides the result.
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
        // On failure the message lists visibleTexts, so a missing text also shows what the screen
        // held instead.
        assertNotNull(text + " on screen: " + visibleTexts(), view);
        tap(view);
    }

    private static void tap(View view) {
        // Climbs from the view holding the text to the nearest ancestor with a click listener, so
        // tapping a row's label clicks the row. Some ancestor must have a listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Settling and closing ads after every click means the next lookup sees the screen the
        // click led to.
        settle();
        closeFullScreenAds();
    }

    private static View row(RecyclerView list, int position) {
        // 720 by 1280 px is the qualifiers' 360 by 640 dp at xhdpi's factor of 2. Measuring and
        // laying out at that size makes the RecyclerView bind its rows before the lookup.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // reading itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(ArrayList<com.valvavik.iphone.music.player.imusic.soundcloud.model.Song> songs) {
        // Titles stay in list order, so the asserts check which songs are kept and in what order.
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
        // The Add Songs list. Each position tapped is an adapter position in it.
        RecyclerView choices = view(R.id.text_policy);
        for (int position : rows) {
            tap(row(choices, position));
        }
        // The first Done leaves Add Songs with the chosen rows. The name is typed next, and the
        // second Done saves the playlist.
        tap("Done");
        PlaylistsEqualizerSettingsTest.<EditText>view(R.id.end).setText(name);
        tap("Done");
    }

    /** A finger put down at (x, y) on the list, moved by (dx, dy) and lifted; the list settles. */
    private static void drag(RecyclerView list, float x, float y, float dx, float dy) {
        // All events share one down time, as a single gesture must.
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each a tenth of the offset. Example: dy of 120 px moves the
        // finger to y+12, y+24 … y+120.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
            // A frame passes between moves, as on the device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Two seconds of looper time let swipe and move animations finish before rows are read
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The playlist's More icon opens it for editing. */
    private void edit(int position) {
        // The icon lives inside the playlist's row, which row lays out first. The hint check
        // confirms the edit screen's name field is on top before the test goes on.
        tap(row(view(R.id.playlist_recycler), position).findViewById(R.id.native_ad_media));
        assertEquals("Playlist Name", PlaylistsEqualizerSettingsTest.<EditText>view(R.id.end).getHint().toString());
    }

    /** The picture, then a choice of the photo dialog; the app asked for returns the result. */
    private Intent photo(String choice, int resultCode, Intent result) {
        tap(view(R.id.left));
        tap(choice);
        // The choice started an activity for result. Its request is taken from the shadow and
        // answered with resultCode and result, as the other app would. The request is returned so
        // the caller can check its action and extras.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, resultCode, result);
        settle();
        return asked.intent;
    }

    @Test
    public void aPlaylistIsEditedPhotoSongsOrderAndDoneSavesCancelLeaves() {
        // Four songs, rows 0 to 3 of Add Songs.
        createPlaylist("Road Trip", 0, 1, 2, 3);
        edit(0);
        RecyclerView songs = view(R.id.titleDividerNoCustom);
        View first = row(songs, 0);
        View handle = first.findViewById(R.id.native_ad_title);
        View last = row(songs, 3);
        // The first song's handle is dragged below the second song; the third song is swiped
        // away, and the last one, below it, deleted by its DEL.
        drag(songs, handle.getLeft() + 10, first.getTop() + first.getHeight() / 2f, 0, first.getHeight() * 1.2f);
        View third = row(songs, 2);
        // A horizontal drag of 600 px from x 300 across the third row, most of the 720 px width.
        drag(songs, 300, third.getTop() + third.getHeight() / 2f, 600, 0);
        // last was captured before the drags. This check shows the view still holds "Dawn", so its
        // DEL button removes that song.
        assertEquals("Dawn", ((TextView) last.findViewById(R.id.textView7)).getText().toString());
        tap(last.findViewById(R.id.right_to_left));
        Intent pick = photo("Choose from Library", Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        tap("Done");
        // After Done two of the four songs remain, with the dragged first song now second. The
        // picture's URI is read back through getName.
        PlaylistInfo saved = AppSettings.getInstance(activity).getPlaylists().get(0);
        assertEquals(Arrays.asList("Bright Lights", "Another Day"), titles(saved.getSongs()));
        assertEquals("content://media/external/images/media/7", saved.getName());

        // A photo the user cancels leaves the picture as it was.
        edit(0);
        // A cancelled capture returns no data. The later check shows the stored URI is unchanged.
        photo("Take Photo", Activity.RESULT_CANCELED, null);
        tap("Done");
        assertEquals("content://media/external/images/media/7", AppSettings.getInstance(activity).getPlaylists().get(0).getName());

        edit(0);
        Intent capture = photo("Take Photo", Activity.RESULT_OK, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        tap("Done");
        // EXTRA_OUTPUT in the capture request is where the camera app writes the photo.
        Uri taken = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A content:// URI, as Android 7+ requires, for the file the playlist keeps.
        assertEquals("content", taken.getScheme());
        // The URI's path is "/root" followed by the path the playlist stores through getName, so
        // both point at the same file.
        assertEquals("/root" + AppSettings.getInstance(activity).getPlaylists().get(0).getName(), taken.getPath());

        edit(0);
        PlaylistsEqualizerSettingsTest.<EditText>view(R.id.end).setText("Changed");
        tap("Cancel");
        // Cancel keeps the stored name, read through getDescription, and returns to the Playlists
        // list without the typed text.
        assertEquals("Road Trip", AppSettings.getInstance(activity).getPlaylists().get(0).getDescription());
        assertTrue(visibleTexts().containsAll(Arrays.asList("New Playlist...", "Road Trip")));
        assertFalse(visibleTexts().contains("Changed"));
    }

    @Test
    public void anEmptyPlaylistNameIsAskedForAndNothingIsSaved() {
        tap("Playlists");
        tap("New Playlist...");
        tap("Done");
        // Done with an empty name shows this toast and stays on the screen that still offers Add
        // Songs.
        assertEquals("Input Playlist Name", ShadowToast.getTextOfLatestToast());
        assertNotNull(shown("Add Songs"));
        assertTrue(AppSettings.getInstance(activity).getPlaylists().isEmpty());
    }

    @Test
    public void aNewPlaylistIsSavedListedOpensItsDetailAndTakesASongFromItsMenu() {
        createPlaylist("Road Trip", 0, 2);
        assertTrue(visibleTexts().containsAll(Arrays.asList("Playlists", "New Playlist...", "Road Trip")));
        // Rows 0 and 2 give these titles, in the order chosen.
        assertEquals(Arrays.asList("Another Day", "Cold Water"), titles(AppSettings.getInstance(activity).getPlaylists().get(0).getSongs()));
        tap("Road Trip");
        assertTrue(visibleTexts().containsAll(Arrays.asList("Road Trip", "2 songs", "Another Day", "Cold Water")));

        // The playlist's own song goes to a playlist too; back on the Playlists, a tap still opens one.
        songMenu("Cold Water");
        tap("Add to a Playlist");
        // The picker lies over the Playlists that opened the playlist.
        tap(find(((MainActivity) activity).getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PLAYLIST").getView(), "Road Trip"));
        activity.onBackPressed();
        settle();
        // With Shuffle gone, the playlist's detail is closed and the Playlists list is showing.
        assertFalse(visibleTexts().contains("Shuffle"));
        tap("Road Trip");
        assertTrue(visibleTexts().containsAll(Arrays.asList("Road Trip", "Shuffle", "Cold Water")));

        // Back in the library, a song's menu adds it to the playlist tapped.
        activity.onBackPressed();
        // Two backs leave the detail and then the Playlists screen, back to the library.
        activity.onBackPressed();
        settle();
        tap("Songs");
        songMenu("Bright Lights");
        tap("Add to a Playlist");
        tap("Road Trip");
        // Tapping a playlist in the picker adds the song and closes the picker, so no New
        // Playlist... row is left.
        assertNull(shown("New Playlist..."));
        // Additions append and duplicates are kept: Cold Water appears twice, and Bright Lights is
        // last.
        assertEquals(Arrays.asList("Another Day", "Cold Water", "Cold Water", "Bright Lights"),
                titles(AppSettings.getInstance(activity).getPlaylists().get(0).getSongs()));
    }

    private static void songMenu(String title) {
        View song = shown(title);
        // Climbs to the nearest long-clickable ancestor, whose long click opens the song's menu.
        // Some ancestor must be long-clickable.
        while (!song.isLongClickable()) {
            song = (View) song.getParent();
        }
        song.performLongClick();
        settle();
    }

    /** A finger put on the view at (x, y) of its size, and lifted. */
    private static void touch(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // x and y are fractions of the view's size. Example: (0.5, 0.75) on a 100 by 400 px view
        // lands at (50, 300).
        float px = view.getWidth() * x, py = view.getHeight() * y;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, px, py, 0));
        // Down and up at the same point 50 ms apart make a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, px, py, 0));
        settle();
    }

    private void playSong(String title) {
        // The library tab comes first, so Songs is on screen whichever tab was open.
        tap(activity.findViewById(R.id.tab_library));
        tap("Songs");
        tap(title);
    }

    @Test
    public void theEqualizerReachesThePlayersEffectsAndIsKeptForTheNextStart() {
        // Playing a song creates the player's effects, which the test reads through
        // PlayerNotificationController's static fields.
        playSong("Another Day");
        tap(activity.findViewById(R.id.tab_equalizer));
        Spinner presets = view(R.id.spinner_preset);
        assertEquals(10, presets.getCount());
        presets.setSelection(9);
        settle();
        // The spinner index reaches the equalizer unchanged as the preset number.
        assertEquals(9, PlayerNotificationController.equalizer.getCurrentPreset());
        // The switch turns from presets to the bands.
        tap(view(R.id.img_swipe_enable_or_not));
        assertFalse(presets.isEnabled());
        // Top of the 60 Hz bar: it is expected at the range's top, 1500. Touching 3/4 down the
        // 3600 Hz bar is expected to give -750.
        touch(view(R.id.sb_60hz), 0.5f, 0f);
        touch(view(R.id.sb_3600hz), 0.5f, 0.75f);
        touch(view(R.id.checkbox), 1f, 0.4f);
        touch(view(R.id.chains), 0.5f, 0f);
        // Bands 0 and 3 hold the two bar levels. The bass strength and the reverb preset come from
        // the last two touches.
        assertEffects(1500, -750, 842, 3);

        // Settings leaves the screen; the next song starts with new effects from what was kept.
        tap(activity.findViewById(R.id.tab_setting));
        // A new song creates new effects, so matching values show they came from what was stored.
        playSong("Bright Lights");
        assertEffects(1500, -750, 842, 3);
        tap(activity.findViewById(R.id.tab_equalizer));
        // Progress and level differ by 1500, the range's bottom, below 0. Progress 3000 is level
        // 1500, and progress 750 is level -750.
        assertEquals(3000, ((SeekBar) view(R.id.sb_60hz)).getProgress());
        assertEquals(750, ((SeekBar) view(R.id.sb_3600hz)).getProgress());
        // The bars are enabled again, so the switch to bands was kept too.
        assertTrue(view(R.id.sb_60hz).isEnabled());
    }

    private static void assertEffects(int band60Hz, int band3600Hz, int bass, int reverb) {
        // Band 0 is read for the 60 Hz bar and band 3 for the 3600 Hz bar. Bass boost and reverb
        // must also both be enabled.
        assertEquals(band60Hz, PlayerNotificationController.equalizer.getBandLevel((short) 0));
        assertEquals(band3600Hz, PlayerNotificationController.equalizer.getBandLevel((short) 3));
        assertEquals(bass, PlayerNotificationController.bassBoost.getRoundedStrength());
        assertEquals(reverb, PlayerNotificationController.presetReverb.getPreset());
        assertTrue(PlayerNotificationController.bassBoost.getEnabled() && PlayerNotificationController.presetReverb.getEnabled());
    }

    @Test
    public void aPresetPickedIsKeptForTheNextSongAndShownWhenTheEqualizerOpensAgain() {
        playSong("Another Day");
        tap(activity.findViewById(R.id.tab_equalizer));
        PlaylistsEqualizerSettingsTest.<Spinner>view(R.id.spinner_preset).setSelection(7);
        settle();
        tap(activity.findViewById(R.id.tab_setting));
        playSong("Bright Lights");
        // The preset chosen during the first song is applied when the second song creates its
        // equalizer.
        assertEquals(7, PlayerNotificationController.equalizer.getCurrentPreset());
        tap(activity.findViewById(R.id.tab_equalizer));
        // "Jazz" is PRESETS[7], so the reopened screen shows the stored index.
        assertEquals("Jazz", PlaylistsEqualizerSettingsTest.<Spinner>view(R.id.spinner_preset).getSelectedItem());
        assertEquals(7, PlayerNotificationController.equalizer.getCurrentPreset());
    }

    /** Lets the main looper run until the image shows (images load in the background). */
    private static ImageView loaded(ImageView image) throws InterruptedException {
        // Waits at most 100 rounds of 20 ms, about two seconds. The image is returned either way,
        // so the caller's assertNotNull reports a drawable that never came.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            settle();
        }
        return image;
    }

    /** The colour the screen shows below the library's rows. */
    private static int background(Activity activity) {
        Bitmap bitmap = drawn(activity);
        // Samples the horizontal middle, three quarters of the way down the drawn screen.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() * 3 / 4);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aThemeChosenChangesTheColoursAndBackground() throws Exception {
        tap(activity.findViewById(R.id.tab_setting));
        tap("Themes");
        RecyclerView themes = view(R.id.recyclerView);
        // Row 1 is the Black theme, and row 0 is the one in use at the start.
        View black = row(themes, 1);
        assertEquals("Black", ((TextView) black.findViewById(R.id.txt_name_theme)).getText().toString());
        assertNotNull(loaded(black.findViewById(R.id.search_edit_frame)).getDrawable());
        assertNotNull(loaded(row(themes, 0).findViewById(R.id.search_edit_frame)).getDrawable());
        // The tick is on the theme in use.
        assertTrue(row(themes, 0).findViewById(R.id.linear).isShown());
        assertFalse(black.findViewById(R.id.linear).isShown());
        // The default theme shows white there before any change.
        assertEquals(Color.WHITE, background(activity));
        tap(black);
        tap("Apply");

        // The player starts anew, in the black theme.
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        Activity themed = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        settle();
        closeFullScreenAds();
        assertEquals(Color.parseColor("#0D0D0D"), background(themed));
        assertEquals(Color.WHITE, ((TextView) themed.findViewById(R.id.txtHeader)).getCurrentTextColor());
        assertEquals(Color.parseColor("#04D3A8"), ((TextView) themed.findViewById(R.id.tab_library)).getCurrentTextColor());

        // Every tab, and the mini player, show their texts on the theme's dark backdrop.
        tap(themed.findViewById(R.id.tab_library));
        tap("Songs");
        tap("Another Day");
        assertReadable(themed, themed.findViewById(R.id.textNameSong));
        // So do the player's times, artist line and words.
        tap(themed.findViewById(R.id.relativeLayout));
        // One second of looper time lets the player screen's delayed updates run before its
        // colours are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertPlayerReadable(themed, Color.parseColor("#04D3A8"));
        themed.onBackPressed();
        settle();
        tap(themed.findViewById(R.id.tab_search));
        assertReadable(themed, themed.findViewById(R.id.txt_large_title));
        assertReadable(themed, themed.findViewById(R.id.txt_title_recent));
        tap(themed.findViewById(R.id.tab_browser));
        // The browser tab keeps the theme's dark backdrop too.
        assertEquals(Color.parseColor("#0D0D0D"), background(themed));
    }

    private static int switchImage(int id) {
        // The resource the drawable was created from tells the on and off switch images apart.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private Intent opened(String row) {
        tap(row);
        // Returns the intent the tap started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsSwitchesAreKeptAndTheLinksOpen() {
        tap(activity.findViewById(R.id.tab_setting));
        // The lock screen switch starts off.
        assertEquals(R.drawable.ic_switch_off, switchImage(R.id.notification_background));
        // Turning the lock screen player on asks for the overlay permission; the user grants it.
        tap("Lock Screen Player");
        tap("Yes");
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        // Permission is granted before the result comes back, so the app's check on receiving the
        // result sees it.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        settle();
        // These three switches start on, so one tap each turns them off.
        tap("Play When Headphones Connect");
        tap("Pause When Disconnected");
        tap("Resume When Connected");

        // Leaving and reopening the tab rebuilds the switches from stored values.
        tap(activity.findViewById(R.id.tab_library));
        tap(activity.findViewById(R.id.tab_setting));
        assertEquals(R.drawable.ic_switch_on, switchImage(R.id.notification_background));
        for (int id : new int[]{R.id.native_icon_view, R.id.native_ad_social_context, R.id.native_ad_icon}) {
            assertEquals(R.drawable.ic_switch_off, switchImage(id));
        }
        android.content.SharedPreferences kept = AppSettings.getInstance(activity).getPreferences();
        // Each default is the opposite of the expected value, so a key never written fails.
        assertTrue(kept.getBoolean("KEY_VALUE_LOCK_SCREEN", false));
        for (String key : new String[]{"KEY_VALUE_HEADSET", "KEY_VALUE_DISCONNECT", "KEY_VALUE_CONNECT"}) {
            assertFalse(key, kept.getBoolean(key, true));
        }

        assertEquals("market://details?id=" + activity.getPackageName(), opened("Rate This App").getDataString());
        // Send Feedback starts a chooser, and EXTRA_INTENT carries the mail inside it.
        Intent mail = opened("Send Feedback").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("FeedBack Music", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent policy = opened("Privacy Policy");
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The privacy row opens the URL kept in the link_policy string resource.
        assertEquals(activity.getString(R.string.link_policy), policy.getDataString());
    }
}
