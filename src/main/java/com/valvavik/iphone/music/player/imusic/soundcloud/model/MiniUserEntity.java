/*
 * Compact user record of string fields, Serializable so that Song, which embeds one, can be
 * serialized whole.
 */
package com.valvavik.iphone.music.player.imusic.soundcloud.model;

import java.io.Serializable;

public class MiniUserEntity implements Serializable {

    public String uri;

    public String permalink_url;

    public String id;

    public String username;

    public String last_modified;

    public String permalink;

    public String kind;

    public String avatar_url;
}
