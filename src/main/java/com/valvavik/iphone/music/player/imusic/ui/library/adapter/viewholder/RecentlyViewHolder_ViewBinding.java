/*
 * Looks up the three views of a RecentlyViewHolder by id when constructed and clears them on
 * unbind.
 */
package com.valvavik.iphone.music.player.imusic.ui.library.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.widget.SquareImageView;

public class RecentlyViewHolder_ViewBinding implements Unbinder {
  private RecentlyViewHolder target;

  public RecentlyViewHolder_ViewBinding(RecentlyViewHolder target, View source) {
    this.target = target;

    // The ln_info id must resolve to a SquareImageView. A missing view or a view of another type
    // fails here rather than later in bindItem.
    target.imgAlbum = Utils.findRequiredViewAsType(source, R.id.ln_info, "field 'imgAlbum'", SquareImageView.class);
    target.txtNameAlbum = Utils.findRequiredViewAsType(source, R.id.txtNameAlbum, "field 'txtNameAlbum'", TextView.class);
    target.txtArtist = Utils.findRequiredViewAsType(source, R.id.txtArtist, "field 'txtArtist'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentlyViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from referencing the row's views.
    target.imgAlbum = null;
    target.txtNameAlbum = null;
    target.txtArtist = null;
  }
}
