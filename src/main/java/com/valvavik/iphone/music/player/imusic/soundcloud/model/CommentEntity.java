/*
 * Data holder for one comment on a track, with its author embedded as a MiniUserEntity.
 */
package com.valvavik.iphone.music.player.imusic.soundcloud.model;

public class CommentEntity {

    public String track_id;

    public String timestamp;

    public String body;

    public String user_id;

    public String id;

    public String uri;

    public String created_at;

    public MiniUserEntity user;
}
