/*
 * Shows the up-next songs in rows that can be tapped to play or dragged by their badge to reorder.
 * Drag and swipe callbacks only report the change to PlayingAdapterListener. The adapter's own
 * list changes when moveItem or removeItem is called, and setSongs replaces it whole. Both setter
 * listeners must be set before rows are tapped or touched.
 */
package com.valvavik.iphone.music.player.imusic.ui.play.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.PlaySongListener;
import com.valvavik.iphone.music.player.imusic.ui.play.adapter.holder.PlayingViewHolder;
import com.valvavik.iphone.music.player.imusic.ui.touch.DragStartListener;
import com.valvavik.iphone.music.player.imusic.ui.touch.ItemMoveListener;

import java.util.ArrayList;

/**
 * The up-next queue. It keeps its own copy of the service's list: the listener changes the
 * service's list and moveItem/removeItem change this one, so both keep the same order.
 */
public class PlayingAdapter extends RecyclerView.Adapter<PlayingViewHolder> implements ItemMoveListener {
    private final PlayingAdapterListener adapterListener;
    private final PlayingViewHolder.MenuListener menuListener;
    private DragStartListener dragStartListener;
    private PlaySongListener playSongListener;
    private ArrayList<Song> songs = new ArrayList<>();

    public PlayingAdapter(PlayingAdapterListener adapterListener, PlayingViewHolder.MenuListener menuListener) {
        this.adapterListener = adapterListener;
        this.menuListener = menuListener;
    }

    public void setDragStartListener(DragStartListener dragStartListener) {
        this.dragStartListener = dragStartListener;
    }

    public void setPlaySongListener(PlaySongListener playSongListener) {
        this.playSongListener = playSongListener;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the rows until
     * setSongs is called again.
     */
    public void setSongs(ArrayList<Song> songs) {
        this.songs = new ArrayList<>(songs);
        notifyDataSetChanged();
    }

    /**
     * Remove, then insert at the target index: moving 1 to 3 in [A,B,C,D] gives [A,C,D] and then
     * [A,C,D,B]; both indices must be valid rows.
     */
    public void moveItem(int fromPosition, int toPosition) {
        songs.add(toPosition, songs.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    public void removeItem(int position) {
        songs.remove(position);
        notifyItemRemoved(position);
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public PlayingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_drag, parent, false);
        return new PlayingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlayingViewHolder holder, int position) {
        holder.bind(songs.get(position));
        holder.setListener(menuListener);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since moves and removals shift rows after
                // binding and the bound position would point at the wrong song.
                int row = holder.getAdapterPosition();
                // The queue stays as it is: only the song at that row starts.
                playSongListener.playSong(songs.get(row), row, "TYPE_NOT_CHANGE_SONG", -1, songs);
            }
        });
        // Pressing the badge starts a drag at once; returning false lets the touch go on to other
        // handlers.
        holder.getAdBadge().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * The songs list is not changed here; the listener's side must call moveItem for this list to
     * keep the same order.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        adapterListener.moveSong(fromPosition, toPosition);
    }

    /**
     * Likewise, a swiped row stays in songs until removeItem is called.
     */
    @Override
    public void onItemDismiss(int position) {
        adapterListener.removeSong(position);
    }

    public interface PlayingAdapterListener {
        void removeSong(int position);

        void moveSong(int fromPosition, int toPosition);
    }
}
