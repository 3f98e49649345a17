/*
 * Serializable grouping of a name, a description and a song list, like PlaylistInfo but without an
 * image, exposed through getters only.
 */
package com.valvavik.iphone.music.player.imusic.model;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

import java.io.Serializable;
import java.util.ArrayList;

public class SongCollection implements Serializable {
    private String name;
    private String description;
    private ArrayList<Song> songs;

    /**
     * The song list is stored as given, so later changes to that list show through getSongs.
     */
    public SongCollection(String name, String description, ArrayList<Song> songs) {
        this.name = name;
        this.description = description;
        this.songs = songs;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
