package com.valvavik.iphone.music.player.imusic.ads;

import android.content.Context;
import android.content.SharedPreferences;

import c.a.k;
import c.a.s;

import com.google.gson.Gson;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.model.EqualizerSettings;
import com.valvavik.iphone.music.player.imusic.model.LibraryConfig;
import com.valvavik.iphone.music.player.imusic.model.PlaylistInfo;
import com.valvavik.iphone.music.player.imusic.model.SongCollection;
import com.valvavik.iphone.music.player.imusic.model.SongGroups;
import com.valvavik.iphone.music.player.imusic.model.SongHolder;
import com.valvavik.iphone.music.player.imusic.model.TextHolder;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.storage.EventBus;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Exposes {@link MusicLibrary} data as reactive sources.
 */
public class MusicRepository {

    private MusicLibrary dataSource;

    public MusicRepository(MusicLibrary dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * The query is passed unchanged to all three searches, so songs, albums and artists in one
     * result always match the same text.
     */
    public k<SongGroups> loadLibrary(String query) {
        return k.fromCallable(new Callable<SongGroups>() {
            @Override
            public SongGroups call() throws Exception {
                // The three searches run one after another inside a single callable, so one
                // failure leaves no partial result.
                ArrayList<Song> searchSongs = dataSource.searchSongs(query);
                ArrayList<Album> searchAlbums = dataSource.searchAlbums(query);
                ArrayList<Artist> searchArtists = dataSource.searchArtists(query);
                return new SongGroups(searchSongs, searchAlbums, searchArtists);
            }
        })
                .subscribeOn(c.a.i.a_2.b())
                .observeOn(c.a.a.b.a_2.a());
    }

    /**
     * The context is held by the callable until it runs.
     */
    public s<ArrayList<Song>> getSongs(final Context context) {
        return s.a(new Callable<ArrayList<Song>>() {
            @Override
            public ArrayList<Song> call() throws Exception {
                return dataSource.getSortedSongs(context);
            }
        }).b(c.a.i.a_2.b()).a(c.a.a.b.a_2.a());
    }

    public s<ArrayList<Song>> getSongsByAlbum(final Context context, final long id) {
        return s.a(new Callable<ArrayList<Song>>() {
            @Override
            public ArrayList<Song> call() throws Exception {
                return dataSource.getSongsByAlbum(context, id);
            }
        }).b(c.a.i.a_2.b()).a(c.a.a.b.a_2.a());
    }

    /**
     * Runs on the caller's thread, unlike the callable-based loaders.
     */
    public ArrayList<Song> getFavoriteSongs() {
        return dataSource.getFavoriteSongs();
    }

    public void saveFavoriteSongs(ArrayList<Song> songs) {
        dataSource.setFavoriteSongs(songs);
    }

    public s<ArrayList<Song>> getSongsByArtist(final Context context, final long id) {
        return s.a(new Callable<ArrayList<Song>>() {
            @Override
            public ArrayList<Song> call() throws Exception {
                return dataSource.getSongsByArtist(context, id);
            }
        }).b(c.a.i.a_2.b()).a(c.a.a.b.a_2.a());
    }

    public LibraryConfig getLibraryConfig(Context context) {
        return dataSource.getTheme(context);
    }

    public void refresh() {
        dataSource.initAsync();
    }

    /**
     * Writes the history list, which getRecentSongs reads back.
     */
    public void saveQueue(ArrayList<Song> songs) {
        dataSource.setHistorySongs(songs);
    }

    public s<ArrayList<Album>> getPlaylists(final Context context) {
        return s.a(new Callable<ArrayList<Album>>() {
            @Override
            public ArrayList<Album> call() throws Exception {
                return dataSource.getSortedAlbums(context);
            }
        }).b(c.a.i.a_2.b()).a(c.a.a.b.a_2.a());
    }

    /**
     * Reads the list written by saveQueue, not by saveRecentSongs.
     */
    public ArrayList<Song> getRecentSongs() {
        return dataSource.getHistorySongs();
    }

    /**
     * Writes the list that getDownloadedSongs reads back.
     */
    public void saveRecentSongs(ArrayList<Song> songs) {
        dataSource.setRecentSongs(songs);
    }

    public s<ArrayList<Artist>> getAlbums(final Context context) {
        return s.a(new Callable<ArrayList<Artist>>() {
            @Override
            public ArrayList<Artist> call() throws Exception {
                return dataSource.getArtists(context);
            }
        }).b(c.a.i.a_2.b()).a(c.a.a.b.a_2.a());
    }

    /**
     * Returns the list written by saveRecentSongs.
     */
    public ArrayList<Song> getDownloadedSongs() {
        return dataSource.getRecentSongs();
    }

    public s<ArrayList<PlaylistInfo>> getGenres() {
        return s.a(new Callable<ArrayList<PlaylistInfo>>() {
            @Override
            public ArrayList<PlaylistInfo> call() throws Exception {
                // Uses the application context, so it needs no caller context.
                return AppSettings.getInstance(iMusicApplication.getAppContext()).getPlaylists();
            }
        }).b(c.a.i.a_2.b()).a(c.a.a.b.a_2.a());
    }

    public s<ArrayList<SongCollection>> getArtists(final Context context) {
        return s.a(new Callable<ArrayList<SongCollection>>() {
            @Override
            public ArrayList<SongCollection> call() throws Exception {
                return dataSource.getFolders(context);
            }
        }).b(c.a.i.a_2.b()).a(c.a.a.b.a_2.a());
    }

    public s<ArrayList<TextHolder>> getFolders() {
        return s.a(new Callable<ArrayList<TextHolder>>() {
            @Override
            public ArrayList<TextHolder> call() throws Exception {
                return EventBus.getInstance().getTexts();
            }
        }).b(c.a.i.a_2.b()).a(c.a.a.b.a_2.a());
    }

    public s<SongHolder> getEqualizer() {
        return s.a(new Callable<SongHolder>() {
            @Override
            public SongHolder call() throws Exception {
                return dataSource.getMenuData();
            }
        }).b(c.a.i.a_2.b()).a(c.a.a.b.a_2.a());
    }

    /**
     * Stores default equalizer settings if none have been saved yet.
     */
    public void initEqualizerSettings() {
        // The callable always returns true, so the value carries no outcome.
        s.a(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Mode 0 is Context.MODE_PRIVATE, so this file belongs to the app alone.
                SharedPreferences sharedPreferences = iMusicApplication.getAppContext().getSharedPreferences("name_share_equalizer", 0);
                // A missing key and a stored empty string both read as "" here, and both get the
                // defaults. A non-empty value is never overwritten.
                if (sharedPreferences.getString("key_equalizer", "").equals("")) {
                    EqualizerSettings equalizerSettings = new EqualizerSettings(false, 0);
                    // apply() writes to disk asynchronously, so a read right after this may still
                    // see the old file on disk.
                    sharedPreferences.edit().putString("key_equalizer", new Gson().toJson(equalizerSettings)).apply();
                }
                return true;
            }
        }).b(c.a.i.a_2.b()).a(c.a.a.b.a_2.a()).b();
    }
}
