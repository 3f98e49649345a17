/*
 * Reports which song was selected, together with a duration value.
 */
package com.valvavik.iphone.music.player.imusic.ui;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

public interface SongSelectListener {

    void onSongSelected(Song song, int duration);
}
