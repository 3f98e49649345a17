/*
 * Fills the equalizer screen's view fields from its layout by id and clears them again on unbind.
 * Each lookup fails with an exception naming the field if the id is absent or, for the typed
 * lookups, the view has a different class, so any layout missing one of these views cannot be
 * bound. The field names must match those on EqualizerFragment. bassController is looked up under
 * the checkbox id, controller3D under chains, and linearLayout under
 * status_bar_latest_event_content.
 */
package com.valvavik.iphone.music.player.imusic.ui.equalizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.widget.AnalogController;
import com.valvavik.iphone.music.player.imusic.widget.VerticalSeekBar;

public class EqualizerFragment_ViewBinding implements Unbinder {
  private EqualizerFragment target;

  /**
   * Runs once per binding. From then until unbind, the fragment holds direct references to every
   * view listed below.
   */
  public EqualizerFragment_ViewBinding(EqualizerFragment target, View source) {
    this.target = target;

    target.txtHZ1 = Utils.findRequiredViewAsType(source, R.id.txt_hz1, "field 'txtHZ1'", TextView.class);
    target.txtHZ2 = Utils.findRequiredViewAsType(source, R.id.txt_hz2, "field 'txtHZ2'", TextView.class);
    target.txtHZ3 = Utils.findRequiredViewAsType(source, R.id.txt_hz3, "field 'txtHZ3'", TextView.class);
    target.txtHZ4 = Utils.findRequiredViewAsType(source, R.id.txt_hz4, "field 'txtHZ4'", TextView.class);
    target.txtHZ5 = Utils.findRequiredViewAsType(source, R.id.txt_hz5, "field 'txtHZ5'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txt15Add = Utils.findRequiredViewAsType(source, R.id.txt_15_add, "field 'txt15Add'", TextView.class);
    target.txt15Sub = Utils.findRequiredViewAsType(source, R.id.txt_15_sub, "field 'txt15Sub'", TextView.class);
    target.bassController = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'bassController'", AnalogController.class);
    target.controller3D = Utils.findRequiredViewAsType(source, R.id.chains, "field 'controller3D'", AnalogController.class);
    target.imgSwipeEnableOrNot = Utils.findRequiredViewAsType(source, R.id.img_swipe_enable_or_not, "field 'imgSwipeEnableOrNot'", ImageView.class);
    target.spinnerPreset = Utils.findRequiredViewAsType(source, R.id.spinner_preset, "field 'spinnerPreset'", Spinner.class);
    target.sb60hz = Utils.findRequiredViewAsType(source, R.id.sb_60hz, "field 'sb60hz'", VerticalSeekBar.class);
    target.sb230hz = Utils.findRequiredViewAsType(source, R.id.sb_230hz, "field 'sb230hz'", VerticalSeekBar.class);
    target.sb910hz = Utils.findRequiredViewAsType(source, R.id.sb_910hz, "field 'sb910hz'", VerticalSeekBar.class);
    target.sb3600hz = Utils.findRequiredViewAsType(source, R.id.sb_3600hz, "field 'sb3600hz'", VerticalSeekBar.class);
    target.sb14000hz = Utils.findRequiredViewAsType(source, R.id.sb_14000hz, "field 'sb14000hz'", VerticalSeekBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.status_bar_latest_event_content, "field 'linearLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // view and view1 are plain View fields, so they use the untyped lookup and no class check is
    // made.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  public void unbind() {
    EqualizerFragment target = this.target;
    // This check, together with clearing target on the next line, makes unbind a one-time call: a
    // second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the fragment stops referencing the views. Fragment code
    // that touches them after this throws NullPointerException.
    target.txtHZ1 = null;
    target.txtHZ2 = null;
    target.txtHZ3 = null;
    target.txtHZ4 = null;
    target.txtHZ5 = null;
    target.txtTitle = null;
    target.txt15Add = null;
    target.txt15Sub = null;
    target.bassController = null;
    target.controller3D = null;
    target.imgSwipeEnableOrNot = null;
    target.spinnerPreset = null;
    target.sb60hz = null;
    target.sb230hz = null;
    target.sb910hz = null;
    target.sb3600hz = null;
    target.sb14000hz = null;
    target.linearLayout = null;
    target.scrollView = null;
    target.view = null;
    target.view1 = null;
  }
}
