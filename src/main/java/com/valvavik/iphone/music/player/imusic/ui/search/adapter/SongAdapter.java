/*
 * Shows songs in a list and turns taps into play requests and long presses into selection events.
 * Each bound row gets both handlers, and a tap passes the song, its position, a type string, a
 * number and the adapter's whole song list to the PlaySongListener, so the player receives the
 * full list along with the chosen song. The sourceKey given at construction or through
 * setSourceKey decides which type string and number are sent.
 */
package com.valvavik.iphone.music.player.imusic.ui.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.PlaySongListener;
import com.valvavik.iphone.music.player.imusic.ui.SongSelectListener;
import com.valvavik.iphone.music.player.imusic.ui.container.song.viewholder.SongViewHolder;

import java.util.ArrayList;

public class SongAdapter extends RecyclerView.Adapter<SongViewHolder> {

    public ArrayList<Song> songs = new ArrayList<>();
    private PlaySongListener clickListener;
    private SongSelectListener longClickListener;
    /**
     * Null or empty means the search form of the play request; any other value is appended to the
     * type string.
     */
    private String sourceKey;

    public SongAdapter(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        bindSong(holder, position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public void bindSong(SongViewHolder holder, final int position) {
        // The song is read once at bind time, so both handlers act on the item shown when the row
        // was bound.
        final Song song = songs.get(position);
        holder.bindSong(song);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: key "abc" sends "TYPE_ALL_SONGabc" with -1, while a null or empty key
                // sends "TYPE_SONG_SEARCH" with 1.
                if (sourceKey != null && !sourceKey.isEmpty()) {
                    clickListener.playSong(song, position, "TYPE_ALL_SONG" + sourceKey, -1, songs);
                } else {
                    clickListener.playSong(song, position, "TYPE_SONG_SEARCH", 1, songs);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClickListener.onSongSelected(song, position);
                // Returning true consumes the long click, so no click follows it.
                return true;
            }
        });
    }

    public void setClickListener(PlaySongListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(SongSelectListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setSourceKey(String key) {
        sourceKey = key;
    }

    public void setSongs(ArrayList<Song> songs) {
        // A null list is ignored; otherwise the whole list is replaced and every row redrawn.
        if (songs != null) {
            this.songs.clear();
            this.songs.addAll(songs);
            notifyDataSetChanged();
        }
    }

}
