/*
 * Builds the player's music catalogue from the device MediaStore: songs, albums, artists and
 * folders, plus search results, drawer menu data and theme colours. One shared object, returned by
 * getInstance, holds a map from album id to cover path. Every song-building method fills that map
 * through getAlbumArt and loadAlbumArt, locking on the shared object. The getters for songs,
 * albums, artists and folders return a stored list when it is non-empty; otherwise they query the
 * content resolver and store the result. getInstance must run before any static helper, because
 * those helpers read the shared object.
 */
package com.valvavik.iphone.music.player.imusic.ads;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AlbumColumns;
import android.provider.MediaStore.Audio.ArtistColumns;
import android.provider.MediaStore.Audio.AudioColumns;
import android.text.TextUtils;

import com.intuit.sdp.R;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.image.AppUtils;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.model.HeaderItem;
import com.valvavik.iphone.music.player.imusic.model.LibraryConfig;
import com.valvavik.iphone.music.player.imusic.model.SongCollection;
import com.valvavik.iphone.music.player.imusic.model.SongEntry;
import com.valvavik.iphone.music.player.imusic.model.SongHolder;
import com.valvavik.iphone.music.player.imusic.model.ValueHolder;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.storage.HistoryManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Only one object is meant to exist: the static album-art helpers always go through the object
 * stored by getInstance, not through whichever object called them.
 */
public class MusicLibrary {

    /**
     * Set once by getInstance; getAlbumArt and loadAlbumArt lock on it and read its context and
     * cover map.
     */
    private static MusicLibrary instance;
    private final Context context;
    /**
     * Maps album id to the ALBUM_ART value for that album, which may be null. loadAlbumArt
     * rebuilds it wholesale and getAlbumArt reads it, both under the lock on the shared object.
     */
    private final Map<Long, String> albumArtCache;
    /**
     * The stored lists below are filled by the getters or setters. A null or empty list means the
     * next getter call queries MediaStore again.
     */
    private ArrayList<Album> albums;
    private ArrayList<Artist> artists;
    private ArrayList<Song> recentSongs;
    private ArrayList<Song> historySongs;
    private ArrayList<SongCollection> folders;
    private ArrayList<Song> favoriteSongs;
    private ArrayList<Song> songs;

    public MusicLibrary(Context context) {
        this.context = context;
        albumArtCache = new HashMap<>();
    }

