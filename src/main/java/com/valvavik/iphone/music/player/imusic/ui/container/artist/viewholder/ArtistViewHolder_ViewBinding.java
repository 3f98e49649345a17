/*
 * Wires ArtistViewHolder's three view fields by id when constructed and clears them again in
 * unbind, holding the target only between those two calls.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.artist.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavik.iphone.music.player.imusic.R;

public class ArtistViewHolder_ViewBinding implements Unbinder {
  private ArtistViewHolder target;

  public ArtistViewHolder_ViewBinding(ArtistViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has another type, so
    // a row layout without one of these ids fails here.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.media_actions, "field 'circleImageView'", RoundedImageView.class);
    target.txtNameArtist = Utils.findRequiredViewAsType(source, R.id.txtNameArtist, "field 'txtNameArtist'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    ArtistViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.txtNameArtist = null;
    target.viewLine = null;
  }
}
