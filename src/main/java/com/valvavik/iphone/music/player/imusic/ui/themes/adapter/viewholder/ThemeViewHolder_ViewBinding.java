/*
 * Connects ThemeViewHolder's six view fields to the views inside one grid cell and clears them on
 * unbind. ButterKnife.bind in the holder's constructor creates it; each lookup throws an exception
 * naming the field if item_theme lacks the id or holds a view of another class.
 */
package com.valvavik.iphone.music.player.imusic.ui.themes.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class ThemeViewHolder_ViewBinding implements Unbinder {
    private ThemeViewHolder target;

    public ThemeViewHolder_ViewBinding(ThemeViewHolder target, View source) {
        this.target = target;

        target.imageTheme = Utils.findRequiredViewAsType(source, R.id.search_edit_frame, "field 'imageTheme'", ImageView.class);
        target.txtNameTheme = Utils.findRequiredViewAsType(source, R.id.txt_name_theme, "field 'txtNameTheme'", TextView.class);
        target.imageTick = Utils.findRequiredViewAsType(source, R.id.linear, "field 'imageTick'", ImageView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
        target.txtNumberRate = Utils.findRequiredViewAsType(source, R.id.txt_number_rate, "field 'txtNumberRate'", TextView.class);
    }

    @Override
    public void unbind() {
        ThemeViewHolder target = this.target;
        // target is cleared before the fields, so a second unbind throws rather than running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageTheme = null;
        target.txtNameTheme = null;
        target.imageTick = null;
        target.ratingBar = null;
        target.txtPrice = null;
        target.txtNumberRate = null;
    }
}
