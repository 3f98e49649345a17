/*
 * Pairs a title string with a Song; both are set once in the constructor and only read afterwards.
 */
package com.valvavik.iphone.music.player.imusic.model;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

public class SongEntry {
    private String title;
    private Song song;

    public SongEntry(String title, Song song) {
        this.title = title;
        this.song = song;
    }

    public String getTitle() {
        return title;
    }

    public Song getSong() {
        return song;
    }
}
