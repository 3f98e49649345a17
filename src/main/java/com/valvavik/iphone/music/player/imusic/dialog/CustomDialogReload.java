package com.valvavik.iphone.music.player.imusic.dialog;

import android.app.Activity;
import android.content.Intent;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;

/**
 * Asks before a theme is applied. Apply stores the theme's folder name as the chosen theme
 * ("KEY_THEME_SELECT", which the library reads when the main screen loads its theme) and starts
 * the screen anew, so every view is drawn in the new theme.
 */
public class CustomDialogReload extends MenuDialog {

    private final Activity activity;
    private final String themeName;

    public CustomDialogReload(Activity activity, String themeName) {
        super(activity, activity.getString(R.string.dialog_reload_message), R.string.dialog_reload_apply);
        this.activity = activity;
        this.themeName = themeName;
    }

    @Override
    void onItem(int index) {
        AppSettings.getInstance(getContext()).preferences.edit().putString("KEY_THEME_SELECT", themeName).commit();
        activity.startActivity(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
