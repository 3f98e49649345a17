package com.valvavik.iphone.music.player.imusic.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvavik.iphone.music.player.imusic.model.PlaylistInfo;

import java.util.ArrayList;

/**
 * The app's settings: one preferences file, reached as preferences, sharedPreferences or
 * getPreferences(). The user's playlists are kept in it as Gson JSON; changes to them are written
 * by save().
 */
public class AppSettings {
    private static final String KEY_PLAYLISTS = "KEY_PLAYLISTS";
    private static AppSettings instance;

    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;
    private ArrayList<PlaylistInfo> playlists;

    private AppSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        sharedPreferences = preferences;
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public synchronized ArrayList<PlaylistInfo> getPlaylists() {
        if (playlists == null) {
            playlists = read(preferences, KEY_PLAYLISTS, new TypeToken<ArrayList<PlaylistInfo>>() {
            });
        }
        return playlists;
    }

    /**
     * A playlist's id is its getImage() value. Gives null when no playlist has that id.
     */
    public PlaylistInfo getPlaylist(String id) {
        for (PlaylistInfo playlist : getPlaylists()) {
            if (playlist.getImage().equals(id)) {
                return playlist;
            }
        }
        return null;
    }

    public void addPlaylist(PlaylistInfo playlist) {
        getPlaylists().add(playlist);
    }

    public void updatePlaylist(PlaylistInfo playlist, String id) {
        ArrayList<PlaylistInfo> list = getPlaylists();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getImage().equals(id)) {
                list.set(i, playlist);
            }
        }
    }

    public void save() {
        write(preferences, KEY_PLAYLISTS, getPlaylists());
    }

    /**
     * Reads a Gson list stored under key; a missing value gives an empty list.
     */
    static <T> ArrayList<T> read(SharedPreferences prefs, String key, TypeToken<ArrayList<T>> type) {
        ArrayList<T> list = new Gson().fromJson(prefs.getString(key, "[]"), type.getType());
        return list != null ? list : new ArrayList<T>();
    }

    static void write(SharedPreferences prefs, String key, Object value) {
        prefs.edit().putString(key, new Gson().toJson(value)).apply();
    }
}
