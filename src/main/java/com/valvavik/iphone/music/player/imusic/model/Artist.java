package com.valvavik.iphone.music.player.imusic.model;

import java.io.Serializable;

/**
 * One row of the media store's artist table: the number of albums comes before the number of
 * tracks, as MusicLibrary passes them.
 */
public class Artist implements Serializable {
    private int id;
    private String name;
    private String artwork;
    private int numberOfAlbums;
    private int numberOfSongs;

    public Artist(int id, String name, String artwork, int numberOfAlbums, int numberOfSongs) {
        this.id = id;
        this.name = name;
        this.artwork = artwork;
        this.numberOfAlbums = numberOfAlbums;
        this.numberOfSongs = numberOfSongs;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtwork() {
        return artwork;
    }

    public int getNumberOfAlbums() {
        return numberOfAlbums;
    }

    public int getNumberOfSongs() {
        return numberOfSongs;
    }
}
