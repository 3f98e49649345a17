// Stand-in for the bottom tab bar library that the app uses under the package com.abc.bottombar:
// a small working replacement with the members the app calls.
package com.abc.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs. Its tabs are its child text views (given in the layout, each with the tab's id,
 * title and top icon), sharing the width. Tapping a tab other than the selected one selects it,
 * colours it with the active colour and reports its id to the listener.
 */
public class BottomBar extends LinearLayout {
    private static final int INACTIVE_COLOR = Color.rgb(0x8E, 0x8E, 0x93);
    private OnTabSelectListener listener;
    private int activeColor = Color.rgb(0xFA, 0x2D, 0x48);
    private int selectedId = NO_ID;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(final View tab) {
        super.onViewAdded(tab);
        LayoutParams params = (LayoutParams) tab.getLayoutParams();
        params.width = 0;
        params.weight = 1;
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(v.getId());
            }
        });
        if (selectedId == NO_ID) {
            selectedId = tab.getId();
        }
        paint();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener, boolean shouldFireInitially) {
        this.listener = listener;
        if (shouldFireInitially && selectedId != NO_ID) {
            listener.onTabSelected(selectedId);
        }
    }

    /** Selects a tab; the listener hears of it only if another tab was selected. */
    public void setDefaultTab(int tabId) {
        select(tabId);
    }

    public void setTabTitleTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTypeface(typeface);
            }
        }
    }

    public void setActiveTabColor(int color) {
        activeColor = color;
        paint();
    }

    public void setBackgroundBottomBarColor(int color) {
        setBackgroundColor(color);
    }

    private void select(int tabId) {
        if (tabId == selectedId || findViewById(tabId) == null) {
            return;
        }
        selectedId = tabId;
        paint();
        if (listener != null) {
            listener.onTabSelected(tabId);
        }
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            int color = tab.getId() == selectedId ? activeColor : INACTIVE_COLOR;
            tab.setSelected(tab.getId() == selectedId);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(color);
                for (Drawable icon : ((TextView) tab).getCompoundDrawables()) {
                    if (icon != null) {
                        icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }
    }
}
