/*
 * Binds SearchFragment's annotated view fields for Butter Knife: the constructor looks up each
 * view by id in the inflated layout and assigns it straight to the fragment's package-visible
 * field. unbind reverses this by setting every field to null. SearchFragment.bindViews gets this
 * object from ButterKnife.bind and returns it as the Unbinder.
 */
package com.valvavik.iphone.music.player.imusic.ui.search;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class SearchFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private SearchFragment target;

    /**
     * Each findRequiredViewAsType call throws if the id is missing from source or the view has
     * another type, and the quoted field name appears in that error. The assignments work only
     * because the fields are not private and this class is in the fragment's package.
     */
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        target.recyclerViewRecent = Utils.findRequiredViewAsType(source, R.id.recycler_recent, "field 'recyclerViewRecent'", RecyclerView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.end_padder, "field 'edtSearch'", EditText.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'imgClose'", ImageView.class);
        target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
        target.txtTitleNotResult = Utils.findRequiredViewAsType(source, R.id.txt_title_not_result, "field 'txtTitleNotResult'", TextView.class);
        target.txtMessageNotResult = Utils.findRequiredViewAsType(source, R.id.txt_message_not_result, "field 'txtMessageNotResult'", TextView.class);
        target.imgSearch = Utils.findRequiredViewAsType(source, R.id.screen, "field 'imgSearch'", ImageView.class);
        target.relativeTitleSearch = Utils.findRequiredViewAsType(source, R.id.relative_title_search, "field 'relativeTitleSearch'", RelativeLayout.class);
        target.relativeSearch = Utils.findRequiredViewAsType(source, R.id.relative_search, "field 'relativeSearch'", RelativeLayout.class);
        target.relativeContainer = Utils.findRequiredViewAsType(source, R.id.relative_container, "field 'relativeContainer'", RelativeLayout.class);
        target.relativeVisible = Utils.findRequiredViewAsType(source, R.id.relative_visible, "field 'relativeVisible'", RelativeLayout.class);
        target.txtClear = Utils.findRequiredViewAsType(source, R.id.txt_clear, "field 'txtClear'", TextView.class);
        target.relativeBackground = Utils.findRequiredViewAsType(source, R.id.background_layout, "field 'relativeBackground'", RelativeLayout.class);
        target.txtTitleSearch = Utils.findRequiredViewAsType(source, R.id.txt_large_title, "field 'txtTitleSearch'", TextView.class);
        target.txtTitleRecent = Utils.findRequiredViewAsType(source, R.id.txt_title_recent, "field 'txtTitleRecent'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search_overlay, "field 'search'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_results, "field 'recyclerView'", RecyclerView.class);
        target.txtLibrary = Utils.findRequiredViewAsType(source, R.id.txt_library, "field 'txtLibrary'", TextView.class);
        target.txtApple = Utils.findRequiredViewAsType(source, R.id.txt_apple, "field 'txtApple'", TextView.class);
        target.linearBorderSearch = Utils.findRequiredViewAsType(source, R.id.src_over, "field 'linearBorderSearch'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.ad_media, "field 'appBarLayout'", AppBarLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that a repeated call is detected by the check
        // above.
        this.target = null;

        // Setting the fields to null releases the fragment's references to the old view hierarchy.
        target.recyclerViewRecent = null;
        target.edtSearch = null;
        target.imgClose = null;
        target.txtCancel = null;
        target.txtTitleNotResult = null;
        target.txtMessageNotResult = null;
        target.imgSearch = null;
        target.relativeTitleSearch = null;
        target.relativeSearch = null;
        target.relativeContainer = null;
        target.relativeVisible = null;
        target.txtClear = null;
        target.relativeBackground = null;
        target.txtTitleSearch = null;
        target.txtTitleRecent = null;
        target.search = null;
        target.recyclerView = null;
        target.txtLibrary = null;
        target.txtApple = null;
        target.linearBorderSearch = null;
        target.appBarLayout = null;
        target.progressBar = null;
    }
}
