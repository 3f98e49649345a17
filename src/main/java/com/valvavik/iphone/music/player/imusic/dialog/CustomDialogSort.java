package com.valvavik.iphone.music.player.imusic.dialog;

import android.content.Context;

import com.valvavik.iphone.music.player.imusic.R;

/**
 * Sort choice for a list: sortingType 3 is the albums list (album name or artist), any other the
 * songs list (title or artist).
 */
public class CustomDialogSort extends MenuDialog {

    /** Callback names as the lists implement them: the first option, then the second. */
    public interface SortListener {
        /** Sort by name (album name or song title). */
        void onDialogDismissed();

        /** Sort by artist. */
        void onDeleteConfirmed();
    }

    private SortListener sortListener;

    public CustomDialogSort(Context context, int sortingType) {
        super(context, context.getString(R.string.dialog_sort_title),
                sortingType == 3 ? R.string.dialog_sort_album_option : R.string.dialog_sort_title_option,
                R.string.dialog_sort_artist_option);
    }

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    void onItem(int index) {
        if (index == 0) {
            sortListener.onDialogDismissed();
        } else {
            sortListener.onDeleteConfirmed();
        }
    }
}
