/*
 * Shows a full-screen DialogFragment menu for one song. newInstance stores the song in the
 * fragment arguments, and the host sets the two listeners after creating the fragment.
 * onCreateView fills the shared menu layout through MenuDialog.bind and sets a background. onClick
 * closes the dialog and passes the song to the action that MenuDialog.indexOf picks.
 */
package com.valvavik.iphone.music.player.imusic.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.image.AppUtils;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

/**
 * The song menu, over the whole screen: play next, add to queue, add to a playlist, delete.
 * Delete asks first (CustomDialogDelete), which then tells the delete listener.
 */
public class CustomDialogBlurSong extends DialogFragment implements View.OnClickListener {

    public interface BlurSongListener {
        /** Add to a playlist: the playlists screen, to pick one for the song. */
        void showPlaylist(Song song);

        void playNext(Song song);

        void addToQueue(Song song);
    }

    private static final String KEY_SONG = "song";
    /**
     * The listeners are plain fields, not arguments, so a fragment the system recreates has them
     * unset until the host sets them again. listener is called without a null check.
     */
    private BlurSongListener listener;
    private CustomDialogDelete.DeleteListener deleteListener;

    public static CustomDialogBlurSong newInstance(Song song) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_SONG, song);
        CustomDialogBlurSong dialog = new CustomDialogBlurSong();
        dialog.setArguments(args);
        return dialog;
    }

    public void setBlurSongListener(BlurSongListener listener) {
        this.listener = listener;
    }

    public void setDeleteListener(CustomDialogDelete.DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private Song getSong() {
        return (Song) getArguments().getSerializable(KEY_SONG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent theme with no title lets the dialog cover the whole screen over the app.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_menu, container, false);
        Song song = getSong();
        // The header reads "title - artist". The four strings fill the rows in order, matching the
        // indexes 0 to 3 that onClick switches on.
        MenuDialog.bind(view, this, song.getTitle() + " - " + song.getArtistSong(),
                R.string.dialog_play_next, R.string.dialog_add_queue, R.string.dialog_add_playlist,
                R.string.dialog_delete);
        // The screen copy from AppUtils.prepareBackground, stretched to full size, blurs it; without
        // one the screen is only dimmed. It is used once.
        if (AppUtils.blurredBackground != null) {
            view.setBackground(new BitmapDrawable(getResources(), AppUtils.blurredBackground));
            AppUtils.blurredBackground = null;
        } else {
            // 0x99000000 is black with alpha 0x99 (153 of 255, about 60 %), which dims the screen
            // behind the menu.
            view.setBackgroundColor(0x99000000);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // The activity and the song are read before dismiss, so both are at hand for the chosen
        // action.
        FragmentActivity activity = getActivity();
        Song song = getSong();
        dismiss();
        // Cancel and the space around the menu give -1, which matches no case, so the dialog just
        // closes.
        switch (MenuDialog.indexOf(view)) {
            case 0:
                listener.playNext(song);
                break;
            case 1:
                listener.addToQueue(song);
                break;
            case 2:
                listener.showPlaylist(song);
                break;
            case 3:
                // deleteListener may be null here, which CustomDialogDelete allows.
                new CustomDialogDelete(activity, song, deleteListener).show();
                break;
        }
    }
}
