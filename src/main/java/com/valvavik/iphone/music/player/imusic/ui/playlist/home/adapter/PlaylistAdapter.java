package com.valvavik.iphone.music.player.imusic.ui.playlist.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.PlaylistInfo;
import com.valvavik.iphone.music.player.imusic.ui.playlist.home.PlayListFragment;
import com.valvavik.iphone.music.player.imusic.ui.playlist.home.adapter.viewholder.PlaylistViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Adapter over its own list of playlists. updatePlaylists replaces the contents and sortPlaylists
 * reorders them, and both then refresh every row.
 */
public class PlaylistAdapter extends RecyclerView.Adapter {

    private PlaylistListener listener;
    private ArrayList<PlaylistInfo> playlists;

    /**
     * Starts empty, so getItemCount is 0 until updatePlaylists supplies data.
     */
    public PlaylistAdapter() {
        playlists = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlaylistHolder(parent, viewType);
    }


    public PlaylistViewHolder createPlaylistHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false);
        PlaylistViewHolder holder = new PlaylistViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlaylist((PlaylistViewHolder) holder, position);
    }

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    /**
     * Both click handlers look up the playlist by the position given when the row was bound.
     */
    public void bindPlaylist(PlaylistViewHolder holder, int position) {
        holder.bind(playlists.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode 1 the whole playlist and its position go to onItemClick. Any other mode
                // passes only getImage(), which this code uses as the playlist id.
                if (PlayListFragment.mode==1) {
                    listener.onItemClick(playlists.get(position), position);
                }
                else {
                 listener.onIdClick(playlists.get(position).getImage());
                }


            }
        });

        holder.getImgMorePlayList().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick(playlists.get(position));
            }
        });
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the items are copied into
     * the adapter's own list, so later changes to the argument's list are not shown.
     */
    public void updatePlaylists(ArrayList<PlaylistInfo> newPlaylists) {
        if (newPlaylists != null) {
            playlists.clear();
            playlists.addAll(newPlaylists);
            notifyDataSetChanged();
        }
    }

    // 0 sorts by name, 1 by id in descending order, anything else by name
    public void sortPlaylists(int sortType) {
        Comparator comparator;
        switch (sortType) {
            case 0:
                comparator = new Comparator<PlaylistInfo>() {
                    @Override
                    public int compare(PlaylistInfo o1, PlaylistInfo o2) {
                        return o1.getDescription().compareToIgnoreCase(o2.getDescription());
                    }
                };
                break;
            case 1:
                comparator = new Comparator<PlaylistInfo>() {
                    @Override
                    public int compare(PlaylistInfo o1, PlaylistInfo o2) {
                        // o2 is compared first so ids sort in descending order, e.g. "9", "5",
                        // "1".
                        return o2.getImage().compareTo(o1.getImage());
                    }
                };
                break;
            default:
                comparator = new Comparator<PlaylistInfo>() {
                    @Override
                    public int compare(PlaylistInfo o1, PlaylistInfo o2) {
                        return o1.getDescription().compareToIgnoreCase(o2.getDescription());
                    }
                };
                break;
        }
        // Collections.sort is stable, so playlists whose names compare equal keep their previous
        // relative order.
        Collections.sort(playlists, comparator);
        notifyDataSetChanged();
    }

    public interface PlaylistListener {

        void onMoreClick(PlaylistInfo playlistInfo);

        void onItemClick(PlaylistInfo playlistInfo, int position);

        void onIdClick(String id);
    }
}
