/*
 * Keeps a list of songs in which a tap toggles each row's chosen state. replaceSongs fills the
 * adapter's own list and redraws it. Each bound row gets a click handler that flips the Song's
 * choose flag and redraws every row, so SongViewAddHolder shows or hides its add icon. The handler
 * then reports the song and its bound position to the SongChooseListener set through
 * setChooseListener.
 */
package com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.adapter.viewholder.SongViewAddHolder;

import java.util.ArrayList;

public class SongAddAdapter extends RecyclerView.Adapter<SongViewAddHolder> {
    /**
     * The adapter owns this list, and replaceSongs refills it in place, so the Song objects are
     * shared with the caller's list but the list itself is not.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private SongChooseListener chooseListener;

    public SongViewAddHolder createSongHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_song_add, parent, false);
        return new SongViewAddHolder(view);
    }

    /**
     * A null argument is ignored and the current rows stay; a non-null one, even an empty one,
     * replaces all rows and redraws the whole list.
     */
    public void replaceSongs(ArrayList<Song> replaceSongs) {
        if (replaceSongs != null) {
            songs.clear();
            songs.addAll(replaceSongs);
            notifyDataSetChanged();
        }
    }


    @Override
    public void onBindViewHolder(SongViewAddHolder holder, int position) {
        bindSong(holder, position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public void setChooseListener(SongChooseListener listener) {
        chooseListener = listener;
    }

    /**
     * Every bind sets a new click listener on the reused row view, so a recycled view always acts
     * on the song it currently shows.
     */
    public void bindSong(final SongViewAddHolder holder, final int position) {
        final Song item = songs.get(position);
        holder.bindSong(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is changed on the shared Song, and notifyDataSetChanged rebinds every
                // row so the icon follows it. setChooseListener must have been called before any
                // row is tapped, because the listener is called without a check.
                item.setChoose(!item.isChoose());
                SongAddAdapter.this.notifyDataSetChanged();
                SongAddAdapter.this.chooseListener.onChoose(item, position);
            }
        });
    }

    public interface SongChooseListener {
        void onChoose(Song song, int position);
    }

    @Override
    public SongViewAddHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSongHolder(parent, viewType);
    }
}
