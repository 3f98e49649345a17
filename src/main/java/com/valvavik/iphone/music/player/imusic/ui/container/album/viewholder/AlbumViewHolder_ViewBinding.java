/*
 * Connects AlbumViewHolder's three annotated fields to views in a row: the constructor looks up
 * each id in the source view and casts it to the field's type, and unbind sets the fields back to
 * null.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.album.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.widget.SquareImageView;

public class AlbumViewHolder_ViewBinding implements Unbinder {
  private AlbumViewHolder target;

  public AlbumViewHolder_ViewBinding(AlbumViewHolder target, View source) {
    this.target = target;

    // A required lookup throws, naming the field, if the id is absent or the view has another
    // type.
    target.imgAlbum = Utils.findRequiredViewAsType(source, R.id.ln_info, "field 'imgAlbum'", SquareImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_album_name, "field 'txtName'", TextView.class);
    target.txtArtist = Utils.findRequiredViewAsType(source, R.id.submenu_textview, "field 'txtArtist'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAlbum = null;
    target.txtName = null;
    target.txtArtist = null;
  }
}
