package com.valvavik.iphone.music.player.imusic.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogsTest {

    private static final List<String> calls = new ArrayList<>();

    /** Media store with one row per delete asked for: it records the selection argument. */
    public static class MediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        @Override public int delete(Uri uri, String selection, String[] args) {
            calls.add("store " + args[0]);
            return 1;
        }
    }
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
        dialog.setDeleteListener((path, removed) -> calls.add("deleted " + path));
        dialog.show(activity.getSupportFragmentManager(), "blur_fragment_song");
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
            showSongMenu(song("One", null)).getView().findViewById(row).performClick();
        }
        assertEquals("[next One, queue One, playlist One]", calls.toString());
    }

    @Test
    public void songMenuShowsThePreparedScreenBehindIt() {
        AppUtils.prepareBackground(activity);
        assertTrue(showSongMenu(song("One", null)).getView().getBackground() instanceof BitmapDrawable);
        assertTrue(showSongMenu(song("One", null)).getView().getBackground() instanceof ColorDrawable);
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndTellsTheList() throws Exception {
        Robolectric.setupContentProvider(MediaStore.class, "media");
        File file = File.createTempFile("song", ".mp3");
        showSongMenu(song("Two", file.getPath())).getView().findViewById(R.id.dialog_menu_fourth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", calls.toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_fourth).performClick();
        assertFalse(file.exists());
        assertEquals("[store " + file.getPath() + ", deleted " + file.getPath() + "]", calls.toString());
    }

    @Test
    public void sortAndPhotoChoicesReachTheirListeners() {
        CustomDialogSort sort = new CustomDialogSort(activity, 3);
        sort.show();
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
        photo.findViewById(R.id.dialog_menu_cancel).performClick();
        photo.show();
        photo.findViewById(R.id.dialog_menu_second).performClick();
        assertEquals("[by artist, camera]", calls.toString());
    }
}
