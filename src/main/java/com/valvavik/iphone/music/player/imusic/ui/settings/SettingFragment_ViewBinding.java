/*
 * Binds SettingFragment's view fields from an inflated layout, and clears them again. The
 * constructor keeps the fragment as target, then looks up each of its 33 view fields by id in
 * source and assigns it, using the quoted field name in the error when a view is absent. unbind
 * sets every one of those fields back to null and drops the target, so a second call is refused
 * rather than repeated. SettingFragment.bindViews creates this object through ButterKnife.bind and
 * returns it as the Unbinder that later releases the views.
 */
package com.valvavik.iphone.music.player.imusic.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; null marks that unbind has already run.
   */
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source or
    // the view is not of the given class, so a layout change that drops or retypes one of these
    // ids fails at bind time rather than on first use.
    target.txtTitleSettings = Utils.findRequiredViewAsType(source, R.id.txt_title_settings, "field 'txtTitleSettings'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.txtPolicy = Utils.findRequiredViewAsType(source, R.id.txt_policy, "field 'txtPolicy'", TextView.class);
    target.txtLock = Utils.findRequiredViewAsType(source, R.id.txt_lock, "field 'txtLock'", TextView.class);
    target.txtSelect = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txtSelect'", TextView.class);
    target.txtRate = Utils.findRequiredViewAsType(source, R.id.txt_rate, "field 'txtRate'", TextView.class);
    target.txtFeedBack = Utils.findRequiredViewAsType(source, R.id.txt_feedback, "field 'txtFeedBack'", TextView.class);
    target.relativePolicy = Utils.findRequiredViewAsType(source, R.id.relative_policy, "field 'relativePolicy'", RelativeLayout.class);
    target.relativeSelectTheme = Utils.findRequiredViewAsType(source, R.id.relative_select_theme, "field 'relativeSelectTheme'", RelativeLayout.class);
    target.relativeRate = Utils.findRequiredViewAsType(source, R.id.relative_rate, "field 'relativeRate'", RelativeLayout.class);
    target.relativeFeedBack = Utils.findRequiredViewAsType(source, R.id.relative_feedback, "field 'relativeFeedBack'", RelativeLayout.class);
    target.relativeLockScreen = Utils.findRequiredViewAsType(source, R.id.relative_lock_screen, "field 'relativeLockScreen'", RelativeLayout.class);
    target.relativeDisConnect = Utils.findRequiredViewAsType(source, R.id.relative_disconnect, "field 'relativeDisConnect'", RelativeLayout.class);
    target.relativeHead = Utils.findRequiredViewAsType(source, R.id.relative_head, "field 'relativeHead'", RelativeLayout.class);
    target.txtHead = Utils.findRequiredViewAsType(source, R.id.txt_head, "field 'txtHead'", TextView.class);
    target.imgHeadEnable = Utils.findRequiredViewAsType(source, R.id.native_icon_view, "field 'imgHeadEnable'", ImageView.class);
    target.relativeConnect = Utils.findRequiredViewAsType(source, R.id.relative_connect, "field 'relativeConnect'", RelativeLayout.class);
    target.imageLockEnable = Utils.findRequiredViewAsType(source, R.id.notification_background, "field 'imageLockEnable'", ImageView.class);
    target.txtDisconnect = Utils.findRequiredViewAsType(source, R.id.txt_disconnect, "field 'txtDisconnect'", TextView.class);
    target.txtConnect = Utils.findRequiredViewAsType(source, R.id.txt_connect, "field 'txtConnect'", TextView.class);
    target.imageDis = Utils.findRequiredViewAsType(source, R.id.native_ad_social_context, "field 'imageDis'", ImageView.class);
    target.imageCon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'imageCon'", ImageView.class);
    target.relativeBackground = Utils.findRequiredViewAsType(source, R.id.relative_setting_background, "field 'relativeBackground'", RelativeLayout.class);
    target.space1 = Utils.findRequiredViewAsType(source, R.id.relative_space_1, "field 'space1'", RelativeLayout.class);
    target.space2 = Utils.findRequiredViewAsType(source, R.id.relative_space_2, "field 'space2'", RelativeLayout.class);
    target.space3 = Utils.findRequiredViewAsType(source, R.id.relative_space_3, "field 'space3'", RelativeLayout.class);
    // The seven view fields are declared as plain View, so they are only required to exist, with
    // no class check.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
    target.view7 = Utils.findRequiredView(source, R.id.view7, "field 'view7'");
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Refuses a second unbind; the target is copied to a local first so the field can be cleared
    // before the fragment's views are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field releases the fragment's hold on the view tree; any use of these
    // fields in SettingFragment after this point throws NullPointerException.
    target.txtTitleSettings = null;
    target.scrollView = null;
    target.txtPolicy = null;
    target.txtLock = null;
    target.txtSelect = null;
    target.txtRate = null;
    target.txtFeedBack = null;
    target.relativePolicy = null;
    target.relativeSelectTheme = null;
    target.relativeRate = null;
    target.relativeFeedBack = null;
    target.relativeLockScreen = null;
    target.relativeDisConnect = null;
    target.relativeHead = null;
    target.txtHead = null;
    target.imgHeadEnable = null;
    target.relativeConnect = null;
    target.imageLockEnable = null;
    target.txtDisconnect = null;
    target.txtConnect = null;
    target.imageDis = null;
    target.imageCon = null;
    target.relativeBackground = null;
    target.space1 = null;
    target.space2 = null;
    target.space3 = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.view7 = null;
  }
}
