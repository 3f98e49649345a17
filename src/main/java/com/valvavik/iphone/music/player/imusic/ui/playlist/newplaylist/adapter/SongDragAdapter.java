/*
 * Shows a playlist's songs as rows that can be reordered, swiped away or removed, but never
 * changes the list itself. Each bound row gets two handlers. Pressing the handle image starts a
 * drag through DragStartListener, and clicking the other image reports a removal.
 * ItemMoveListener's move and dismiss callbacks are passed straight on to the SongDragListener,
 * which must update the list and notify the adapter for rows to stay in step.
 */
package com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.adapter;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.touch.DragStartListener;
import com.valvavik.iphone.music.player.imusic.ui.touch.ItemMoveListener;
import com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.adapter.viewholder.PlaylistSongHolder;

import java.util.ArrayList;

public class SongDragAdapter extends RecyclerView.Adapter<PlaylistSongHolder> implements ItemMoveListener {
    private SongDragListener actionListener;
    private DragStartListener dragStartListener;
    /**
     * This is the list the constructor receives, not a copy, so changes the caller makes to it
     * show here after a notify.
     */
    private ArrayList<Song> songs;

    public PlaylistSongHolder createSongHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_song_drag, parent, false);
        PlaylistSongHolder holder = new PlaylistSongHolder(view);
        return holder;
    }

    public SongDragAdapter(ArrayList<Song> songs, DragStartListener dragStartListener) {
        this.songs = songs;
        this.dragStartListener = dragStartListener;
    }

    @Override
    public void onBindViewHolder(final PlaylistSongHolder holder, final int position) {
        bindSong(holder, position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public void setActionListener(SongDragListener listener) {
        actionListener = listener;
    }

    public void bindSong(final PlaylistSongHolder holder, final int position) {
        holder.bindSong(songs.get(position));
        holder.getNativeAdIcon().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Start dragging as soon as the handle is pressed
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after the drag has been started.
                return false;
            }
        });
        holder.getRightToLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the holder's current adapter position: rows above may have gone since
                // it was bound.
                actionListener.onItemRemove(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Neither callback edits songs or notifies the RecyclerView here. For example, after a move
     * from 2 to 0 the rows only match the data if the listener swaps the list entries and calls
     * notifyItemMoved.
     */
    @Override
    public void onItemDismiss(int position) {
        actionListener.onItemDismiss(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        actionListener.onItemMove(fromPosition, toPosition);
    }

    @Override
    public PlaylistSongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSongHolder(parent, viewType);
    }


    /**
     * onItemRemove comes from the row's remove image and carries its current adapter position.
     * onItemDismiss and onItemMove come from ItemMoveListener. setActionListener must be called
     * before any of these fire.
     */
    public interface SongDragListener {
        void onItemDismiss(int position);

        void onItemMove(int fromPosition, int toPosition);

        void onItemRemove(int position);
    }
}
