/*
 * Shows one Song as a list row: artwork loaded with a placeholder, the title, and a second line
 * holding either the uploader's user name or the song's artist. The view fields are filled by
 * ButterKnife in initViews, and the constructor then tints the title and the divider through
 * ThemeManager.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.song.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.ui.BaseViewHolder;

public class SongViewHolder extends BaseViewHolder<Song> {

    @BindView(R.id.item_notification_subtext)
    TextView txtArtist;

    @BindView(R.id.textView7)
    TextView txtName;

    @BindView(R.id.scrollView)
    ImageView imageSong;

    @BindView(R.id.view8)
    View line;

    /**
     * Tints the title and divider right after super(view) returns, so it relies on txtName and
     * line already being bound by that point; a null field here would throw.
     */
    public SongViewHolder(View view) {
        super(view);
        ThemeManager.getInstance().applyPrimaryTextColor(this.txtName);
        ThemeManager.getInstance().applyLineColor(this.line);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, this.itemView);
    }

    /**
     * Called for each row as it is bound. The image, the title and the artist line are all set on
     * every call, so nothing from the song a recycled row showed before is left behind.
     */
    public void bindSong(Song song) {
        ImageLoader.loadArtwork(this.itemView.getContext(), song.getArtwork_url(), song.getArtistSong(), this.imageSong, R.drawable.ic_song_placeholder);
        this.txtName.setText(song.getTitle());
        // Prefer the uploader's user name, fall back to the song's artist
        if (song.user == null || song.user.username == null) {
            this.txtArtist.setText(song.getArtistSong());
        } else {
            this.txtArtist.setText(song.user.username);
        }
    }
}
