/*
 * Finds the rvLibrary RecyclerView in the given layout and puts it in LibraryFragment's
 * recyclerView field, then clears that field once on unbind.
 */
package com.valvavik.iphone.music.player.imusic.ui.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

/**
 * Binds the LibraryFragment fields to views in its layout and clears them again on unbind.
 */
public class LibraryFragment_ViewBinding implements Unbinder {
  private LibraryFragment target;

  public LibraryFragment_ViewBinding(LibraryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvLibrary, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LibraryFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
