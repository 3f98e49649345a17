/*
 * Serializable playlist record made of a name, a description, a song list and an image string;
 * only the description can change after construction.
 */
package com.valvavik.iphone.music.player.imusic.model;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

import java.io.Serializable;
import java.util.ArrayList;

public class PlaylistInfo implements Serializable {
    private String name;
    private String description;
    private ArrayList<Song> songs;
    private String image;

    /**
     * The songs list is kept as passed, not copied. Serializing succeeds only if every Song in the
     * list is serializable too.
     */
    public PlaylistInfo(String name, String description, ArrayList<Song> songs, String image) {
        this.name = name;
        this.description = description;
        this.songs = songs;
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public String getDescription() {
        return description;
    }
}
