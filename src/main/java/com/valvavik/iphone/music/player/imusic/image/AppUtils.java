package com.valvavik.iphone.music.player.imusic.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.util.Locale;

/**
 * Static helpers: comparing titles and artists for sorting, new playlist ids, and the UI ones
 * (keyboard, focus, system bars, the blurred background behind the song menu, sharing).
 */
public class AppUtils {

    /** How much smaller the screen copy behind the song menu is kept; stretched back, it looks blurred. */
    private static final int BLUR_SCALE = 8;

    /** The screen as prepareBackground saw it, until the song menu takes it. */
    public static Bitmap blurredBackground;

    /**
     * Case-insensitive order for song titles and artists; a null sorts as "".
     */
    public static int compareStrings(String a, String b) {
        return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
    }

    public static int compareText(String a, String b) {
        return compareStrings(a, b);
    }

    /**
     * A new playlist id: the current time in milliseconds, so later playlists get larger ids of
     * the same length.
     */
    public static String createId() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Keeps a small copy of the activity's screen for the song menu to show, blurred, behind it. */
    public static void prepareBackground(Context context) {
        View root = ((Activity) context).getWindow().getDecorView();
        blurredBackground = null;
        if (root.getWidth() < BLUR_SCALE || root.getHeight() < BLUR_SCALE) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth() / BLUR_SCALE, root.getHeight() / BLUR_SCALE,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / BLUR_SCALE, 1f / BLUR_SCALE);
        root.draw(canvas);
        blurredBackground = bitmap;
    }

    public static void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void clearFocus(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }

    public static void setStatusBarColor(Activity activity, int statusBarColor, int navigationBarColor) {
        Window window = activity.getWindow();
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
    }

    /** A time label: 225000 ms is "3:45". */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text);
        share(context, intent, title);
    }

    public static void shareFile(Context context, String filePath, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("audio/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_STREAM, contentUri(context, new File(filePath)));
        share(context, intent, title);
    }

    /** The file as a content:// URI of the app's FileProvider (authority "<package>.fileprovider"). */
    public static Uri contentUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static void share(Context context, Intent intent, String title) {
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
