/*
 * Binds and clears GenresFragment's view fields with ButterKnife. The constructor looks up each id
 * in the source view and fails if a view is missing or has another type. unbind sets every field
 * back to null and can run only once per binding.
 */
package com.valvavik.iphone.music.player.imusic.ui.browse.genres;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class GenresFragment_ViewBinding implements Unbinder {

    /**
     * The quoted strings name the field in ButterKnife's error message when a lookup fails.
     */
    public GenresFragment_ViewBinding(GenresFragment target, View source) {
        this.target = target;
        target.txtBackLibrary = Utils.findRequiredViewAsType(source, R.id.txt_name_back, "field 'txtBackLibrary'", TextView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.layout_content_ad, "field 'imgBack'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.line3, "field 'imageView'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_genres, "field 'recyclerView'", RecyclerView.class);
        target.linearBackLibrary = Utils.findRequiredViewAsType(source, R.id.src_in, "field 'linearBackLibrary'", LinearLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtTitle'", TextView.class);
        target.txtTitle1 = Utils.findRequiredViewAsType(source, R.id.txt_large_title, "field 'txtTitle1'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.ad_media, "field 'appBarLayout'", AppBarLayout.class);
        target.relativeBackground = Utils.findRequiredViewAsType(source, R.id.background_layout, "field 'relativeBackground'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is set to null.
        GenresFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.txtBackLibrary = null;
            target.imgBack = null;
            target.imageView = null;
            target.recyclerView = null;
            target.linearBackLibrary = null;
            target.txtTitle = null;
            target.txtTitle1 = null;
            target.appBarLayout = null;
            target.relativeBackground = null;
        }
    }

    /**
     * Holds the fragment until unbind releases it.
     */
    private GenresFragment target;

}
