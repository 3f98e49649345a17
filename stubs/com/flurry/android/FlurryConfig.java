package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flurry Config (remote config). With no Flurry server the fetch reports an error on
 * the main looper, so callers fall back to their defaults; getString returns the default given.
 * One instance per Flurry session (see FlurryAgent.Builder.build).
 */
public final class FlurryConfig {
    private static FlurryConfig instance;
    private final Object session;
    private final List<FlurryConfigListener> listeners = new ArrayList<>();

    private FlurryConfig(Object session) {
        this.session = session;
    }

    public static synchronized FlurryConfig getInstance() {
        if (instance == null || instance.session != FlurryAgent.session) {
            instance = new FlurryConfig(FlurryAgent.session);
        }
        return instance;
    }

    public void registerListener(FlurryConfigListener listener) {
        listeners.add(listener);
    }

    public void fetchConfig() {
        final List<FlurryConfigListener> notified = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (FlurryConfigListener listener : notified) {
                listener.onFetchError(false);
            }
        });
    }

    public void activateConfig() {
        final List<FlurryConfigListener> notified = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (FlurryConfigListener listener : notified) {
                listener.onActivateComplete(false);
            }
        });
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
