/*
 * Holds up to two status-bar settings on a builder made by with or from, which are the same.
 * Nothing touches the window until apply runs. apply starts from the decor view's current system
 * UI flags, so flags it doesn't set are kept, and calling it again writes the stored settings
 * again.
 */
package com.valvavik.iphone.music.player.imusic.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets up an activity's status bar: setEnabled(true) lets the content draw under a transparent
 * status bar, setLightStatusBar picks dark (true) or light (false) status bar icons. Only what
 * was set changes when apply() runs.
 */
public class StatusBarBuilder {

    private final Activity activity;
    /**
     * With enabled false, apply leaves the window flags and colour as they are; it does not undo
     * an earlier apply.
     */
    private boolean enabled;
    /**
     * Boxed so that null means not set: apply then leaves the light-status-bar flag alone, whereas
     * false clears it.
     */
    private Boolean lightStatusBar;

    private StatusBarBuilder(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarBuilder with(Activity activity) {
        return new StatusBarBuilder(activity);
    }

    public static StatusBarBuilder from(Activity activity) {
        return with(activity);
    }

    public StatusBarBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public StatusBarBuilder setLightStatusBar(boolean light) {
        this.lightStatusBar = light;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (enabled) {
            // setStatusBarColor only shows when translucent status is off and the window draws the
            // system bar backgrounds itself, so both flags are set before the colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lays the content out under the status bar; LAYOUT_STABLE keeps the
            // insets steady while bars show or hide.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (lightStatusBar != null) {
            flags = lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
