/*
 * Holds a song list next to an untyped item list, so the items may mix types. Both lists stay null
 * until their setters are called, since the constructor sets nothing.
 */
package com.valvavik.iphone.music.player.imusic.model;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

import java.util.ArrayList;

public class SongHolder {
    private ArrayList<Object> items;

    private ArrayList<Song> songs;

    public SongHolder() {
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    public void setItems(ArrayList<Object> mItems) {
        this.items = mItems;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public void setSongs(ArrayList<Song> mSongs) {
        this.songs = mSongs;
    }

}
