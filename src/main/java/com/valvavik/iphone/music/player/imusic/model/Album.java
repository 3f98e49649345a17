package com.valvavik.iphone.music.player.imusic.model;

import java.io.Serializable;

/**
 * One row of the media store's album table. getName is the album title under the name the screens
 * use, getArtPath and getArtwork both give the album-art path.
 */
public class Album implements Serializable {
    private int id;
    private String album;
    private String artist;
    private String albumArt;
    private int numberOfSongs;

    public Album(int id, String album, String artist, String albumArt, int numberOfSongs) {
        this.id = id;
        this.album = album;
        this.artist = artist;
        this.albumArt = albumArt;
        this.numberOfSongs = numberOfSongs;
    }

    public int getId() {
        return id;
    }

    public String getAlbum() {
        return album;
    }

    public String getName() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getArtPath() {
        return albumArt;
    }

    public String getArtwork() {
        return albumArt;
    }

    public int getNumberOfSongs() {
        return numberOfSongs;
    }
}
