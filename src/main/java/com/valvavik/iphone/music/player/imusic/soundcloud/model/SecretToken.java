/*
 * String fields for a token value, its kind and two URIs.
 */
package com.valvavik.iphone.music.player.imusic.soundcloud.model;

public class SecretToken {

    public String token;

    public String kind;

    public String resource_uri;

    public String uri;
}
