/*
 * Bundles songs with album and artist lists; all three lists are set in the constructor and
 * exposed through getters only.
 */
package com.valvavik.iphone.music.player.imusic.model;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

import java.util.ArrayList;

public class SongGroups {

    private ArrayList<Song> songs;
    private ArrayList<Album> albums;
    private ArrayList<Artist> artists;


    /**
     * The lists are kept by reference, so callers that change them also change what the getters
     * return.
     */
    public SongGroups(ArrayList<Song> songs, ArrayList<Album> albums, ArrayList<Artist> artists) {
        this.songs = songs;
        this.albums = albums;
        this.artists = artists;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public ArrayList<Artist> getArtists() {
        return artists;
    }



}
