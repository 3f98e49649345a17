/*
 * Connects ThemeFragment's view fields to the views of its inflated layout and clears them again.
 * The constructor looks up each view by id in source, checks its class and stores it in the
 * fragment field; unbind drops the fragment and nulls every field so the views are not held after
 * the layout goes away.
 */
package com.valvavik.iphone.music.player.imusic.ui.themes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class ThemeFragment_ViewBinding implements Unbinder {
    private ThemeFragment target;

    public ThemeFragment_ViewBinding(ThemeFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws an exception naming the field when an id is absent
        // or the view has another class, so the layout must contain all seven ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.linearBackLibrary = Utils.findRequiredViewAsType(source, R.id.src_in, "field 'linearBackLibrary'", LinearLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.line3, "field 'imageView'", ImageView.class);
        target.relativeBackGround = Utils.findRequiredViewAsType(source, R.id.relative_back_ground, "field 'relativeBackGround'", RelativeLayout.class);
        target.txtBackLibrary = Utils.findRequiredViewAsType(source, R.id.txt_back_library, "field 'txtBackLibrary'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.layout_content_ad, "field 'imgBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        ThemeFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.linearBackLibrary = null;
        target.imageView = null;
        target.relativeBackGround = null;
        target.txtBackLibrary = null;
        target.txtTitle = null;
        target.imgBack = null;
    }
}
