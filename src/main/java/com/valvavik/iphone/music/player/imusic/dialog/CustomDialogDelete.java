package com.valvavik.iphone.music.player.imusic.dialog;

import android.content.Context;
import android.provider.MediaStore;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

import java.io.File;

/**
 * Asks before a song is deleted. Delete removes the song's file and its media-store row, then
 * tells the list shown, so it reloads.
 */
public class CustomDialogDelete extends MenuDialog {

    public interface DeleteListener {
        /** path is the deleted song's file; isRemove tells whether the media store held it. */
        void onDialogConfirmed(String path, boolean isRemove);
    }

    private final Song song;
    private final DeleteListener listener;

    /** listener may be null when no list is shown that needs reloading. */
    public CustomDialogDelete(Context context, Song song, DeleteListener listener) {
        super(context, context.getString(R.string.dialog_delete_message, song.getTitle()),
                0, 0, 0, R.string.dialog_delete_confirm);
        this.song = song;
        this.listener = listener;
    }

    @Override
    void onItem(int index) {
        String path = song.getDataSong();
        boolean removed = false;
        if (path != null) {
            removed = getContext().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Audio.Media.DATA + "=?", new String[]{path}) > 0;
            new File(path).delete();
        }
        if (listener != null) {
            listener.onDialogConfirmed(path, removed);
        }
    }
}
