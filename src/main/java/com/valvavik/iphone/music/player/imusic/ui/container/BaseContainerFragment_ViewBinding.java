/*
 * Binds BaseContainerFragment's view fields to views found in an inflated layout and clears them
 * again on unbind. The constructor looks up each id in the source view and assigns it to the
 * matching field. unbind nulls those same fields and can run only once per binding.
 */
package com.valvavik.iphone.music.player.imusic.ui.container;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.widget.SideBar;

public class BaseContainerFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields; set to null once the bindings are cleared.
   */
  private BaseContainerFragment target;

  public BaseContainerFragment_ViewBinding(BaseContainerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type. The
    // quoted field name identifies the binding in that failure message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.normal_window, "field 'recyclerView'", RecyclerView.class);
    target.linearBackLibrary = Utils.findRequiredViewAsType(source, R.id.src_in, "field 'linearBackLibrary'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.notiUri, "field 'txtTitle'", TextView.class);
    target.linearBackGroundAppbar = Utils.findRequiredViewAsType(source, R.id.title, "field 'linearBackGroundAppbar'", LinearLayout.class);
    target.txtTitle1 = Utils.findRequiredViewAsType(source, R.id.singer_album, "field 'txtTitle1'", TextView.class);
    target.txtSort = Utils.findRequiredViewAsType(source, R.id.sort_button, "field 'txtSort'", TextView.class);
    target.linearPlay = Utils.findRequiredViewAsType(source, R.id.submenuarrow, "field 'linearPlay'", LinearLayout.class);
    target.linearShuffle = Utils.findRequiredViewAsType(source, R.id.tag_unhandled_key_listeners, "field 'linearShuffle'", LinearLayout.class);
    target.imgProgress = Utils.findRequiredViewAsType(source, R.id.right, "field 'imgProgress'", ProgressBar.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.scrollArrowDown, "field 'relativeLayout'", LinearLayout.class);
    target.relativeBackground = Utils.findRequiredViewAsType(source, R.id.transfer_to_companion_ref, "field 'relativeBackground'", RelativeLayout.class);
    target.linearShuffleBackground = Utils.findRequiredViewAsType(source, R.id.text, "field 'linearShuffleBackground'", LinearLayout.class);
    target.linearPlayBackground = Utils.findRequiredViewAsType(source, R.id.tabMode, "field 'linearPlayBackground'", LinearLayout.class);
    // Uses the untyped lookup because viewLine is declared as a plain View.
    target.viewLine = Utils.findRequiredView(source, R.id.toast, "field 'viewLine'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.ad_media, "field 'appBarLayout'", AppBarLayout.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.radial, "field 'imgPlay'", ImageView.class);
    target.imgShuffle = Utils.findRequiredViewAsType(source, R.id.scrollIndicatorUp, "field 'imgShuffle'", ImageView.class);
    target.txtPlay = Utils.findRequiredViewAsType(source, R.id.separator_text, "field 'txtPlay'", TextView.class);
    target.txtShuffle = Utils.findRequiredViewAsType(source, R.id.tvAlbum, "field 'txtShuffle'", TextView.class);
    target.txtBackLibrary = Utils.findRequiredViewAsType(source, R.id.txtBackLibrary, "field 'txtBackLibrary'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.layout_content_ad, "field 'imgBack'", ImageView.class);
    target.imgNoAlbumArtist = Utils.findRequiredViewAsType(source, R.id.percent, "field 'imgNoAlbumArtist'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.line3, "field 'imageView'", ImageView.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.center, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
  }

  @Override public void unbind() {
    BaseContainerFragment target = this.target;
    // A second unbind call on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the fragment.
    this.target = null;

    // Each bound field is nulled, so the fragment stops referencing views from a destroyed layout.
    target.recyclerView = null;
    target.linearBackLibrary = null;
    target.txtTitle = null;
    target.linearBackGroundAppbar = null;
    target.txtTitle1 = null;
    target.txtSort = null;
    target.linearPlay = null;
    target.linearShuffle = null;
    target.imgProgress = null;
    target.relativeLayout = null;
    target.relativeBackground = null;
    target.linearShuffleBackground = null;
    target.linearPlayBackground = null;
    target.viewLine = null;
    target.appBarLayout = null;
    target.imgPlay = null;
    target.imgShuffle = null;
    target.txtPlay = null;
    target.txtShuffle = null;
    target.txtBackLibrary = null;
    target.imgBack = null;
    target.imgNoAlbumArtist = null;
    target.imageView = null;
    target.collapsing = null;
    target.sideBar = null;
  }
}
