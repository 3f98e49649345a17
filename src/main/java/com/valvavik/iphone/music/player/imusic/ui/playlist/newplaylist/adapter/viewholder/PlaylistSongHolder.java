/*
 * Holds one draggable song row. It finds its views once and applies theme colors when it is built.
 * bindSong fills in artwork, title and artist for a Song. The two touch callbacks color the row
 * while it is selected. The adapter reaches the handle and remove images through the getters.
 */
package com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.adapter.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.touch.ItemTouchViewHolder;

public class PlaylistSongHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
    public ImageView imageSong;
    public TextView nameText, artistText;
    public View backgroundView;
    private ImageView rightToLeftIcon, nativeAdIcon;

    public PlaylistSongHolder(View itemView) {
        super(itemView);
        // The views are looked up once for each holder and kept. Theme colors are applied here and
        // not in bindSong, so they last across rebinds.
        imageSong = (ImageView) itemView.findViewById(R.id.scrollView);
        rightToLeftIcon = (ImageView) itemView.findViewById(R.id.right_to_left);
        nativeAdIcon = (ImageView) itemView.findViewById(R.id.native_ad_title);
        nameText = (TextView) itemView.findViewById(R.id.textView7);
        artistText = (TextView) itemView.findViewById(R.id.item_notification_subtext);
        backgroundView = itemView.findViewById(R.id.view8);
        ThemeManager.getInstance().applyTextColor(nameText);
        ThemeManager.getInstance().applyLineColor(backgroundView);
    }

    public void bindSong(Song song) {
        // The artwork loads into imageSong, with the placeholder drawable shown when no image is
        // available.
        ImageLoader.loadArtwork(itemView.getContext(), song.getArtwork_url(), song.getArtistSong(), imageSong, R.drawable.ic_song_placeholder);
        nameText.setText(song.getTitle());
        // A Song that has a user shows that user's username. Otherwise it shows the artist string,
        // which is also what loadArtwork receives.
        if (song.user != null) {
            artistText.setText(song.user.username);
        } else {
            artistText.setText(song.getArtistSong());
        }
    }

    /**
     * The row is light gray while it is selected for a touch action, and onItemClear sets it back
     * to transparent.
     */
    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear() {
        itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    public ImageView getRightToLeftIcon() {
        return rightToLeftIcon;
    }

    public ImageView getNativeAdIcon() {
        return nativeAdIcon;
    }
}
