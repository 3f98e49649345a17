package com.valvavik.iphone.music.player.imusic.catchbug.config;

import android.app.Activity;

import java.io.Serializable;

/** How the crash screen behaves; it travels to the crash screen in the intent. */
public class CatchErrorConfig implements Serializable {
    private final boolean showRestartButton;
    private final Class<? extends Activity> restartActivityClass;
    private final Integer errorDrawable;

    public CatchErrorConfig(boolean showRestartButton, Class<? extends Activity> restartActivityClass,
                            Integer errorDrawable) {
        this.showRestartButton = showRestartButton;
        this.restartActivityClass = restartActivityClass;
        this.errorDrawable = errorDrawable;
    }

    public boolean isShowRestartButton() {
        return showRestartButton;
    }

    /** The activity a restart opens; null when none is known. */
    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    public Integer getErrorDrawable() {
        return errorDrawable;
    }
}
