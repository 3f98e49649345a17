package com.valvavik.iphone.music.player.imusic.ui.playlist.home.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.PlaylistInfo;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;

/**
 * One playlist row. Theme colours and the more icon are applied once when the holder is created,
 * not on each bind.
 */
public class PlaylistViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.restart_button)
    ImageView imageSong;
    @BindView(R.id.textView7)
    TextView txtName;
    @BindView(R.id.native_ad_media)
    ImageView imgMorePlayList;
    @BindView(R.id.view8)
     View view;

    public PlaylistViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ThemeManager.getInstance().applyTextColor(txtName);
        ThemeManager.getInstance().applyLineColor(view);
        ThemeManager.getInstance().applyIcon(imgMorePlayList, R.drawable.ic_more_playlist);
    }

    /**
     * getName() holds the playlist image path or URI and getDescription() holds the title shown.
     * The image loads at 200x200 with a placeholder.
     */
    public void bind(PlaylistInfo playlistInfo) {
        Glide.with(itemView.getContext())
                .load(playlistInfo.getName())
                .placeholder(R.drawable.ic_playlist_placeholder)
                .override(200, 200)
                .into(imageSong);
        txtName.setText(playlistInfo.getDescription());
    }

    public ImageView getImgMorePlayList() {
        return imgMorePlayList;
    }
}
