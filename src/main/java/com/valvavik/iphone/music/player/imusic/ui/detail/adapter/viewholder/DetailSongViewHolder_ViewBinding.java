/*
 * Fills the song row's three view fields from the inflated layout by id and clears them again on
 * unbind. Each lookup fails with an exception naming the field if the id is missing from the
 * layout or, for the typed lookups, the view has another class.
 */
package com.valvavik.iphone.music.player.imusic.ui.detail.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class DetailSongViewHolder_ViewBinding implements Unbinder {
  private DetailSongViewHolder target;

  public DetailSongViewHolder_ViewBinding(DetailSongViewHolder target, View source) {
    this.target = target;

    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtNameArtist = Utils.findRequiredViewAsType(source, R.id.txt_name_artist, "field 'txtNameArtist'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    DetailSongViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the check above and throws
    // instead of passing silently.
    this.target = null;

    target.txtNumber = null;
    target.txtNameArtist = null;
    target.view = null;
  }
}
