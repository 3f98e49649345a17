/*
 * Asks the host to play one song at a position within a list, with a title and type.
 */
package com.valvavik.iphone.music.player.imusic.ui;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

import java.util.ArrayList;

public interface PlaySongListener {
    void playSong(Song song, int position, String title, int type ,ArrayList<Song> data);
}
