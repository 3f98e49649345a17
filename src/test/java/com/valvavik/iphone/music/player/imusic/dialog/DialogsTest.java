/*
 * Robolectric tests that open the song menu, sort and photo dialogs on a live fragment activity,
 * click their rows and check which listener callbacks fire, and in what order. Each callback
 * appends a short string to one static list, which is cleared before every test, so a single check
 * on its string form covers both which calls happened and their order.
 */
package com.valvavik.iphone.music.player.imusic.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.image.AppUtils;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogsTest {

    /**
     * Static so the anonymous listeners can reach it; because it outlives each test instance,
     * clearCalls empties it first.
     */
    private static final List<String> calls = new ArrayList<>();

    /**
     * JUnit makes a new test instance for each test, so each test gets its own started activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Before
    public void clearCalls() {
        calls.clear();
    }

    private CustomDialogBlurSong showSongMenu(Song song) {
        CustomDialogBlurSong dialog = CustomDialogBlurSong.newInstance(song);
        dialog.setBlurSongListener(new CustomDialogBlurSong.BlurSongListener() {
            @Override public void showPlaylist(Song s) { calls.add("playlist " + s.getTitle()); }
            @Override public void playNext(Song s) { calls.add("next " + s.getTitle()); }
            @Override public void addToQueue(Song s) { calls.add("queue " + s.getTitle()); }
        });
        // A delete callback would add an entry and break the exact-list checks, so the clicked
        // rows must not trigger it.
        dialog.setDeleteListener((path, removed) -> calls.add("deleted " + path));
        dialog.show(activity.getSupportFragmentManager(), "blur_fragment_song");
        // show only commits a transaction; without running it here, getView would still be null
        // when a row is clicked.
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    private static Song song(String title, String path) {
        return new Song(1, 2, null, title, "Artist", path, 3, "Album", false, 1000);
    }

    @Test
    public void songMenuActionsReachTheListener() {
        int[] rows = {R.id.dialog_menu_first, R.id.dialog_menu_second, R.id.dialog_menu_third};
        for (int row : rows) {
            // Each row is clicked on a fresh menu, so one click cannot affect the next.
            showSongMenu(song("One", null)).getView().findViewById(row).performClick();
        }
        // The expected order shows that the first row plays next, the second queues and the third
        // opens the playlist chooser.
        assertEquals("[next One, queue One, playlist One]", calls.toString());
    }

    @Test
    public void songMenuShowsThePreparedScreenBehindIt() {
        AppUtils.prepareBackground(activity);
        // The first menu after prepareBackground gets a bitmap background and the next gets only a
        // colour, so one prepared background serves a single menu.
        assertTrue(showSongMenu(song("One", null)).getView().getBackground() instanceof BitmapDrawable);
        assertTrue(showSongMenu(song("One", null)).getView().getBackground() instanceof ColorDrawable);
    }

    @Test
    public void sortAndPhotoChoicesReachTheirListeners() {
        CustomDialogSort sort = new CustomDialogSort(activity, 3);
        sort.show();
        // The listener is set after show, so the dialog must look it up at click time.
        sort.setSortListener(new CustomDialogSort.SortListener() {
            @Override public void onDialogDismissed() { calls.add("by name"); }
            @Override public void onDeleteConfirmed() { calls.add("by artist"); }
        });
        sort.findViewById(R.id.dialog_menu_second).performClick();

        CustomDialogSelectPhoto photo = new CustomDialogSelectPhoto(activity, new CustomDialogSelectPhoto.PhotoSelectListener() {
            @Override public void onSelectGallery() { calls.add("gallery"); }
            @Override public void onSelectCamera() { calls.add("camera"); }
        });
        photo.show();
        // Cancel records nothing, and the same dialog can be shown again afterwards.
        photo.findViewById(R.id.dialog_menu_cancel).performClick();
        photo.show();
        photo.findViewById(R.id.dialog_menu_second).performClick();
        assertEquals("[by artist, camera]", calls.toString());
    }
}
