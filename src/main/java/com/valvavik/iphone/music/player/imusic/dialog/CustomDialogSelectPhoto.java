/*
 * Shows a two-row menu with no header, built on MenuDialog. The tapped row picks the picture
 * source, and the matching listener method is called.
 */
package com.valvavik.iphone.music.player.imusic.dialog;

import android.content.Context;

import com.valvavik.iphone.music.player.imusic.R;

/** Where a playlist's picture comes from: the gallery or the camera. */
public class CustomDialogSelectPhoto extends MenuDialog {

    public interface PhotoSelectListener {
        void onSelectGallery();

        void onSelectCamera();
    }

    private final PhotoSelectListener listener;

    public CustomDialogSelectPhoto(Context context, PhotoSelectListener listener) {
        super(context, null, R.string.dialog_photo_gallery, R.string.dialog_photo_camera);
        this.listener = listener;
    }

    @Override
    void onItem(int index) {
        // Only rows 0 and 1 are shown, so any index other than 0 means the camera.
        if (index == 0) {
            listener.onSelectGallery();
        } else {
            listener.onSelectCamera();
        }
    }
}
