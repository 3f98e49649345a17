package com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseView;

import java.util.ArrayList;

/**
 * showSongs receives the loaded songs to fill the add-song dialog.
 */
public interface NewPlaylistView extends BaseView {

    void showSongs(ArrayList<Song> songs);
}
