/*
 * Holds the views of one up-next row, fills them from a Song, and reacts to the drag helper by
 * colouring the row while it is selected and calling the menu listener when it is released.
 */
package com.valvavik.iphone.music.player.imusic.ui.play.adapter.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.ui.touch.ItemTouchViewHolder;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;

public class PlayingViewHolder extends RecyclerView.ViewHolder
implements ItemTouchViewHolder
{
    public TextView txtArtist;
    private ImageView imgHidden;
    private MenuListener listener;
    private ImageView adBadge;
    public ImageView imgArtwork;
    public TextView txtTitle;
    public View view;

    /**
     * Views are found by id once per holder; the hidden image is always gone, and the title and
     * divider take the theme colours here, not on each bind.
     */
    public PlayingViewHolder(View view)
    {
        super(view);
        imgArtwork = (ImageView)view.findViewById(R.id.scrollView);
        imgHidden = (ImageView)view.findViewById(R.id.right_to_left);
        adBadge = (ImageView)view.findViewById(R.id.native_ad_title);
        txtTitle = (TextView)view.findViewById(R.id.textView7);
        txtArtist = (TextView)view.findViewById(R.id.item_notification_subtext);
        this.view = view.findViewById(R.id.view8);
        imgHidden.setVisibility(View.GONE);
        ThemeManager.getInstance().applyTextColor(txtTitle);
        ThemeManager.getInstance().applyViewColor(this.view);
    }

    public void bind(Song song)
    {
        ImageLoader.loadArtwork(itemView.getContext(), song.getArtwork_url(), song.getArtistSong(), imgArtwork, R.drawable.ic_song_placeholder);
        txtTitle.setText(song.getTitle());
        // The artist line uses the song's user name when both user and username exist, and falls
        // back to getArtistSong otherwise.
        if (song.user == null || song.user.username == null)
        {
            txtArtist.setText(song.getArtistSong());
        } else
        {
            txtArtist.setText(song.user.username);
        }
        txtTitle.setText(song.getTitle());
    }

    public void setListener(MenuListener menulistener)
    {
        listener = menulistener;
    }

    /**
     * Called when a drag or swipe ends; setListener must have run before this, as the adapter does
     * on each bind.
     */
    @Override
    public void onItemClear()
    {
        itemView.setBackgroundColor(Color.TRANSPARENT);
        listener.onMenuClick();
    }

    @Override
    public void onItemSelected()
    {
        // A fixed colour constant marks the row while it is held.
        itemView.setBackgroundColor(-3355444);
    }

    public ImageView getAdBadge()
    {
        return adBadge;
    }


    // Inner Classes
    public static interface MenuListener
    {

        public abstract void onMenuClick();
    }
}
