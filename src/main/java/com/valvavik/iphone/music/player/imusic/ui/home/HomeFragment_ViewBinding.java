/*
 * Sets HomeFragment's view fields from an inflated layout and clears them again. The constructor
 * finds each id under source, checks the view's class and assigns the matching field. A missing
 * view or a wrong class throws, with the quoted field description in the message.
 * HomeFragment.bindViews gets this object back from ButterKnife.bind, and unbind nulls the same
 * eleven fields.
 */
package com.valvavik.iphone.music.player.imusic.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.abc.bottombar.BottomBar;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.widget.blur.BlurView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.appmix_accept_permission, "field 'bottomBar'", BottomBar.class);
    target.relativeBelow = Utils.findRequiredViewAsType(source, R.id.relatoveBelow, "field 'relativeBelow'", BlurView.class);
    target.txtNameSong = Utils.findRequiredViewAsType(source, R.id.textNameSong, "field 'txtNameSong'", TextView.class);
    target.imgSong = Utils.findRequiredViewAsType(source, R.id.search_badge, "field 'imgSong'", ImageView.class);
    target.txtArtistSong = Utils.findRequiredViewAsType(source, R.id.textArtistSong, "field 'txtArtistSong'", TextView.class);
    target.imgPlayPause = Utils.findRequiredViewAsType(source, R.id.restart, "field 'imgPlayPause'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.imgNextSong = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'imgNextSong'", ImageView.class);
    target.linearTransition = Utils.findRequiredViewAsType(source, R.id.textSpacerNoButtons, "field 'linearTransition'", LinearLayout.class);
    target.relativeAlpha = Utils.findRequiredViewAsType(source, R.id.layoutAlpha, "field 'relativeAlpha'", RelativeLayout.class);
    // viewDivider is typed as plain View, so no class check is made.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree once its views are gone.
    target.bottomBar = null;
    target.relativeBelow = null;
    target.txtNameSong = null;
    target.imgSong = null;
    target.txtArtistSong = null;
    target.imgPlayPause = null;
    target.relativeLayout = null;
    target.imgNextSong = null;
    target.linearTransition = null;
    target.relativeAlpha = null;
    target.viewDivider = null;
  }
}
