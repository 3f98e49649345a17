package com.valvavik.iphone.music.player.imusic.soundcloud.model;

/**
 * The body of the oauth2/token reply.
 */
public class Token {

    public String access_token;

    public String refresh_token;

    public String scope;

    public long expires_in;
}
