/*
 * Serializable track record used for TopCharts entries; most fields are set once by a constructor
 * and read through getters, while artwork_url, nameAlbum and choose also have setters.
 */
package com.valvavik.iphone.music.player.imusic.soundcloud.model;

import android.os.Parcel;

import java.io.Serializable;

public class Song implements Serializable {
    private int id;
    private int idAlbum;

    /**
     * Set by neither constructor, so it stays null unless assigned directly.
     */
    public MiniUserEntity user;
    private String artwork_url;
    private String title;
    private String artistSong;
    private String dataSong;
    private int idArtist;
    private String nameAlbum;
    /**
     * Mutable flag, changed through setChoose.
     */
    private boolean choose;
    private int duration;

    /**
     * Copies all ten arguments into the matching fields; user is left null.
     */
    public Song(int id, int idAlbum, String artwork_url, String title, String artistSong, String dataSong, int idArtist, String nameAlbum, boolean choose, int duration) {
        this.id = id;
        this.idAlbum = idAlbum;
        this.artwork_url = artwork_url;
        this.title = title;
        this.artistSong = artistSong;
        this.dataSong = dataSong;
        this.idArtist = idArtist;
        this.nameAlbum = nameAlbum;
        this.choose = choose;
        this.duration = duration;
    }

    /**
     * Reads in the order id, idAlbum, artwork_url, title, dataSong, idArtist, artistSong,
     * nameAlbum, which differs from the field order, so whatever writes the Parcel must follow
     * this exact sequence. user, choose and duration are not read and stay null, false and 0.
     */
    public Song(Parcel in) {
        id = in.readInt();
        idAlbum = in.readInt();
        artwork_url = in.readString();
        title = in.readString();
        dataSong = in.readString();
        idArtist = in.readInt();
        artistSong = in.readString();
        nameAlbum = in.readString();
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public void setArtwork_url(String artwork_url) {
        this.artwork_url = artwork_url;
    }

    public String getArtwork_url() {
        return artwork_url;
    }

    public int getIdAlbum() {
        return idAlbum;
    }

    public String getTitle() {
        return title;
    }

    public String getArtistSong() {
        return artistSong;
    }

    public String getDataSong() {
        return dataSong;
    }

    public int getIdArtist() {
        return idArtist;
    }

    public String getNameAlbum() {
        return nameAlbum;
    }

    public void setNameAlbum(String nameAlbum) {
        this.nameAlbum = nameAlbum;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

}
