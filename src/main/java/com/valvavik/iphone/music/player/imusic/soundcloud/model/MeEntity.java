/*
 * UserEntity plus a plan and private track and playlist counts.
 */
package com.valvavik.iphone.music.player.imusic.soundcloud.model;

import com.google.gson.annotations.SerializedName;

public class MeEntity extends UserEntity {

    public String plan;

    public long private_tracks_count;

    public long private_playlists_count;

    /**
     * Gson reads the JSON key primary_email_confirmed into this field.
     */
    @SerializedName("primary_email_confirmed")
    public boolean isEmailConfirmed;
}
