package com.valvavik.iphone.music.player.imusic.soundcloud;

import android.content.Context;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.TopCharts;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Client of the SoundCloud API: charts from api-v2 and track lists from api v1, each a Single
 * that runs its request when subscribed. The query comes from TrackEntity.Filter.createOptions().
 * The system property "soundcloud.server" (for example "http://127.0.0.1:8765"), when set, takes
 * the place of "https://" + host, so the app can be pointed at a server on this machine.
 */
public class SoundCloudApi {

    public static final String SERVER_SETTING = "soundcloud.server";

    private final Service service;
    private final String clientId;

    private SoundCloudApi(Service service, String clientId) {
        this.service = service;
        this.clientId = clientId;
    }

    /**
     * kind is "top" or "trending"; the genre given by byGenres is sent as api-v2 names it,
     * "soundcloud:genres:" + genre.
     */
    public Single<TopCharts> fetchTopCharts(Map<String, String> options) {
        Map<String, String> query = withClientId(options);
        String genre = query.remove("genres");
        if (genre != null) {
            query.put("genre", "soundcloud:genres:" + genre);
        }
        return service.charts(query);
    }

    /**
     * Tracks matching the filter's name (q) and genre, one page of limit from offset.
     */
    public Single<ArrayList<Song>> getListSong(Map<String, String> options) {
        return service.tracks(withClientId(options));
    }

    private Map<String, String> withClientId(Map<String, String> options) {
        Map<String, String> query = new HashMap<>(options);
        query.put("client_id", clientId);
        return query;
    }

    interface Service {

        @GET("charts")
        Single<TopCharts> charts(@QueryMap Map<String, String> query);

        @GET("tracks")
        Single<ArrayList<Song>> tracks(@QueryMap Map<String, String> query);
    }

    public static class Builder {

        private final String clientId;
        private String host = "api.soundcloud.com";

        /**
         * The context is taken as the callers hand it; the client needs none.
         */
        public Builder(Context context, String clientId) {
            this.clientId = clientId;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder setHost(String host) {
            return host(host);
        }

        public SoundCloudApi build() {
            String server = System.getProperty(SERVER_SETTING);
            String baseUrl = (server != null ? server : "https://" + host) + "/";
            Service service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Service.class);
            return new SoundCloudApi(service, clientId);
        }
    }
}
