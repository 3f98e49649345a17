/*
 * Fills MainActivity's four view fields by looking each id up in a source view and fails with an
 * exception naming the field if a view is missing or of the wrong type. unbind sets the same
 * fields to null and forgets its target, so a second call throws.
 */
package com.valvavik.iphone.music.player.imusic.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.widget.FitSystemWindowsLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The activity form searches the whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.frameLayoutRoot, "field 'root'", ViewGroup.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.center_horizontal, "field 'container'", FitSystemWindowsLayout.class);
    target.relativeContainer = Utils.findRequiredViewAsType(source, R.id.gp_add_to, "field 'relativeContainer'", RelativeLayout.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.middle, "field 'imgBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.container = null;
    target.relativeContainer = null;
    target.imgBackground = null;
  }
}
