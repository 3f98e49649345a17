/*
 * Shows a list of songs in a RecyclerView, one row per song with its 1-based number and title, and
 * passes taps and long presses on a row to listeners set from outside. updateSongs replaces the
 * list and redraws it. onCreateViewHolder inflates rows through createSongViewHolder, and
 * onBindViewHolder fills them through bindViewHolder. The title given at construction travels with
 * every tap and long press, so the receiver knows which list the song came from.
 */
package com.valvavik.iphone.music.player.imusic.ui.detail.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.detail.adapter.viewholder.DetailSongViewHolder;
import com.valvavik.iphone.music.player.imusic.ui.PlaySongListener;

import java.util.ArrayList;

public class DetailSongAdapter extends RecyclerView.Adapter {

    private PlaySongListener player;
    /**
     * The adapter owns this list. updateSongs copies the caller's elements into it, so later edits
     * to the caller's list do not show until updateSongs runs again.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private String title;
    private OnSongLongClickListener longClickListener;

    public DetailSongAdapter(String title) {
        this.title = title;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }


    public DetailSongViewHolder createSongViewHolder(ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail_song, viewGroup, false);
        DetailSongViewHolder viewHolder = new DetailSongViewHolder(convertView);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        bindViewHolder(((DetailSongViewHolder) viewHolder), position);

    }

    public void setLongClickListener(OnSongLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @SuppressLint("SetTextI18n")
    public void bindViewHolder(DetailSongViewHolder viewHolder, final int position) {
        final Song song = songs.get(position);
        viewHolder.bindSong(song);

        // Positions start at 0, so position 0 is shown as "1" and position 4 as "5".
        viewHolder.getTxtNumber().setText(position + 1 + "");

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.playSong(song, position, title,-1, songs);
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onSongLongClick(song, title, position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

    }

    public void setPlayer(PlaySongListener player) {
        this.player = player;
    }

    public void updateSongs(ArrayList<Song> songs) {

        // A null list is ignored, and the current songs stay on screen unchanged.
        if (songs != null) {
            this.songs.clear();
            this.songs.addAll(songs);
            this.notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createSongViewHolder(viewGroup, i);
    }

    public interface OnSongLongClickListener {
        void onSongLongClick(Song song, String title, int position);
    }
}
