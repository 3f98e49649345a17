package com.valvavik.iphone.music.player.imusic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * The screen's fragment container. Every child gets the whole window insets (status and
 * navigation bars), so each stacked fragment can fit its own views to the system windows; the
 * first child does not use them up for the others.
 */
public class FitSystemWindowsLayout extends FrameLayout {

    public FitSystemWindowsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).dispatchApplyWindowInsets(new WindowInsets(insets));
        }
        return insets;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A fragment added later gets the insets too.
        requestApplyInsets();
    }
}
