/*
 * Lays out search results as three fixed rows, songs, albums and artists, each drawn by a
 * SearchViewHolder that hosts a nested list. The four listeners are handed to each holder when it
 * is created, so they must be set before the RecyclerView first creates holders; setting them
 * later does not reach holders already made. Each setter copies its list and refreshes only its
 * own row, so updating songs leaves the album and artist rows untouched.
 */
package com.valvavik.iphone.music.player.imusic.ui.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.PlaySongListener;
import com.valvavik.iphone.music.player.imusic.ui.SongSelectListener;
import com.valvavik.iphone.music.player.imusic.ui.container.album.AlbumAdapter;
import com.valvavik.iphone.music.player.imusic.ui.container.artist.ArtistAdapter;
import com.valvavik.iphone.music.player.imusic.ui.search.adapter.viewholder.SearchViewHolder;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchViewHolder> {

    /**
     * Each list is owned here and kept separate. A section whose list is empty is hidden by the
     * holder rather than removed, which is why the row count stays fixed.
     */
    private ArrayList<Album> albums = new ArrayList<>();
    private ArrayList<Song> songs = new ArrayList<>();
    private ArrayList<Artist> artists = new ArrayList<>();

    private SongSelectListener songLongClickListener;
    private PlaySongListener songClickListener;
    private AlbumAdapter.AlbumItemListener albumListener;
    private ArtistAdapter.ArtistItemListener artistListener;

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_section, parent, false);
        return new SearchViewHolder(view, songLongClickListener, songClickListener, albumListener, artistListener);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        bindSection(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count never changes; an empty section is hidden inside its row instead.
        return 3;
    }

    public void setAlbumListener(AlbumAdapter.AlbumItemListener albumListener) {
        this.albumListener = albumListener;
    }

    public void setArtistListener(ArtistAdapter.ArtistItemListener artistListener) {
        this.artistListener = artistListener;
    }

    public void setSongClickListener(PlaySongListener songClickListener) {
        this.songClickListener = songClickListener;
    }

    public void setSongLongClickListener(SongSelectListener songLongClickListener) {
        this.songLongClickListener = songLongClickListener;
    }

    // Row 0 shows songs, row 1 albums, row 2 artists.
    public void bindSection(SearchViewHolder holder, int position) {
        if (position == 0) {
            holder.showSongs(this.songs);
            return;
        }
        if (position == 1) {
            holder.showAlbums(this.albums);
            return;
        }
        // Any position other than 0 or 1 falls through here; with a count of 3 that is only
        // position 2.
        holder.showArtists(this.artists);
    }

    public void setSongs(ArrayList<Song> songs) {
        if (songs != null) {
            this.songs.clear();
            this.songs.addAll(songs);
            // Index 0 matches the song row in bindSection, so the row numbers in the setters and
            // in bindSection must stay in step.
            notifyItemChanged(0);
        }
    }

    public void setAlbums(ArrayList<Album> albums) {
        if (albums != null) {
            this.albums.clear();
            this.albums.addAll(albums);
            notifyItemChanged(1);
        }
    }

    public void setArtists(ArrayList<Artist> artists) {
        if (artists != null) {
            this.artists.clear();
            this.artists.addAll(artists);
            notifyItemChanged(2);
        }
    }

}
