package com.valvavik.iphone.music.player.imusic.ui.playlist.home.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

/**
 * Looks up each bound view in the row by id. The findRequired calls throw if a view is missing or
 * has the wrong type.
 */
public class PlaylistViewHolder_ViewBinding implements Unbinder {
  private PlaylistViewHolder target;

  public PlaylistViewHolder_ViewBinding(PlaylistViewHolder target, View source) {
    this.target = target;

    target.imageSong = Utils.findRequiredViewAsType(source, R.id.restart_button, "field 'imageSong'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'txtName'", TextView.class);
    target.imgMorePlayList = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'imgMorePlayList'", ImageView.class);
    target.view = Utils.findRequiredView(source, R.id.view8, "field 'view'");
  }

  @Override
  public void unbind() {
    PlaylistViewHolder target = this.target;
    // unbind works only once, and a second call throws. Clearing the fields stops the holder from
    // keeping the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSong = null;
    target.txtName = null;
    target.imgMorePlayList = null;
    target.view = null;
  }
}
