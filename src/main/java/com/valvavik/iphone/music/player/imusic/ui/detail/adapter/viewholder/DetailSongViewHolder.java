/*
 * Holds one song row. It themes the title view and a background view once, when the row is
 * created, and writes the song title on each bind. The row number is written by the adapter
 * through getTxtNumber.
 */
package com.valvavik.iphone.music.player.imusic.ui.detail.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseViewHolder;

public class DetailSongViewHolder extends BaseViewHolder<Song> {

    @BindView(R.id.txt_name_artist)
    TextView txtNameArtist;
    @BindView(R.id.txt_number)
    TextView txtNumber;
    @BindView(R.id.view)
    View view;

    public DetailSongViewHolder(View convertView) {
        // txtNameArtist and view are used right after this call, so they must already be bound
        // when super returns; initViews is what binds them.
        super(convertView);
        ThemeManager.getInstance().applyViewTheme(txtNameArtist);
        ThemeManager.getInstance().applyBackgroundTheme(view);
    }

    public void bindSong(Song song) {
        txtNameArtist.setText(song.getTitle());
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, itemView);

    }

    public TextView getTxtNumber() {
        return txtNumber;
    }
}
