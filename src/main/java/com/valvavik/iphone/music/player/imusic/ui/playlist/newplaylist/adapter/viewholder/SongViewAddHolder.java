/*
 * Holds one row of the song picker. Its views are attached by ButterKnife in initViews, and theme
 * colors for the title and divider are applied at construction. bindSong shows artwork, title and
 * artist, and the add icon appears only when the song is chosen.
 */
package com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseViewHolder;

public class SongViewAddHolder extends BaseViewHolder<Song> {
    @BindView(R.id.scrollView)
    ImageView imageSong;
    @BindView(R.id.list_item)
    ImageView imgAdd;
    @BindView(R.id.item_notification_subtext)
    TextView txtArtist;
    @BindView(R.id.textView7)
    TextView txtName;
    @BindView(R.id.view8)
    View view;

    public SongViewAddHolder(View itemView) {
        super(itemView);
        ThemeManager.getInstance().applyTextColor(txtName);
        ThemeManager.getInstance().applyLineColor(view);
    }

    public void bindSong(Song item) {
        ImageLoader.loadArtwork(itemView.getContext(), item.getArtwork_url(), item.getArtistSong(), imageSong, R.drawable.ic_song_placeholder);
        txtName.setText(item.getTitle());
        txtArtist.setText(item.getArtistSong());
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift as
        // songs are toggled.
        if (item.isChoose()) {
            imgAdd.setVisibility(View.VISIBLE);
        } else {
            imgAdd.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, itemView);
    }

}
