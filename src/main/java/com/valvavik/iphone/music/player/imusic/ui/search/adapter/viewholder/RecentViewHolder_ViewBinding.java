/*
 * Connects RecentViewHolder's fields to the views in a row. The constructor looks each one up by
 * id and fails if a view is missing or of the wrong type, and unbind clears the fields and the
 * target.
 */
package com.valvavik.iphone.music.player.imusic.ui.search.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.widget.AppleTextView;

public class RecentViewHolder_ViewBinding implements Unbinder {
  private RecentViewHolder target;

  public RecentViewHolder_ViewBinding(RecentViewHolder target, View source) {
    this.target = target;

    target.txtNameLibrary = Utils.findRequiredViewAsType(source, R.id.txtNameLibrary, "field 'txtNameLibrary'", AppleTextView.class);
    target.imgDetail = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'imgDetail'", ImageView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.spread, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    RecentViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNameLibrary = null;
    target.imgDetail = null;
    target.viewLine = null;
  }
}
