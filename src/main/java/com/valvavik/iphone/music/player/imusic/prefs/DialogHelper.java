package com.valvavik.iphone.music.player.imusic.prefs;

import android.app.Activity;
import android.app.AlertDialog;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.util.Utility;

/** Plain message dialogs. */
public class DialogHelper {

    /**
     * A title, a message and OK, e.g. "no connection". The two numbers are passed by the caller
     * as they are; the dialog has no use for them. It tells of a missing connection, so it shows
     * only while the device has none.
     */
    public static void showDialog(String title, String message, Activity activity, int first, int second) {
        if (Utility.isConnected(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }
}
