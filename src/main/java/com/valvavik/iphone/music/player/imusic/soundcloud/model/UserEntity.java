package com.valvavik.iphone.music.player.imusic.soundcloud.model;

/**
 * A SoundCloud user; MeEntity adds the signed-in user's own fields.
 */
public class UserEntity extends MiniUserEntity {
}
