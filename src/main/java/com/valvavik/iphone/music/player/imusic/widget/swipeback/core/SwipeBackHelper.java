package com.valvavik.iphone.music.player.imusic.widget.swipeback.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.valvavik.iphone.music.player.imusic.widget.swipeback.SwipeBackLayout;

import java.lang.ref.WeakReference;

/**
 * Closes the screen whose content was swiped away: attached to the activity's fragment manager,
 * it pops the fragment that holds the swiped {@link SwipeBackLayout}, unless that fragment has
 * already gone (its own listener closed it).
 */
public class SwipeBackHelper {
    private static SwipeBackHelper instance;
    private WeakReference<FragmentManager> fragmentManager = new WeakReference<>(null);

    public static SwipeBackHelper getInstance() {
        if (instance == null) {
            instance = new SwipeBackHelper();
        }
        return instance;
    }

    public void attach(FragmentManager fragmentManager) {
        this.fragmentManager = new WeakReference<>(fragmentManager);
    }

    public void onSwipedAway(SwipeBackLayout layout) {
        FragmentManager manager = fragmentManager.get();
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isAdded() && !fragment.isRemoving() && holds(fragment.getView(), layout)) {
                manager.popBackStack();
                return;
            }
        }
    }

    private static boolean holds(View root, View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == root) {
                return true;
            }
        }
        return false;
    }
}
