/*
 * Callbacks through which SearchPresenter pushes recent entries and search results to the screen;
 * SearchFragment implements them by passing each list to its adapters.
 */
package com.valvavik.iphone.music.player.imusic.ui.search;

import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.model.TextHolder;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseView;

import java.util.ArrayList;

public interface SearchView extends BaseView {

    void showRecent(ArrayList<TextHolder> textHolders);

    void showSongs(ArrayList<Song> songs);

    void showArtists(ArrayList<Album> artists);

    void showAlbums(ArrayList<Artist> artists);
}
