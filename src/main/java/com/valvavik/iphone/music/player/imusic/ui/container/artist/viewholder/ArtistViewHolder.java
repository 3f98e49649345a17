/*
 * Shows one Artist in a list row: ButterKnife fills the three view fields from itemView when
 * initViews runs, and bind then themes the name text and divider, loads the artwork into the
 * rounded image and sets the artist name.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.artist.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.ui.BaseViewHolder;

public class ArtistViewHolder extends BaseViewHolder<Artist> {
    @BindView(R.id.media_actions)
    RoundedImageView circleImageView;
    @BindView(R.id.txtNameArtist)
    TextView txtNameArtist;
    @BindView(R.id.line)
    View viewLine;

    public ArtistViewHolder(View itemView) {
        super( itemView );
    }

    @Override
    public void initViews() {
        // Fills the @BindView fields from itemView; they stay null until this runs, so bind
        // depends on it having been called first.
        ButterKnife.bind( this, itemView );
    }

    public void bind(Artist item) {
        ThemeManager.getInstance().applyTextTheme( txtNameArtist );
        ThemeManager.getInstance().applyLineTheme( viewLine );

        ImageLoader.loadArtwork( itemView.getContext(), item.getArtwork(), item.getName(), circleImageView, R.drawable.ic_artists );
        txtNameArtist.setText( item.getName() );
    }
}
