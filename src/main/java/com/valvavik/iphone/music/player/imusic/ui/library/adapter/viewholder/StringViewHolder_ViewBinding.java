/*
 * Assigns the text view and divider of a StringViewHolder from its row view and nulls them on
 * unbind.
 */
package com.valvavik.iphone.music.player.imusic.ui.library.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class StringViewHolder_ViewBinding implements Unbinder {
  private StringViewHolder target;

  public StringViewHolder_ViewBinding(StringViewHolder target, View source) {
    this.target = target;

    target.txtNameLibrary = Utils.findRequiredViewAsType(source, R.id.txtNameLibrary, "field 'txtNameLibrary'", TextView.class);
    // viewLine is a plain View, so only the presence of the spread id is checked, not its type.
    target.viewLine = Utils.findRequiredView(source, R.id.spread, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    StringViewHolder target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNameLibrary = null;
    target.viewLine = null;
  }
}
