package com.valvavik.iphone.music.player.imusic.soundcloud.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A SoundCloud track as the API sends it; the app reads tracks as Song, and uses this class for its
 * Filter.
 */
public class TrackEntity {

    /**
     * Builds the query of a track or chart request: byName is the search text (q), byGenres the
     * genre, byKind the chart kind, limit and offset the page.
     */
    public static class Filter {

        private final Map<String, String> options = new LinkedHashMap<>();

        public static Filter start() {
            return new Filter();
        }

        public Filter byName(String name) {
            options.put("q", name);
            return this;
        }

        public Filter byGenres(String genres) {
            options.put("genres", genres);
            return this;
        }

        public Filter byKind(String kind) {
            options.put("kind", kind);
            return this;
        }

        public Filter limit(int limit) {
            options.put("limit", String.valueOf(limit));
            return this;
        }

        public Filter offset(int offset) {
            options.put("offset", String.valueOf(offset));
            return this;
        }

        public Map<String, String> createOptions() {
            return new LinkedHashMap<>(options);
        }
    }
}
