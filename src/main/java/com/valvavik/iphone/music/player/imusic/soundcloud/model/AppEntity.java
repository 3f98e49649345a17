/*
 * Plain data holder for an app record; every field, including id, is a String.
 */
package com.valvavik.iphone.music.player.imusic.soundcloud.model;

public class AppEntity {

    public String permalink_url;

    public String name;

    public String external_url;

    public String kind;

    public String uri;

    public String creator;

    public String id;
}
