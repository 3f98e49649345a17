/*
 * Receives the library rows, a mixed list of headers, text rows and song entries, together with
 * the song list used for playback.
 */
package com.valvavik.iphone.music.player.imusic.ui.library;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseView;

import java.util.ArrayList;

public interface LibraryView extends BaseView {
    void showItems(ArrayList<Object> items, ArrayList<Song> songs);
}
