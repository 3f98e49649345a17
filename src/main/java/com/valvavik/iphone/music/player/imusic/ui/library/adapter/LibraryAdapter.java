/*
 * Turns one mixed list of objects into three row kinds chosen by class: HeaderItem rows,
 * ValueHolder text rows, and SongEntry rows for everything else. setData replaces both the row
 * list and a separate song list, and the song list is passed whole to the player when a song row
 * is tapped. The click listener for text rows is handed to each StringViewHolder when it is
 * created, while the song player is read only at tap time.
 */
package com.valvavik.iphone.music.player.imusic.ui.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.HeaderItem;
import com.valvavik.iphone.music.player.imusic.model.SongEntry;
import com.valvavik.iphone.music.player.imusic.model.ValueHolder;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.ItemClickListener;
import com.valvavik.iphone.music.player.imusic.ui.PlaySongListener;
import com.valvavik.iphone.music.player.imusic.ui.library.adapter.viewholder.HeaderViewHolder;
import com.valvavik.iphone.music.player.imusic.ui.library.adapter.viewholder.RecentlyViewHolder;
import com.valvavik.iphone.music.player.imusic.ui.library.adapter.viewholder.StringViewHolder;

import java.util.ArrayList;

public class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ItemClickListener clickListener;
    private PlaySongListener songPlayer;
    /**
     * Holds HeaderItem, ValueHolder and SongEntry objects. An object of any other class gets view
     * type 2 and then fails the SongEntry cast in onBindViewHolder.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private ArrayList<Song> songs = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
                return new HeaderViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string, parent, false);
                return new StringViewHolder(view, clickListener);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recently, parent, false);
                return new RecentlyViewHolder(view);
        }
        // Not reached, because getItemViewType returns only 0, 1 or 2.
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                final HeaderItem headerItem = (HeaderItem) items.get(position);
                ((HeaderViewHolder) holder).bindHeader(headerItem);
                break;
            case 1:
                final ValueHolder valueItem = (ValueHolder) items.get(position);
                ((StringViewHolder) holder).bindItem(valueItem);
                break;
            default:
                // Every item that is neither a HeaderItem nor a ValueHolder must be a SongEntry,
                // or this cast throws ClassCastException.
                final SongEntry songEntry = (SongEntry) items.get(position);
                RecentlyViewHolder recentlyViewHolder = (RecentlyViewHolder) holder;
                recentlyViewHolder.bindItem(songEntry);
                // The listener is replaced on each bind, so it captures the entry and position of
                // the current binding rather than those of an earlier row the holder showed.
                recentlyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index passed is the adapter position minus seven, so position 9 is
                        // passed as 2; the full songs list goes along with it.
                        songPlayer.playSong(songEntry.getSong(), position - 7, "TYPE_SONG_RECENTLY_ADD", -1, songs);
                    }
                });
                break;

        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSongPlayer(PlaySongListener songPlayer) {
        this.songPlayer = songPlayer;
    }

    /**
     * Copies the elements into the adapter's own lists, so later changes to the caller's lists are
     * not seen until setData is called again. Null arguments make addAll throw
     * NullPointerException.
     */
    public void setData(ArrayList<Object> items, ArrayList<Song> songs) {
        this.items.clear();
        this.songs.clear();
        this.songs.addAll(songs);
        this.items.addAll(items);
        // Rebinds every row, because no finer change information is tracked.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // HeaderItem is checked first, then ValueHolder. These codes also drive the span sizes in
        // LibraryFragment.
        if (items.get(position) instanceof HeaderItem) {
            return 0;
        } else if (items.get(position) instanceof ValueHolder) {
            return 1;
        } else {
            return 2;
        }
    }
}
