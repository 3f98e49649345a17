/*
 * Assigns FolderViewHolder's five view fields by id when constructed and nulls them in unbind; the
 * target reference is dropped on unbind so that a second call is detected.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.folder.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class FolderViewHolder_ViewBinding implements Unbinder {
  private FolderViewHolder target;

  public FolderViewHolder_ViewBinding(FolderViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from source or names a view of another
    // type, so the row layout must contain all five ids.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtArtist = Utils.findRequiredViewAsType(source, R.id.txtArtist, "field 'txtArtist'", TextView.class);
    target.txtNumberSong = Utils.findRequiredViewAsType(source, R.id.txtFolderRight, "field 'txtNumberSong'", TextView.class);
    target.txtFirstFolder = Utils.findRequiredViewAsType(source, R.id.txtFirstLetter, "field 'txtFirstFolder'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    FolderViewHolder target = this.target;
    // Calling unbind twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtArtist = null;
    target.txtNumberSong = null;
    target.txtFirstFolder = null;
    target.line = null;
  }
}
