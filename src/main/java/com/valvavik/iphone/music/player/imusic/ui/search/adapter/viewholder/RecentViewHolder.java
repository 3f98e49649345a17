/*
 * Holds one text row of the recent list: ButterKnife fills the three view fields from the row
 * layout, the constructor applies the current theme's line and text colors once, and bind sets the
 * row text.
 */
package com.valvavik.iphone.music.player.imusic.ui.search.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.TextHolder;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.widget.AppleTextView;

public class RecentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.native_ad_media)
    ImageView imgDetail;
    @BindView(R.id.txtNameLibrary)
    AppleTextView txtNameLibrary;
    @BindView(R.id.spread)
    View viewLine;


    public RecentViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        ThemeManager.getInstance().applyLineColor(viewLine);
        ThemeManager.getInstance().applyTextColor(ThemeManager.getInstance().getTextColor(),new TextView[]{txtNameLibrary});
    }

    public void bind(TextHolder holder) {
        // The image in this row layout is hidden on every bind, so recent rows show text only.
        imgDetail.setVisibility(View.GONE);
        txtNameLibrary.setText(holder.getText());
    }
}
