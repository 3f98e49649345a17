/*
 * Wraps a MusicLibrary held in one field and hands its data to callers, mostly as RxJava Single or
 * Observable sources that run the lookup on the io scheduler and deliver the result on the Android
 * main thread. Each reactive method builds a fromCallable source, so nothing is read until a
 * subscriber arrives, and the read is repeated on every subscription. Exceptions thrown inside a
 * callable reach the subscriber's error path. Favorite, history and recent lists are read and
 * written synchronously on the caller's thread. getGenres and getFolders read from the AppSettings
 * and EventBus singletons instead of the library, and initEqualizerSettings writes a default into
 * private shared preferences.
 */
package com.valvavik.iphone.music.player.imusic.ads;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

    /**
     * Every method except getGenres, getFolders and initEqualizerSettings delegates to this
     * instance; it is set only by the constructor and is not null-checked here.
     */
    private MusicLibrary dataSource;

    public MusicRepository(MusicLibrary dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Runs the song, album and artist searches one after another inside one callable, so the
     * Observable emits a single SongGroups holding all three lists and then completes; if any
     * search throws, nothing is emitted and the error is delivered instead.
     */
    public Observable<SongGroups> loadLibrary(String query) {
        return Observable.fromCallable(new Callable<SongGroups>() {
            @Override
            public SongGroups call() throws Exception {
                ArrayList<Song> searchSongs = dataSource.searchSongs(query);
                ArrayList<Album> searchAlbums = dataSource.searchAlbums(query);
                ArrayList<Artist> searchArtists = dataSource.searchArtists(query);
                return new SongGroups(searchSongs, searchAlbums, searchArtists);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The context is captured now but used later on the io thread, each time the Single is
     * subscribed.
     */
    public Single<ArrayList<Song>> getSongs(final Context context) {
        return Single.fromCallable(new Callable<ArrayList<Song>>() {
            @Override
            public ArrayList<Song> call() throws Exception {
                return dataSource.getSortedSongs(context);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<ArrayList<Song>> getSongsByAlbum(final Context context, final long id) {
        return Single.fromCallable(new Callable<ArrayList<Song>>() {
            @Override
            public ArrayList<Song> call() throws Exception {
                return dataSource.getSongsByAlbum(context, id);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns directly on the calling thread, unlike the reactive readers, so the library call
     * runs wherever this is invoked.
     */
    public ArrayList<Song> getFavoriteSongs() {
        return dataSource.getFavoriteSongs();
    }

    public void saveFavoriteSongs(ArrayList<Song> songs) {
        dataSource.setFavoriteSongs(songs);
    }

    public Single<ArrayList<Song>> getSongsByArtist(final Context context, final long id) {
        return Single.fromCallable(new Callable<ArrayList<Song>>() {
            @Override
            public ArrayList<Song> call() throws Exception {
                return dataSource.getSongsByArtist(context, id);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public LibraryConfig getLibraryConfig(Context context) {
        return dataSource.getTheme(context);
    }

    /**
     * Returns once dataSource.initAsync returns; no completion signal reaches the caller from
     * here.
     */
    public void refresh() {
        dataSource.initAsync();
    }

    /**
     * Writes through setHistorySongs, the same store that getRecentSongs reads back.
     */
    public void saveQueue(ArrayList<Song> songs) {
        dataSource.setHistorySongs(songs);
    }

    /**
     * Emits the library's sorted albums, typed as ArrayList<Album>.
     */
    public Single<ArrayList<Album>> getPlaylists(final Context context) {
        return Single.fromCallable(new Callable<ArrayList<Album>>() {
            @Override
            public ArrayList<Album> call() throws Exception {
                return dataSource.getSortedAlbums(context);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the history list that saveQueue writes.
     */
    public ArrayList<Song> getRecentSongs() {
        return dataSource.getHistorySongs();
    }

    /**
     * Writes through setRecentSongs, which getDownloadedSongs reads, not getRecentSongs.
     */
    public void saveRecentSongs(ArrayList<Song> songs) {
        dataSource.setRecentSongs(songs);
    }

    /**
     * Emits the result of dataSource.getArtists, so the list holds Artist items.
     */
    public Single<ArrayList<Artist>> getAlbums(final Context context) {
        return Single.fromCallable(new Callable<ArrayList<Artist>>() {
            @Override
            public ArrayList<Artist> call() throws Exception {
                return dataSource.getArtists(context);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public ArrayList<Song> getDownloadedSongs() {
        return dataSource.getRecentSongs();
    }

    /**
     * Reads playlists from the AppSettings singleton using the application context, so no context
     * argument is taken.
     */
    public Single<ArrayList<PlaylistInfo>> getGenres() {
        return Single.fromCallable(new Callable<ArrayList<PlaylistInfo>>() {
            @Override
            public ArrayList<PlaylistInfo> call() throws Exception {
                return AppSettings.getInstance(iMusicApplication.getAppContext()).getPlaylists();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the library's folders as SongCollection items.
     */
    public Single<ArrayList<SongCollection>> getArtists(final Context context) {
        return Single.fromCallable(new Callable<ArrayList<SongCollection>>() {
            @Override
            public ArrayList<SongCollection> call() throws Exception {
                return dataSource.getFolders(context);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads texts from the EventBus singleton on the io thread, not from dataSource.
     */
    public Single<ArrayList<TextHolder>> getFolders() {
        return Single.fromCallable(new Callable<ArrayList<TextHolder>>() {
            @Override
            public ArrayList<TextHolder> call() throws Exception {
                return EventBus.getInstance().getTexts();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the library's menu data as a SongHolder.
     */
    public Single<SongHolder> getEqualizer() {
        return Single.fromCallable(new Callable<SongHolder>() {
            @Override
            public SongHolder call() throws Exception {
                return dataSource.getMenuData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores default equalizer settings if none have been saved yet.
     */
    public void initEqualizerSettings() {
        // Subscribed immediately on the io thread, so the caller returns before the check
        // finishes; the Boolean result is discarded.
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                SharedPreferences sharedPreferences = iMusicApplication.getAppContext().getSharedPreferences("name_share_equalizer", Context.MODE_PRIVATE);
                // getString yields the empty default when the key is absent, so defaults are
                // written only when nothing or an empty string was stored; any other saved
                // settings are left untouched.
                if (sharedPreferences.getString("key_equalizer", "").equals("")) {
                    EqualizerSettings equalizerSettings = new EqualizerSettings(false, 0);
                    // Stores the settings as Gson JSON; apply() updates the in-memory preferences
                    // at once and writes to disk in the background.
                    sharedPreferences.edit().putString("key_equalizer", new Gson().toJson(equalizerSettings)).apply();
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }
}
