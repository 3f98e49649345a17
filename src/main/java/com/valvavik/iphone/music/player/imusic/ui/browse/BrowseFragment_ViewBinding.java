/*
 * Wires BrowseFragment's six annotated fields. ButterKnife.bind(this, view) in bindViews
 * constructs this class, which looks up each view by id in the inflated layout. Its unbind method
 * sets those fields back to null, and BaseFragment holds it as the Unbinder.
 */
package com.valvavik.iphone.music.player.imusic.ui.browse;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class BrowseFragment_ViewBinding implements Unbinder {
  private BrowseFragment target;

  public BrowseFragment_ViewBinding(BrowseFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_tracker, "field 'recyclerView'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.ad_media, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.text_control_status, "field 'viewPager'", ViewPager.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'progressBar'", ProgressBar.class);
    target.linearShowPager = Utils.findRequiredViewAsType(source, R.id.tag_unhandled_key_event_manager, "field 'linearShowPager'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BrowseFragment target = this.target;
    // target is cleared first, so a second unbind on the same object throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.txtTitle = null;
    target.progressBar = null;
    target.linearShowPager = null;
  }
}
