/*
 * Robolectric tests that drive the Library tab of the main activity the way a user would: they
 * find views by their text, tap them, and then check what is shown, what plays, what the playback
 * service queues and what the settings keep. Each test launches the activity fresh, with the
 * RxJava io and main-thread schedulers swapped for trampoline so that loading work runs inline.
 * After each test the app and the plugins are reset. All lookups go through screen(), which picks
 * the dialog on top or else the fragment in add_fragment. Taps settle the main looper before the
 * next check.
 */
package com.valvavik.iphone.music.player.imusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.model.PlaylistInfo;
import com.valvavik.iphone.music.player.imusic.service.MediaService;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

/** Issue 8: the Library menu and the screens it opens, from the start as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryJobsTest {
    /**
     * A fresh directory for each test, removed afterwards; only the song-menu test fills it, with
     * copies of songs it may delete.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Reassigned by restart(), so helpers that read tab views or settings always use the running
     * activity.
     */
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Trampoline runs each scheduled task at once on the calling thread, so library queries
        // have finished by the time a tap returns and the assertions see the loaded lists.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Launched only after the schedulers are replaced, so the first load is inline too.
        activity = StartApp.launch(MainActivity.class);
        StartApp.closeFullScreenAds();
    }

    @After
    public void reset() {
        // Resets the app before the Rx plugins, while work triggered during the reset still runs
        // on trampoline.
        StartApp.resetApp();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A dialog over the screen, else the screen on top of the home screen's tab. */
    private View screen() {
        // The last root in the list is taken as the window on top.
        List<View> roots = StartApp.windows();
        View top = roots.get(roots.size() - 1);
        // Any window type other than the activity's base window counts as a dialog and is searched
        // whole. Otherwise only the add_fragment fragment's view is searched, so texts of the home
        // tab underneath are never matched. With no fragment there, this throws
        // NullPointerException.
        return ((WindowManager.LayoutParams) top.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                ? top : activity.getSupportFragmentManager().findFragmentById(R.id.add_fragment).getView();
    }

    /**
     * Fails with the visible texts listed, so a failed lookup shows what the screen held instead.
     */
    private View view(String text) {
        View found = StartApp.find(screen(), text);
        if (found == null) throw new AssertionError("not on screen: " + text + " in " + texts());
        return found;
    }

    /** The texts shown on the screen (or dialog) on top. */
    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(screen(), texts);
        return texts;
    }

    /**
     * Depth-first, with each parent before its children in child order, so the list follows the
     * view tree. Tests rely on this when they use indexOf, for example a count label sitting just
     * before its folder name. Hidden or empty TextViews are skipped.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Starts the app anew, as a new process would. */
    private void restart() throws Exception {
        // Builds a fresh activity on reset app state. Saved settings survive this, which is what
        // the restart checks depend on.
        StartApp.resetApp();
        // Writes the application's adManager field before the launch, so the new activity starts
        // with it already set.
        ReflectionHelpers.setField(iMusicApplication.getInstance(), "adManager", MusicLibrary.getInstance(activity));
        activity = StartApp.launch(MainActivity.class);
        StartApp.closeFullScreenAds();
    }

    private void tap(String text) {
        tap(view(text));
    }

    private static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // Runs work the click posted, such as fragment transactions, before the next lookup.
        StartApp.settle();
    }

    /** Taps a row that starts a song; the player ignores a second start within half a second. */
    private String play(String text) throws InterruptedException {
        // Waits out press guards first, so two plays in a row both take effect.
        StartApp.waitOutPressGuards(activity);
        tap(text);
        return playing();
    }

    private static String playing() {
        return MusicPlayer.getInstance().getSong().getTitle();
    }

    private void longPress(String text) throws InterruptedException {
        StartApp.longPress(activity, view(text));
    }

    private void back() {
        // Calls onBackPressed directly rather than sending a key event, then settles the posted
        // fragment pops.
        activity.onBackPressed();
        StartApp.settle();
    }

    private static MediaService service() {
        return StartApp.service;
    }

    @Test
    public void libraryMenuOpensItsScreensAndRecentTilesPlay() throws Exception {
        // Each pair is a menu entry and a text that only its screen shows. The text must appear
        // after the tap and be gone after back.
        String[][] screens = {{"Playlists", "New Playlist..."}, {"Artists", "Bob Ray"}, {"Albums", "Night Drive"},
                {"Songs", "Cold Water"}, {"Folders", "3 songs"}};
        for (String[] screen : screens) {
            tap(screen[0]);
            assertTrue(screen[0], texts().contains(screen[1]));
            back();
            assertFalse(screen[0], texts().contains(screen[1]));
        }
        tap("Songs");
        play("Dawn");
        play("Cold Water");
        // Back on the Library from another tab, and at the next start, they are under Recently Played.
        back();
        tap(activity.findViewById(R.id.tab_search));
        tap(activity.findViewById(R.id.tab_library));
        StartApp.closeFullScreenAds();
        List<String> shown = texts();
        // Counts only texts after the Recently Played heading in tree order. If the heading were
        // missing, indexOf gives -1 and subList throws.
        assertTrue(shown.subList(shown.indexOf("Recently Played"), shown.size()).containsAll(Arrays.asList("Dawn", "Cold Water")));
        // After the restart the same tiles must still be there, which shows the recent list is
        // stored.
        restart();
        shown = texts();
        assertTrue(shown.subList(shown.indexOf("Recently Played"), shown.size()).containsAll(Arrays.asList("Dawn", "Cold Water")));
        assertEquals("Cold Water", play("Cold Water"));
        assertEquals("Dawn", play("Dawn"));
    }

    @Test
    public void songsScreenGroupsSortsPlaysAndOpensTheSongMenu() throws Exception {
        tap("Songs");
        // Section letters must sit above their songs, checked by position on screen, not by tree
        // order.
        assertInOrder("A", "Another Day", "B", "Bright Lights", "C", "Cold Water");
        assertEquals("Cold Water", play("Cold Water"));
        // Play starts the list from its first song in title order.
        assertEquals("Another Day", play("Play"));
        // The Play button queues all six library songs.
        assertEquals(6, service().getSongs().size());
        play("Shuffle");
        // The shuffle mode value the service holds after Shuffle.
        assertEquals(3, MediaService.shuffleMode);
        longPress("Dawn");
        assertTrue(texts().containsAll(Arrays.asList("Dawn - Amy Low", "Play Next", "Add to Queue", "Add to a Playlist", "Delete from Library")));
        tap("Cancel");

        // The side bar's last letter, "#", brings the songs that start with no letter.
        assertFalse(texts().contains("42 Steps"));
        // Both events go to the side bar itself, at x 5 and 2 pixels above its bottom, where the
        // last letter lies.
        View bar = activity.findViewById(R.id.side_bar);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() - 2, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, bar.getHeight() - 2, 0));
        // Lets two seconds of looper time pass so the list finishes its jump before positions are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertInOrder("#", "42 Steps");

        tap("Sort");
        tap("Artist");
        // The song without an artist comes before the A section. Each later song falls under its
        // artist's initial.
        assertInOrder("Evening Walk", "A", "Cold Water", "Dawn", "B", "42 Steps", "Z", "Another Day");
        // Artist sort is stored as 1 under the song sort key, so it outlives the screen.
        assertEquals(1, AppSettings.getInstance(activity).preferences.getInt("KEY_SORT_SONG", 0));
        tap("Sort");
        tap("Title");
        // Under title sort, a title starting with a digit comes before the A section.
        assertInOrder("42 Steps", "A", "Another Day", "B", "Bright Lights");
    }

    /** The texts are shown one below the other in this order. */
    private void assertInOrder(String... texts) {
        // Starting from Integer.MIN_VALUE lets the first text sit anywhere. Each next one needs a
        // strictly greater y, and an absent text fails inside view().
        int[] at = new int[2];
        int above = Integer.MIN_VALUE;
        for (String text : texts) {
            view(text).getLocationOnScreen(at);
            assertTrue(text, at[1] > above);
            above = at[1];
        }
    }

    @Test
    public void albumsScreenSortsPlaysAndOpensAnAlbum() throws Exception {
        tap("Albums");
        List<String> shown = texts();
        // The default order, checked by position in the tree.
        assertTrue(shown.indexOf("Blue Hours") < shown.indexOf("Demo") && shown.indexOf("Demo") < shown.indexOf("Night Drive"));
        play("Play");
        assertEquals("Blue Hours", MusicPlayer.getInstance().getSong().getNameAlbum());
        play("Shuffle");
        assertTrue(MediaService.lastAction.startsWith("TYPE_ALBUM_SONG"));
        assertEquals(3, MediaService.shuffleMode);

        tap("Sort");
        tap("Artist");
        shown = texts();
        // After sorting by artist, albums follow their artists' order rather than album titles.
        assertTrue(shown.indexOf("Demo") < shown.indexOf("Blue Hours") && shown.indexOf("Numbers") < shown.indexOf("Night Drive"));
        assertEquals(1, AppSettings.getInstance(activity).preferences.getInt("KEY_SORT_ALBUM", 0));

        tap("Night Drive");
        assertTrue(texts().containsAll(Arrays.asList("Night Drive", "Zed Band", "2 songs", "Another Day", "Bright Lights")));
    }

    @Test
    public void artistsScreenPlaysAndOpensAnArtist() throws Exception {
        tap("Artists");
        List<String> shown = texts();
        assertTrue(shown.containsAll(Arrays.asList("<unknown>", "Amy Low", "Bob Ray", "Zed Band")));
        play("Play");
        assertEquals("Evening Walk", playing());
        play("Shuffle");
        assertTrue(MediaService.lastAction.startsWith("TYPE_ARTIST_SONG"));
        tap("Amy Low");
        assertTrue(texts().containsAll(Arrays.asList("1 albums", "2 songs", "Cold Water", "Dawn")));
        assertEquals("Dawn", play("Dawn"));
    }

    @Test
    public void foldersScreenCountsPlaysAndOpensAFolder() throws Exception {
        tap("Folders");
        List<String> shown = texts();
        // Each folder's count label is the text right before its name, for example 1 song in Demo
        // and 3 in Rock.
        assertEquals(Arrays.asList("1 songs", "2 songs", "3 songs"), Arrays.asList(shown.get(shown.indexOf("Demo") - 1),
                shown.get(shown.indexOf("Jazz") - 1), shown.get(shown.indexOf("Rock") - 1)));
        assertEquals("Evening Walk", play("Play"));
        play("Shuffle");
        assertTrue(MediaService.lastAction.startsWith("TYPE_FOLDER_SONG"));
        assertEquals(3, MediaService.shuffleMode);
        tap("Rock");
        assertTrue(texts().containsAll(Arrays.asList("Rock", "3 songs", "Another Day", "Bright Lights", "Cold Water")));
        assertEquals("Bright Lights", play("Bright Lights"));
    }

    @Test
    public void detailScreenPlaysItsSongsAndGoesBack() throws Exception {
        tap("Albums");
        tap("Blue Hours");
        assertEquals("Cold Water", play("Play"));
        back();
        tap("Night Drive");
        // Another album's Play plays that album, not the queue of the one before.
        assertEquals("Another Day", play("Play"));
        // The second album's Play swaps the queue for its own two songs rather than appending
        // them.
        assertEquals(Arrays.asList("Another Day", "Bright Lights"), titles(service().getSongs()));
        assertEquals("Bright Lights", play("Bright Lights"));
        play("Shuffle");
        assertEquals(3, MediaService.shuffleMode);
        back();
        assertTrue(texts().contains("Blue Hours"));
        assertFalse(texts().contains("Bright Lights"));

        // A playlist kept from before opens from the Playlists screen.
        back();
        AppSettings settings = AppSettings.getInstance(activity);
        // Stored under id "7", the id the Playlists screen opens and getPlaylist reads back.
        settings.addPlaylist(new PlaylistInfo("", "Road", new ArrayList<>(service().getSongs()), "7"));
        settings.save();
        tap("Playlists");
        tap("Road");
        assertTrue(texts().containsAll(Arrays.asList("Road", "2 songs", "Another Day", "Bright Lights")));
        assertEquals("Another Day", play("Another Day"));
    }

    @Test
    public void songMenuQueuesAddsToAPlaylistAndDeletes() throws Exception {
        // Copies of the songs, which the test may delete, and a playlist kept from before.
        Path music = temp.newFolder("music").toPath();
        // Songs are copied folder by folder, so deleting one removes only its copy.
        for (String folder : new String[]{"Demo", "Jazz", "Rock"}) {
            Files.createDirectories(music.resolve(folder));
            for (File song : new File("src/test/resources/music", folder).listFiles()) {
                Files.copy(song.toPath(), music.resolve(folder).resolve(song.getName()));
            }
        }
        // Installed before Songs is opened, so the list is read from the copies; the path check
        // below relies on this.
        MediaStoreProvider.install(music.toFile());
        AppSettings settings = AppSettings.getInstance(activity);
        settings.addPlaylist(new PlaylistInfo("", "Road", new ArrayList<>(), "7"));
        settings.save();

        tap("Songs");
        // Before anything has played, Play Next plays the song as a queue of its own.
        longPress("Cold Water");
        tap("Play Next");
        assertEquals("Cold Water", playing());
        // With nothing playing, Play Next makes a queue of just that song.
        assertEquals(1, service().getSongs().size());
        assertEquals("Another Day", play("Another Day"));
        longPress("Dawn");
        tap("Play Next");
        // Play Next puts Dawn at index 1, right after the song now playing.
        assertEquals("Dawn", service().getSongs().get(1).getTitle());
        longPress("Cold Water");
        tap("Add to Queue");
        // Playing Another Day queued all 6 songs, Play Next made 7, and Add to Queue appended Cold
        // Water at index 7.
        assertEquals(Arrays.asList("Another Day", "Dawn", "Cold Water"), titles(Arrays.asList(service().getSongs().get(0),
                service().getSongs().get(1), service().getSongs().get(7))));
        longPress("Bright Lights");
        tap("Add to a Playlist");
        tap("Road");
        assertEquals(Arrays.asList("Bright Lights"), titles(settings.getPlaylist("7").getSongs()));

        // Dawn in the queue points into the temporary folder, so the delete below acts on a copy.
        assertTrue(service().getSongs().get(1).getDataSong().startsWith(music.toString()));
        longPress("Dawn");
        tap("Delete from Library");
        assertTrue(texts().contains("Delete \"Dawn\" from this device?"));
        tap("Delete");
        assertFalse(texts().contains("Dawn"));
        assertTrue(texts().contains("Cold Water"));
        // The delete removes the file from disk, not just the row.
        assertFalse(music.resolve("Jazz/dawn.mp3").toFile().exists());

        // On an album's screen, the album reloads.
        back();
        tap("Albums");
        tap("Blue Hours");
        longPress("Cold Water");
        tap("Delete from Library");
        tap("Delete");
        assertFalse(texts().contains("Cold Water"));
        assertTrue(texts().contains("Blue Hours"));
    }

    @Test
    public void screensCollapseTheirTitleAndTakeTheThemeColours() throws Exception {
        // The black theme, as the theme screen keeps it for the next start.
        AppSettings.getInstance(activity).preferences.edit().putString("KEY_THEME_SELECT", "theme_black").commit();
        restart();
        assertEquals(0xFF04D3A8, ((TextView) view("Songs")).getCurrentTextColor());
        tap("Songs");
        // The open screen's background colour is read from its ColorDrawable.
        assertEquals(0xFF0D0D0D, ((ColorDrawable) screen().getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) view("Another Day")).getCurrentTextColor());
        assertEquals(0xFF04D3A8, ((TextView) view("Shuffle")).getCurrentTextColor());
        // The small title holds the screen's name but stays hidden until the big title is folded.
        TextView small = screen().findViewById(R.id.notiUri);
        assertEquals("Songs", small.getText().toString());
        assertFalse(small.isShown());
        // Dragging the list up folds the big title away and shows the small one.
        View list = screen().findViewById(R.id.normal_window);
        long now = SystemClock.uptimeMillis();
        // Drags up from y 900 to 200 in 50 pixel steps, each 10 ms after the last, then lifts, so
        // the list scrolls and collapses the title.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 900, 0));
        for (int y = 850; y >= 200; y -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now += 10, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 300, 200, 0));
        StartApp.settle();
        assertTrue(small.isShown());
        assertTrue(view("Library").isShown());
        // Under w360dp at xhdpi the screen is 720 pixels wide, so (715, 5) lies in the top-right
        // corner, which must show the theme's background colour.
        assertEquals(0xFF0D0D0D, StartApp.screenshot().getPixel(715, 5));
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.getTitle());
        return titles;
    }
}
