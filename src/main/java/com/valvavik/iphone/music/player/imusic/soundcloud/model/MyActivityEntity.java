/*
 * One activity item: a type string, creation time, tags and an Origin with comment, track and user
 * fields.
 */
package com.valvavik.iphone.music.player.imusic.soundcloud.model;

public class MyActivityEntity {

    public class Origin {

        public CommentEntity comment;

        public TrackEntity track;

        public MiniUserEntity miniUser;
    }

    public String type;

    public Origin origin;

    public String created_at;

    public String tags;
}