    /**
     * Builds the song filter: music only, non-empty title, plus an optional extra condition whose
     * "?" placeholders are bound from conditionArgs.
     */
    private static Cursor querySongs(Context context, String condition, String[] conditionArgs) {
        String query2;
        query2 = MediaStore.Audio.AudioColumns.IS_MUSIC + "=1 AND " + MediaStore.Audio.AudioColumns.TITLE + " != ''";
        if (!TextUtils.isEmpty(condition)) {
            query2 += " AND " + condition;
        }
        // The limit is appended after the sort clause, so at most 10 matching rows come back, in
        // random order. The projection order (id, album id, title, artist, path, artist id, album,
        // duration) is the order toSongs reads by index.
        return context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        BaseColumns._ID, AudioColumns.ALBUM_ID, AudioColumns.TITLE,
                        AudioColumns.ARTIST, AudioColumns.DATA, AudioColumns.ARTIST_ID,
                        AudioColumns.ALBUM, AudioColumns.DURATION}, query2, conditionArgs,
                "RANDOM() LIMIT " + 10);
    }

    /**
     * Keeps the context from the first call only. Later calls return the same object and ignore
     * their context argument.
     */
    public static MusicLibrary getInstance(Context context) {
        if (instance == null) {
            instance = new MusicLibrary(context);
        }
        return instance;
    }

    /**
     * A miss reloads the whole album table and then looks again. A map value of null reads the
     * same as a missing key, so an album whose stored art is null triggers a reload each time and
     * still returns null.
     */
    private static String getAlbumArt(long albumId) {
        String path;
        // The same lock is taken again inside loadAlbumArt; Java monitors are re-entrant, so the
        // nested call does not block this thread.
        synchronized (instance) {
            path = instance.albumArtCache.get(albumId);
            if (path == null) {
                loadAlbumArt();
                path = instance.albumArtCache.get(albumId);
            }
        }

        return path;
    }

    /**
     * Reads columns by index in queryAlbums' projection order (id, album, artist, art, song
     * count). It always closes the cursor and returns an empty list for a null or empty cursor.
     */
    private ArrayList<Album> readAlbums(Cursor cursor) {
        ArrayList<Album> res = new ArrayList<Album>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                res.add(new Album(cursor.getInt(0),
                        cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4)));
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return res;
    }

    /**
     * Turns a cursor with querySongs' column layout into Song objects, attaching each cover path
     * from the album-art cache. The cursor is closed here, so callers must not reuse it.
     */
    public static ArrayList<Song> toSongs(Cursor cursor, Context context) {
        ArrayList<Song> result = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(0);
                int albumId = cursor.getInt(1);
                String title = cursor.getString(2);
                String artist = cursor.getString(3);
                String path = cursor.getString(4);
                int artist_id = cursor.getInt(5);
                String album = cursor.getString(6);
                int duration = cursor.getInt(7);
                // May trigger a full album-table reload on a cache miss, so the first rows of a
                // cold cache can be slow.
                String albumArt = getAlbumArt(albumId);

                result.add(new Song(id, albumId, albumArt, title, artist, path,
                        artist_id, album, false, duration));
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Same pattern as querySongs: no fixed filter, and the sort clause caps the result at 7 random
     * albums.
     */
    private Cursor queryAlbums(Context context, String condition, String[] conditionArgs) {
        return context.getContentResolver().query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{
                        BaseColumns._ID, AlbumColumns.ALBUM, AlbumColumns.ARTIST, AlbumColumns.ALBUM_ART,
                        AlbumColumns.NUMBER_OF_SONGS}, condition, conditionArgs,
                "RANDOM() LIMIT " + 7);
    }

    /**
     * Column order follows queryArtists: id, name, album count, track count. The third constructor
     * argument is passed as an empty string here, while getArtists passes null.
     */
    private ArrayList<Artist> readArtists(Cursor cursor) {
        ArrayList<Artist> res = new ArrayList<Artist>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                res.add(new Artist(
                        cursor.getInt(0), cursor.getString(1), "",
                        cursor.getInt(2), cursor.getInt(3)));
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return res;
    }

    /**
     * Reads every column of every album row, then replaces the whole cache. Entries for albums
     * that are gone are dropped, because the map is cleared before refilling.
     */
    public static void loadAlbumArt() {
        // The query runs before the lock is taken, so readers only wait while the map is cleared
        // and refilled.
        Cursor cursor = instance.context.getContentResolver().
                query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null,
                        null, null, null);
        if (cursor != null) {
            try {
                synchronized (instance) {
                    // Clearing and refilling inside one locked block means a reader under the same
                    // lock never sees a half-built map.
                    instance.albumArtCache.clear();
                    while (cursor.moveToNext()) {
                        int aidColumn = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
                        int albumArtIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);

                        // Column indexes are looked up again on every row; the result is the same
                        // each time.
                        long id = cursor.getLong(aidColumn);
                        String album_art = cursor.getString(albumArtIndex);

                        instance.albumArtCache.put(id, album_art);
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Returns at most 7 artists in random order, with the projection order readArtists relies on.
     */
    private Cursor queryArtists(Context context, String condition, String[] conditionArgs) {
        return context.getContentResolver().query(
                MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, new String[]{
                        BaseColumns._ID, ArtistColumns.ARTIST, ArtistColumns.NUMBER_OF_ALBUMS,
                        ArtistColumns.NUMBER_OF_TRACKS}, condition,
                conditionArgs, "RANDOM() LIMIT " + 7);
    }

    /**
     * A fixed set of colour values passed positionally to LibraryConfig. The name "theme_default"
     * matches the value getTheme looks for.
     */
    private LibraryConfig createDefaultTheme() {
        return new LibraryConfig("0", "theme_default", "#FFFFFF",
                "#000000", "#ff2d54", "#d8d8d8", "#F8F7FC", "#000000",
                "#f9f9f9");
    }

    /**
     * Keeps the entries' order, so index i in the result is the song of entry i.
     */
    private ArrayList<Song> extractSongs(ArrayList<SongEntry> list) {
        ArrayList<Song> res = new ArrayList<Song>();
        for (int pos = 0; pos < list.size(); pos++) {
            res.add(list.get(pos).getSong());
        }
        return res;
    }

    /**
     * Same layout as the default theme, with darker values and the name "theme_black".
     */
    private LibraryConfig createBlackTheme() {
        return new LibraryConfig("0", "theme_black", "#0D0D0D",
                "#FFFFFF", "#04D3A8", "#696969", "#000000", "#FFFFFF",
                "#171717");
    }

    /**
     * Always returns seven items in fixed order: a header sized from _30sdp, five text rows, and a
     * second header sized from _20sdp. getMenuData appends history entries after these seven.
     */
    private ArrayList<Object> buildDrawerItems() {
        ArrayList<Object> items = new ArrayList<Object>();

        items.add(new HeaderItem(iMusicApplication.getAppContext().getString(com.valvavik.iphone.music.player.imusic.R.string.s68), iMusicApplication.getAppContext().getResources().
                getDimension(R.dimen._30sdp), true));

        items.add(new ValueHolder(iMusicApplication.getAppContext()
                .getString(com.valvavik.iphone.music.player.imusic.R.string.s9)));

        items.add(new ValueHolder(iMusicApplication.getAppContext()
                .getString(com.valvavik.iphone.music.player.imusic.R.string.s6)));

        items.add(new ValueHolder(iMusicApplication.getAppContext()
                .getString(com.valvavik.iphone.music.player.imusic.R.string.s2)));

        items.add(new ValueHolder(iMusicApplication.getAppContext()
                .getString(com.valvavik.iphone.music.player.imusic.R.string.s16)));

        items.add(new ValueHolder(iMusicApplication.getAppContext()
                .getString(com.valvavik.iphone.music.player.imusic.R.string.s64)));

        items.add(new HeaderItem(iMusicApplication.getAppContext().getString(com.valvavik.iphone.music.player.imusic.R.string.s10), iMusicApplication.getAppContext().getResources().
                getDimension(R.dimen._20sdp), false));
        return items;
    }

    /**
     * The album id is concatenated into the selection as a number rather than bound as an
     * argument. Rows come back in MediaStore's default order with no row limit.
     */
    public ArrayList<Song> getSongsByAlbum(Context context, long albumID) {
        Cursor cursor1 =
                context.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                BaseColumns._ID,
                                AudioColumns.ALBUM_ID,
                                MediaStore.MediaColumns.TITLE,
                                MediaStore.Audio.Media.ARTIST,
                                AudioColumns.DATA,
                                MediaStore.Audio.Media.ARTIST_ID,
                                AudioColumns.ALBUM, AudioColumns.DURATION},
                        MediaStore.Audio.AudioColumns.IS_MUSIC + "=1"
                                + " AND " + MediaStore.Audio.AudioColumns.TITLE
                                + " != ''" + " AND " + MediaStore.Audio.Media.ALBUM_ID
                                + "=" + albumID,
                        null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);

        ArrayList<Song> result = new ArrayList<>();
        // Reads columns by index in the same layout as toSongs, so the projection above must keep
        // that order.
        if (cursor1 != null && cursor1.moveToFirst()) {
            do {
                int id = cursor1.getInt(0);
                int album_id = cursor1.getInt(1);
                String title = cursor1.getString(2);
                String artist = cursor1.getString(3);
                String path = cursor1.getString(4);
                int artist_id = cursor1.getInt(5);
                String album = cursor1.getString(6);
                int duration = cursor1.getInt(7);

                String albumArt = getAlbumArt(album_id);

                result.add(new Song(id, album_id, albumArt, title, artist,
                        path, artist_id, album, false, duration));
            } while (cursor1.moveToNext());
        }

        if (cursor1 != null) {
            cursor1.close();
        }
        return result;
    }

    /**
     * Prefix match: the keyword "lo" becomes the pattern "lo%", matching titles such as "Love" or
     * "lost". At most 10 random matches are returned.
     */
    ArrayList<Song> searchSongs(String keyword) {
        return toSongs(querySongs(iMusicApplication.getAppContext(),
                AudioColumns.TITLE + " LIKE ?", new String[]{keyword + "%"}),
                iMusicApplication.getAppContext());
    }

    /**
     * Warms the album-art cache on a background thread, so later song builds find their covers
     * without reloading. The shared object must already exist when the thread runs.
     */
    public void initAsync() {
        new Thread(new Runnable() {
            public void run() {
                MusicLibrary.loadAlbumArt();
            }
        }, "ReadDataMusic.init").start();
    }

    /**
     * Replaces the stored song list. getSortedSongs then sorts this list in place instead of
     * querying.
     */
    public void setSongs(ArrayList<Song> recentSongs) {
        this.songs = recentSongs;
    }

    /**
     * Two paths. A stored non-empty list is re-sorted in place with AppUtils.compareStrings.
     * Otherwise the songs are queried, and rows whose sort key starts with a letter come first,
     * with the rest appended after them.
     */
    ArrayList<Song> getSortedSongs(Context context) {
        // 0 sorts by title and 1 by artist. Any other value sorts by title on both paths.
        int sort = AppSettings.getInstance(context).getPreferences().getInt("KEY_SORT_SONG", 0);
        if (songs != null && songs.size() != 0) {
            // sort local data
            switch (sort) {
                case 0:
                    // The in-memory path does not split letter and non-letter keys; that split
                    // happens only when the list is freshly queried.
                    Collections.sort(songs, new Comparator<Song>() {
                        @Override
                        public int compare(Song song, Song t1) {
                            return AppUtils.compareStrings(song.getTitle(), t1.getTitle());
                        }
                    });
                    break;
                case 1:
                    Collections.sort(songs, new Comparator<Song>() {
                        @Override
                        public int compare(Song song, Song t1) {
                            return AppUtils.compareStrings(song.getArtistSong(), t1.getArtistSong());
                        }
                    });
                    break;
                default:
                    Collections.sort(songs, new Comparator<Song>() {
                        @Override
                        public int compare(Song song, Song t1) {
                            return AppUtils.compareStrings(song.getTitle(), t1.getTitle());
                        }
                    });
            }
        } else {
            // Collects rows whose sort key does not start with a letter; they are appended after
            // all letter rows at the end.
            ArrayList<Song> others = new ArrayList<Song>();
            Cursor cursor = null;
            // The default label comes first in the switch, but Java still matches case 1 by value.
            // So only 1 orders by artist, and every other value orders by title.
            switch (sort) {
                default:
                    cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            null, MediaStore.Audio.AudioColumns.IS_MUSIC + " =1", null,
                            MediaStore.MediaColumns.TITLE + " COLLATE LOCALIZED ASC");
                    break;
                case 1:
                    cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            null, MediaStore.Audio.AudioColumns.IS_MUSIC + " =1", null,
                            MediaStore.Audio.Media.ARTIST + " COLLATE LOCALIZED ASC");
                    break;
            }
            // The stored list is replaced before the empty check, so an empty result is stored and
            // returned, and the next call queries again.
            songs = new ArrayList<>();
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return this.songs;
            }

            // Column indexes come from names because the query projects every column, so positions
            // are not fixed.
            int titleIdx = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE);
            int artistIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int albumIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int pathIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int albumIdIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            int artistIdIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);
            int durationIdx = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int idIdx = cursor.getColumnIndex(BaseColumns._ID);

            while (cursor.moveToNext()) {
                String album = cursor.getString(albumIdx);
                String path = cursor.getString(pathIdx);
                String title = cursor.getString(titleIdx);
                String artist = cursor.getString(artistIdx);
                int album_id = cursor.getInt(albumIdIdx);
                int artist_id = cursor.getInt(artistIdIdx);
                int id = cursor.getInt(idIdx);
                int duration = cursor.getInt(durationIdx);

                String albumArt = getAlbumArt(album_id);
                // Zero stands for "no first character". A null or empty key stays 0, which is not
                // a letter, so such rows go to the others list.
                char firstChar = 0;

                // use first char of title
                if (sort == 0) {
                    if (title != null && !title.equals(""))
                        firstChar = title.charAt(0);
                } else {    // use first char of artist
                    if (artist != null && !artist.equals(""))
                        firstChar = artist.charAt(0);
                }
                // Example with titles "1999", "Apple", "banana" in query order: "Apple" and
                // "banana" go to the main list and "1999" to others, giving the order Apple,
                // banana, 1999.
                if (Character.isLetter(firstChar)) {
                    songs.add(new Song(id, album_id, albumArt, title, artist, path, artist_id, album, false, duration));
                } else {
                    others.add(new Song(id, album_id, albumArt, title, artist, path, artist_id, album, false, duration));
                }

            }
            cursor.close();
            // Each group keeps the query's order, and the non-letter group follows the letter
            // group.
            songs.addAll(others);
        }
        return this.songs;
    }

    /**
     * Same shape as getSongsByAlbum, filtering on artist id instead. The id is concatenated into
     * the selection as a number, and there is no row limit.
     */
    ArrayList<Song> getSongsByArtist(Context context, long artistID) {
        Cursor cursor1 = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                        BaseColumns._ID, AudioColumns.ALBUM_ID, AudioColumns.TITLE,
                        MediaStore.Audio.Media.ARTIST, AudioColumns.DATA, MediaStore.Audio.Media.ARTIST_ID, AudioColumns.ALBUM, AudioColumns.DURATION},
                MediaStore.Audio.AudioColumns.IS_MUSIC + "=1" + " AND " + MediaStore.Audio.AudioColumns.TITLE + " != ''"
                        + " AND " + MediaStore.Audio.Media.ARTIST_ID + "=" + artistID,
                null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);

        ArrayList<Song> result = new ArrayList<>();
        // Columns are read by index in the projection order above.
        if (cursor1 != null && cursor1.moveToFirst()) {
            do {
                int id = cursor1.getInt(0);
                int album_id = cursor1.getInt(1);
                String title = cursor1.getString(2);
                String artist = cursor1.getString(3);
                String path = cursor1.getString(4);
                int artist_id = cursor1.getInt(5);
                String album = cursor1.getString(6);
                int duration = cursor1.getInt(7);
                String albumArt = getAlbumArt(album_id);
                result.add(new Song(id, album_id, albumArt, title, artist, path, artist_id, album, false, duration));
            } while (cursor1.moveToNext());
        }
        if (cursor1 != null) {
            cursor1.close();
        }
        return result;
    }

    /**
     * Prefix search over album names, returning at most 7 random matches. Characters such as "%"
     * or "_" in the keyword act as LIKE wildcards.
     */
    ArrayList<Album> searchAlbums(String keyword) {
        return readAlbums(queryAlbums(iMusicApplication.getAppContext(), AlbumColumns.ALBUM + " LIKE ?",
                new String[]{keyword + "%"}));
    }

    /**
     * Replaces the stored albums. A null or empty list makes the next getSortedAlbums call query
     * MediaStore.
     */
    public void setAlbums(ArrayList<Album> list) {
        this.albums = list;
    }

    /**
     * Built anew on each call, so the history shows as it stands when the Library loads.
     */
    SongHolder getMenuData() {
        // The result holds two lists. Items has the seven drawer entries followed by the history
        // entries, and songs has only the history songs, so song i matches item i + 7.
        SongHolder menuData = new SongHolder();
        ArrayList arrayItems = new ArrayList(buildDrawerItems());
        ArrayList arraySongs = new ArrayList();
        ArrayList<SongEntry> historyEntries = HistoryManager.getInstance()
                .getHistory();

        if (historyEntries != null && historyEntries.size() != 0) {
            // Sorts the history list in place by title, descending, because the arguments are
            // compared in reverse. For example "Alpha", "Beta" becomes "Beta", "Alpha".
            Collections.sort(historyEntries, new Comparator<SongEntry>() {
                @Override
                public int compare(SongEntry t, SongEntry t1) {
                    return t1.getTitle().compareTo(t.getTitle());
                }
            });
            // Both lists are filled from the same sorted history, which keeps their orders
            // aligned.
            arraySongs.addAll(extractSongs(historyEntries));
            arrayItems.addAll(historyEntries);
        }

        menuData.setItems(arrayItems);
        menuData.setSongs(arraySongs);

        return menuData;
    }

    /**
     * Only the exact value "theme_default", which is also the default when nothing is saved, gives
     * the default colours. Any other stored value gives the black theme.
     */
    LibraryConfig getTheme(Context context) {
        String theme = AppSettings.getInstance(context).getPreferences()
                .getString("KEY_THEME_SELECT", "theme_default");
        if (theme.equals("theme_default")) {
            return createDefaultTheme();
        }
        return createBlackTheme();
    }

    /**
     * Prefix search over artist names, returning at most 7 random matches.
     */
    ArrayList<Artist> searchArtists(String keyword) {
        return readArtists(queryArtists(iMusicApplication.getAppContext(),
                ArtistColumns.ARTIST + " LIKE ?", new String[]{keyword + "%"}));
    }

    public void setArtists(ArrayList<Artist> list) {
        this.artists = list;
    }

    /**
     * Returns only what setRecentSongs stored; it stays null until that is called.
     */
    public ArrayList<Song> getRecentSongs() {
        return recentSongs;
    }

    /**
     * Same caching rule as getSortedSongs. A stored list is re-sorted in place,
     * case-insensitively, by album name (sort 0 and others) or by artist (sort 1). Otherwise
     * albums are queried in that order.
     */
    ArrayList<Album> getSortedAlbums(Context context) {
        int sort = AppSettings.getInstance(context).getPreferences().getInt("KEY_SORT_ALBUM", 0);
        if (albums != null && albums.size() != 0) {
            //sort local data
            switch (sort) {
                case 0:
                    Collections.sort(albums, new Comparator<Album>() {
                        @Override
                        public int compare(Album album1, Album album2) {
                            return album1.getAlbum().compareToIgnoreCase(
                                    album2.getAlbum());
                        }
                    });
                    break;
                case 1:
                    Collections.sort(albums, new Comparator<Album>() {
                        @Override
                        public int compare(Album album1, Album album2) {
                            return album1.getArtist().compareToIgnoreCase(
                                    album2.getArtist());
                        }
                    });
                    break;
                default:
                    Collections.sort(albums, new Comparator<Album>() {
                        @Override
                        public int compare(Album album1, Album album2) {
                            return album1.getAlbum().compareToIgnoreCase(
                                    album2.getAlbum());
                        }
                    });
            }

        } else {
            Cursor cursor = null;
            // As in getSortedSongs, only the value 1 reaches the artist ordering; everything else
            // uses the album name.
            switch (sort) {
                default:
                    cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                            null, null, null, AlbumColumns.ALBUM + " ASC");
                    break;
                case 1:
                    cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                            null, null, null, AlbumColumns.ARTIST + " ASC");
                    break;
            }

            // Replaced before reading. If the query gives no rows, the list stays empty and the
            // next call queries again.
            albums = new ArrayList<>();

            if (cursor != null) {
                int idIdx = cursor.getColumnIndex(BaseColumns._ID);
                int albumIdx = cursor.getColumnIndex(AlbumColumns.ALBUM);
                int artistIdx = cursor.getColumnIndex(AlbumColumns.ARTIST);
                int albumArtIdx = cursor.getColumnIndex(AlbumColumns.ALBUM_ART);
                int numOfSongsIdx = cursor
                        .getColumnIndex(AlbumColumns.NUMBER_OF_SONGS);

                // A null cursor skips the loop, and an empty list is returned.
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(idIdx);
                    String album_art = cursor.getString(albumArtIdx);
                    String album = cursor.getString(albumIdx);
                    String artist = cursor.getString(artistIdx);
                    int numOfSongs = cursor.getInt(numOfSongsIdx);
                    albums.add(new Album(id, album, artist, album_art, numOfSongs));
                }
                cursor.close();
            }
        }
        return albums;
    }

    /**
     * Replaces the stored recent list that getRecentSongs returns, without any copying or
     * checking.
     */
    public void setRecentSongs(ArrayList<Song> recentSongs2) {
        recentSongs = recentSongs2;
    }

    /**
     * Returns only what setHistorySongs stored; it is null until then.
     */
    public ArrayList<Song> getHistorySongs() {
        return historySongs;
    }

    /**
     * Returns the stored list when it is non-empty. Otherwise it queries all artists sorted by
     * name and stores the result, even if empty.
     */
    public ArrayList<Artist> getArtists(Context context) {
        if (artists != null && artists.size() != 0) {
            return artists;
        } else {
            Cursor cursor1 = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, ArtistColumns.ARTIST + " ASC");
            artists = new ArrayList<>();
            // The null check sits in the loop condition, so a null cursor produces an empty list
            // without entering the loop.
            while (cursor1 != null && cursor1.moveToNext()) {
                int id = cursor1.getInt(cursor1.getColumnIndex(BaseColumns._ID));
                String artist = cursor1.getString(cursor1.getColumnIndex(ArtistColumns.ARTIST));
                int numOfSongs = cursor1.getInt(cursor1.getColumnIndex(ArtistColumns.NUMBER_OF_TRACKS));
                int numOfAlbums = cursor1.getInt(cursor1.getColumnIndex(ArtistColumns.NUMBER_OF_ALBUMS));
                artists.add(new Artist(id, artist, null, numOfAlbums, numOfSongs));
            }
            if (cursor1 != null) {
                cursor1.close();
            }
            return artists;
        }
    }

    /**
     * Stores the favourites list that getFavoriteSongs returns as is.
     */
    public void setFavoriteSongs(ArrayList<Song> list) {
        this.favoriteSongs = list;
    }

    public ArrayList<Song> getFavoriteSongs() {
        return this.favoriteSongs;
    }

    /**
     * Groups music files into folders by walking rows sorted by full path. Consecutive rows with
     * the same parent directory form one SongCollection, so the grouping relies on that sort
     * order.
     */
    ArrayList<SongCollection> getFolders(Context context) {
        if (folders != null && folders.size() != 0) {
            return folders;
        } else {
            Cursor cursor1 = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0",
                    null,
                    AudioColumns.DATA + " COLLATE LOCALIZED ASC");

            // Rebuilt from scratch on each query. An empty result is stored but queried again on
            // the next call.
            folders = new ArrayList<>();
            ArrayList<Song> songs = new ArrayList<>();
            //query data
            if (cursor1 != null && cursor1.getCount() != 0) {

                // get column index
                int titleIdx = cursor1.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
                int artistIdx = cursor1.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
                int albumIdx = cursor1.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM);
                int pathIdx = cursor1.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
                int albumIdIdx = cursor1.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
                int artistIdIdx = cursor1.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST_ID);
                int durationIdx = cursor1.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION);
                int idIdx = cursor1.getColumnIndex(MediaStore.Audio.Media._ID);

                // Starts as an empty string, so the first row always counts as a folder change. No
                // collection is emitted then, because the song list is still empty.
                String previousFolder = "";
                String currentFolder;
                boolean hasNext = cursor1.moveToFirst();

                while (hasNext) {
                    String album = cursor1.getString(albumIdx);
                    String path = cursor1.getString(pathIdx);
                    String media_title = cursor1.getString(titleIdx);
                    String media_artist = cursor1.getString(artistIdx);
                    int album_id = cursor1.getInt(albumIdIdx);
                    int artist_id = cursor1.getInt(artistIdIdx);
                    int id = cursor1.getInt(idIdx);
                    int duration = cursor1.getInt(durationIdx);

                    String albumArt = getAlbumArt(album_id);
                    // The cursor is advanced before the try block, so a row that throws still
                    // moves the loop forward. hasNext also tells this row whether it is the last
                    // one.
                    hasNext = cursor1.moveToNext();

                    try {
                        // get song's folder
                        String[] parts = path.split("/");
                        // Cuts off the file name and the slash before it. For
                        // "/storage/music/a.mp3", the last part "a.mp3" starts at 15, so
                        // characters 0 to 13 give "/storage/music".
                        currentFolder = path.substring(0, path.lastIndexOf(parts[parts.length - 1]) - 1);
                        Song entry = new Song(id, album_id, albumArt, media_title,
                                media_artist, path, artist_id, album, false, duration);
                        //add song to list of folders
                        if (!previousFolder.equals(currentFolder)) {
                            if (songs.size() != 0) {
                                String name = previousFolder.substring(previousFolder.lastIndexOf("/") + 1);
                                SongCollection folder = new SongCollection(name,
                                        previousFolder, songs);
                                folders.add(folder);
                            }
                            songs = new ArrayList<>();

                        }
                        songs.add(entry);
                        // The last row closes its folder here, because no later row will trigger
                        // the change branch.
                        if (!hasNext) {
                            String name = currentFolder.substring(currentFolder
                                    .lastIndexOf("/") + 1);
                            SongCollection folder = new SongCollection(name,
                                    currentFolder, songs);
                            folders.add(folder);
                        }

                        previousFolder = currentFolder;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cursor1.close();
            } else if (cursor1 != null) {
                cursor1.close();
            }
            return folders;
        }
    }

    /**
     * Replaces the stored history list that getHistorySongs returns.
     */
    public void setHistorySongs(ArrayList<Song> list) {
        this.historySongs = list;
    }
}
