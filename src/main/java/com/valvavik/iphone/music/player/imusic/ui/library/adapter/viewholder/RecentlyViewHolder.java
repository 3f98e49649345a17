/*
 * Binds a SongEntry to a grid cell that shows the song title, an artist label and artwork. Songs
 * with a user object take the username and a resized artwork address. Songs without one fall back
 * to the song's artist text and use its artwork address as it is.
 */
package com.valvavik.iphone.music.player.imusic.ui.library.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.SongEntry;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseViewHolder;
import com.valvavik.iphone.music.player.imusic.widget.SquareImageView;

public class RecentlyViewHolder extends BaseViewHolder<SongEntry> {
    @BindView(R.id.ln_info)
    SquareImageView imgAlbum;
    @BindView(R.id.txtNameAlbum)
    TextView txtNameAlbum;
    @BindView(R.id.txtArtist)
    TextView txtArtist;


    public RecentlyViewHolder(View itemView) {
        super(itemView);
    }

    public void bindItem(SongEntry songEntry) {
        Song song = songEntry.getSong();
        txtNameAlbum.setText(song.getTitle());

        // The user object decides where the artist label comes from and which placeholder is used
        // for non-empty artwork.
        if (song.user != null) {

            // Null or empty artwork is passed through unchanged with the ic_cover_big placeholder,
            // so the replace below never sees null.
            if (song.getArtwork_url() == null || song.getArtwork_url().isEmpty()) {
                ImageLoader.loadArtwork(itemView.getContext(), song.getArtwork_url(), song.getArtistSong(), imgAlbum, R.drawable.ic_cover_big);
            } else {
                // String.replace changes every occurrence, so cover-large.jpg becomes
                // cover-t500x500.jpg, and an address without large is kept as it is.
                String thumb = song.getArtwork_url().replace("large", "t500x500");
                ImageLoader.loadArtwork(itemView.getContext(), thumb, song.getArtistSong(), imgAlbum, R.drawable.ic_default_artwork);
            }

            if (song.user.username != null) {
                txtArtist.setText(song.user.username);
            } else {
                // A null username shows the unknown string resource, which also keeps a reused
                // holder from showing the previous row's artist.
                txtArtist.setText(itemView.getResources().getString(R.string.unknown));
            }

        } else {
            txtArtist.setText(song.getArtistSong());
            ImageLoader.loadArtwork(itemView.getContext(), song.getArtwork_url(), song.getArtistSong(), imgAlbum, R.drawable.ic_cover_big);

        }
        // Only the title is themed here; txtArtist keeps its layout styling.
        ThemeManager.getInstance().applyTextTheme(txtNameAlbum);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, itemView);
    }


}
