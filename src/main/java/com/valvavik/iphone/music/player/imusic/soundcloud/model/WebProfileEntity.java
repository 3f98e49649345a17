/*
 * Private string fields for one linked web profile; no getters or setters exist.
 */
package com.valvavik.iphone.music.player.imusic.soundcloud.model;

public class WebProfileEntity {

    private String username;

    private String title;

    private String url;

    private String created_at;

    private String service;

    private String kind;

    private String id;


}
