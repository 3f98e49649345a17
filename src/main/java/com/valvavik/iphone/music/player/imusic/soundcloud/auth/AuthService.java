/*
 * Retrofit endpoint that form-encodes the given map into fields, POSTs them to oauth2/token, and
 * emits the parsed Token once.
 */
package com.valvavik.iphone.music.player.imusic.soundcloud.auth;

import io.reactivex.Single;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Token;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

interface AuthService {

    @FormUrlEncoded
    @POST("oauth2/token")
    Single<Token> requestToken(@FieldMap Map<String, Object> body);
}
