package com.flurry.android;

/** Stand-in for Flurry Config: fetch and activation results. */
public interface FlurryConfigListener {
    void onFetchSuccess();

    void onFetchNoChange();

    void onFetchError(boolean isRetrying);

    void onActivateComplete(boolean isCache);
}
