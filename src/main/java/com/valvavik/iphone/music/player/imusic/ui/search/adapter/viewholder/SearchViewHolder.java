/*
 * Draws one section of the search results: a title above a nested RecyclerView that can show
 * songs, albums or artists. The constructor builds one adapter and one layout manager per kind and
 * wires the listeners into them. Each show method then points the single nested list at the
 * matching adapter and manager and hands it the data. Because a recycled holder may be rebound to
 * another section, each show call resets the title, layout manager and adapter rather than relying
 * on earlier state.
 */
package com.valvavik.iphone.music.player.imusic.ui.search.adapter.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.ui.PlaySongListener;
import com.valvavik.iphone.music.player.imusic.ui.SongSelectListener;
import com.valvavik.iphone.music.player.imusic.ui.container.album.AlbumAdapter;
import com.valvavik.iphone.music.player.imusic.ui.container.artist.ArtistAdapter;
import com.valvavik.iphone.music.player.imusic.ui.search.adapter.SongAdapter;

import java.util.ArrayList;

public class SearchViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * All three adapters live as long as the holder and are reused across rebinds, so their
     * listeners are set only once, in the constructor.
     */
    private SongAdapter songAdapter;
    private AlbumAdapter albumAdapter;
    private ArtistAdapter artistAdapter;

    /**
     * Each kind keeps its own manager so switching sections swaps in a ready one; albums use a
     * two-column grid.
     */
    private LinearLayoutManager songLayoutManager;
    private GridLayoutManager albumLayoutManager;
    private LinearLayoutManager artistLayoutManager;


    public SearchViewHolder(View view, SongSelectListener songLongClickListener, PlaySongListener songClickListener, AlbumAdapter.AlbumItemListener albumListener, ArtistAdapter.ArtistItemListener artistItemListener) {
        super(view);
        ButterKnife.bind(this, view);

        ThemeManager.getInstance().applyTitleStyle(txtTitle);
        // A null source key makes a tapped search song play as "TYPE_SONG_SEARCH" with 1.
        songAdapter = new SongAdapter(null);
        songAdapter.setClickListener(songClickListener);
        songAdapter.setLongClickListener(songLongClickListener);
        songLayoutManager = new LinearLayoutManager(view.getContext());


        albumAdapter = new AlbumAdapter(1);
        albumAdapter.setListener(albumListener);
        albumLayoutManager = new GridLayoutManager(view.getContext(), 2);

        artistAdapter = new ArtistAdapter(1);
        artistLayoutManager = new LinearLayoutManager(view.getContext());
        artistAdapter.setListener(artistItemListener);
    }

    public void showSongs(ArrayList<Song> songs) {
        // A null or empty list hides both title and list, so the section takes no space while the
        // outer row stays in place.
        if (songs != null && songs.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(itemView.getContext().getResources().getString(R.string.search_section_songs));
            // The layout manager and adapter are set before the data, so the new songs are laid
            // out by the song manager and not by whichever manager the holder used last.
            recyclerView.setLayoutManager(songLayoutManager);
            recyclerView.setAdapter(songAdapter);
            songAdapter.setSongs(songs);
        } else {
            txtTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void showAlbums(ArrayList<Album> albums) {
        if (albums != null && albums.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(itemView.getContext().getResources().getString(R.string.s2));
            recyclerView.setLayoutManager(albumLayoutManager);
            recyclerView.setAdapter(albumAdapter);
            albumAdapter.setAlbums(albums);
        } else {
            txtTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void showArtists(ArrayList<Artist> artists) {
        if (artists != null && artists.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(itemView.getContext().getResources().getString(R.string.s6));
            recyclerView.setLayoutManager(artistLayoutManager);
            recyclerView.setAdapter(artistAdapter);
            artistAdapter.setArtists(artists);
        } else {
            txtTitle.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

}
