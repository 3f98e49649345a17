package com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class NewPlaylistFragment_ViewBinding implements Unbinder {
  private NewPlaylistFragment target;

  public NewPlaylistFragment_ViewBinding(NewPlaylistFragment target, View source) {
    this.target = target;

    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.txtDone = Utils.findRequiredViewAsType(source, R.id.txt_done, "field 'txtDone'", TextView.class);
    target.imgPlaylist = Utils.findRequiredViewAsType(source, R.id.left, "field 'imgPlaylist'", ImageView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.end, "field 'edtName'", EditText.class);
    target.linearAddSong = Utils.findRequiredViewAsType(source, R.id.title, "field 'linearAddSong'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.titleDividerNoCustom, "field 'recyclerView'", RecyclerView.class);
    target.relativeBackground = Utils.findRequiredViewAsType(source, R.id.relative_playlist_background, "field 'relativeBackground'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txtTitle'", TextView.class);
    // view1 and view2 are plain Views, so they are looked up without a type check.
    target.view1 = Utils.findRequiredView(source, R.id.view8, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.txtAddSong = Utils.findRequiredViewAsType(source, R.id.txt_add_song, "field 'txtAddSong'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.line3, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewPlaylistFragment target = this.target;
    // unbind works only once, and a second call throws. Clearing the fields stops the fragment
    // from keeping its views after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCancel = null;
    target.txtDone = null;
    target.imgPlaylist = null;
    target.edtName = null;
    target.linearAddSong = null;
    target.recyclerView = null;
    target.relativeBackground = null;
    target.txtTitle = null;
    target.view1 = null;
    target.view2 = null;
    target.txtAddSong = null;
    target.imageView = null;
  }
}
