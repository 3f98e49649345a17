/*
 * Looks up SongMusicAdapter.SongViewHolder's four view fields by id in the item view and clears
 * them in unbind; imageSong is found under R.id.scrollView and must be an ImageView there.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.song;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class SongMusicAdapter$SongViewHolder_ViewBinding implements Unbinder {
  private SongMusicAdapter.SongViewHolder target;

  public SongMusicAdapter$SongViewHolder_ViewBinding(SongMusicAdapter.SongViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw, so the item_media row must contain
    // all four ids.
    target.imageSong = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'imageSong'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtArtist = Utils.findRequiredViewAsType(source, R.id.txtArtist, "field 'txtArtist'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    SongMusicAdapter.SongViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSong = null;
    target.txtName = null;
    target.txtArtist = null;
    target.line = null;
  }
}
