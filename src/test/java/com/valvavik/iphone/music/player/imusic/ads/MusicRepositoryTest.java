package com.valvavik.iphone.music.player.imusic.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.model.EqualizerSettings;
import com.valvavik.iphone.music.player.imusic.model.HeaderItem;
import com.valvavik.iphone.music.player.imusic.model.PlaylistInfo;
import com.valvavik.iphone.music.player.imusic.model.SongCollection;
import com.valvavik.iphone.music.player.imusic.model.SongEntry;
import com.valvavik.iphone.music.player.imusic.model.SongGroups;
import com.valvavik.iphone.music.player.imusic.model.SongHolder;
import com.valvavik.iphone.music.player.imusic.model.TextHolder;
import com.valvavik.iphone.music.player.imusic.model.ValueHolder;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.storage.EventBus;
import com.valvavik.iphone.music.player.imusic.storage.HistoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import mediastore.MediaStoreProvider;

/**
 * The library jobs through MusicRepository as the presenters call it, over the songs of
 * src/test/resources/music put into the media-store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicRepositoryTest {
    /**
     * These three fields are set anew in setUp for every test, so no test sees another's
     * repository or preference handle.
     */
    private Context context;
    private MusicRepository repository;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Singletons left by earlier tests hold an earlier application's preferences.
        clearInstance(AppSettings.class);
        // Trampoline schedulers run the io and main-thread work on the calling test thread, so
        // blockingGet returns only after the whole chain has run and no background pool is left
        // running.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        MediaStoreProvider.install(new File("src/test/resources/music"));
        context = RuntimeEnvironment.getApplication();
        // The repository is built on the application's own ad manager, the same object the sort
        // test later changes through setSongs.
        repository = new MusicRepository(iMusicApplication.getInstance().getAdManager());
        // Tests edit these preferences with commit, which writes synchronously, so the next
        // repository call already reads the new value.
        prefs = AppSettings.getInstance(context).getPreferences();
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // MusicLibrary is cleared only here, after the test, while AppSettings is cleared both
        // before and after.
        clearInstance(MusicLibrary.class);
        clearInstance(AppSettings.class);
    }

    /**
     * Nulls a class's private static field named instance by reflection; getDeclaredField throws
     * and fails the test if the class has no such field.
     */
    private static void clearInstance(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Keeps the songs' order, so the list assertions check the sort as well as the contents.
     */
    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    @Test
    public void allSongsComeSortedByTitleOrByArtistWithTheNonLettersLast() {
        List<Song> byTitle = repository.getSongs(context).blockingGet();
        // With the default sort, titles run alphabetically and "42 Steps" comes last because it
        // starts with a digit.
        assertEquals(Arrays.asList("Another Day", "Bright Lights", "Cold Water", "Dawn", "Evening Walk", "42 Steps"),
                titles(byTitle));
        assertTrue(byTitle.get(0).getDataSong().endsWith("music/Rock/another_day.mp3"));
        assertEquals(180000, byTitle.get(0).getDuration());

        // Sort value 1 orders by artist, and "<unknown>" starts with a non-letter, so it lands at
        // the end.
        prefs.edit().putInt("KEY_SORT_SONG", 1).commit();
        // Empties the song list held by the repository's ad manager before the second query with
        // the new sort.
        iMusicApplication.getInstance().getAdManager().setSongs(null);
        List<String> artists = new ArrayList<>();
        for (Song song : repository.getSongs(context).blockingGet()) {
            artists.add(song.getArtistSong());
        }
        assertEquals(Arrays.asList("Amy Low", "Amy Low", "Bob Ray", "Zed Band", "Zed Band", "<unknown>"), artists);
    }

    @Test
    public void albumsArtistsAndFoldersListTheScannedSongs() {
        List<String> albums = new ArrayList<>();
        for (Album album : repository.getPlaylists(context).blockingGet()) {
            albums.add(album.getName() + "/" + album.getArtist() + "/" + album.getNumberOfSongs());
        }
        assertEquals(Arrays.asList("Blue Hours/Amy Low/2", "Demo/<unknown>/1", "Night Drive/Zed Band/2", "Numbers/Bob Ray/1"),
                albums);

        // Sort value 1 orders albums by artist (<unknown>, Amy Low, Bob Ray, Zed Band), which
        // gives Demo, Blue Hours, Numbers, Night Drive; here the non-letter artist comes first.
        prefs.edit().putInt("KEY_SORT_ALBUM", 1).commit();
        List<String> byArtist = new ArrayList<>();
        for (Album album : repository.getPlaylists(context).blockingGet()) {
            byArtist.add(album.getName());
        }
        assertEquals(Arrays.asList("Demo", "Blue Hours", "Numbers", "Night Drive"), byArtist);

        List<String> artists = new ArrayList<>();
        // getAlbums yields Artist objects, while getArtists below yields the folder collections.
        for (Artist artist : repository.getAlbums(context).blockingGet()) {
            artists.add(artist.getName() + "/" + artist.getNumberOfAlbums() + "/" + artist.getNumberOfSongs());
        }
        assertEquals(Arrays.asList("<unknown>/1/1", "Amy Low/1/2", "Bob Ray/1/1", "Zed Band/1/2"), artists);

        List<String> folders = new ArrayList<>();
        for (SongCollection folder : repository.getArtists(context).blockingGet()) {
            folders.add(folder.getName() + "=" + titles(folder.getSongs()));
        }
        assertEquals(Arrays.asList("Demo=[Evening Walk]", "Jazz=[42 Steps, Dawn]",
                "Rock=[Another Day, Bright Lights, Cold Water]"), folders);
    }

    @Test
    public void anAlbumAndAnArtistGiveTheirOwnSongs() {
        // Stays -1 if no album of that name is listed; the lookups below then run with that value.
        int albumId = -1;
        for (Album album : repository.getPlaylists(context).blockingGet()) {
            if (album.getName().equals("Night Drive")) albumId = album.getId();
        }
        int artistId = -1;
        for (Artist artist : repository.getAlbums(context).blockingGet()) {
            if (artist.getName().equals("Amy Low")) artistId = artist.getId();
        }
        // Night Drive is Zed Band's two-song album, and Amy Low's two songs are Cold Water and
        // Dawn, so each lookup must return only its own pair.
        assertEquals(Arrays.asList("Another Day", "Bright Lights"),
                titles(repository.getSongsByAlbum(context, albumId).blockingGet()));
        assertEquals(Arrays.asList("Cold Water", "Dawn"),
                titles(repository.getSongsByArtist(context, artistId).blockingGet()));
    }

    @Test
    public void searchSuggestsSongsAlbumsAndArtistsStartingWithTheText() {
        // Takes the first emission of the search stream; the lowercase "b" matches the capitalised
        // Bright Lights, Blue Hours and Bob Ray.
        SongGroups groups = repository.loadLibrary("b").blockingFirst();
        assertEquals(Arrays.asList("Bright Lights"), titles(groups.getSongs()));
        assertEquals(1, groups.getAlbums().size());
        assertEquals("Blue Hours", groups.getAlbums().get(0).getName());
        assertEquals(1, groups.getArtists().size());
        assertEquals("Bob Ray", groups.getArtists().get(0).getName());
    }

    @Test
    public void theLibraryMenuListsItsRowsThenTheSongsPlayedNewestFirst() {
        List<Song> songs = repository.getSongs(context).blockingGet();
        // In title order, index 3 is Dawn and index 0 is Another Day; the second entry's later
        // timestamp should put Another Day first.
        HistoryManager.getInstance().addEntry(new SongEntry("2024/05/01/10/00/00", songs.get(3)));
        HistoryManager.getInstance().addEntry(new SongEntry("2024/05/02/09/30/00", songs.get(0)));

        SongHolder menu = repository.getEqualizer().blockingGet();
        ArrayList<Object> items = menu.getItems();
        // Nine items: the Library header, five rows, the Recently Played header, and two more
        // items.
        assertEquals(9, items.size());
        assertEquals("Library", ((HeaderItem) items.get(0)).getText());
        List<String> rows = new ArrayList<>();
        for (Object row : items.subList(1, 6)) {
            rows.add(((ValueHolder) row).getValue());
        }
        assertEquals(Arrays.asList("Playlists", "Artists", "Albums", "Songs", "Folders"), rows);
        HeaderItem recent = (HeaderItem) items.get(6);
        assertEquals("Recently Played", recent.getText());
        // The recent header is present but hidden, and still carries a positive text size.
        assertFalse(recent.isVisible());
        assertTrue(recent.getTextSize() > 0);
        assertEquals(Arrays.asList("Another Day", "Dawn"), titles(menu.getSongs()));
    }

    @Test
    public void theThemeConfigFollowsKeyThemeSelect() {
        // With no KEY_THEME_SELECT saved, the default theme and its accent colour are returned;
        // each call reads the preference again.
        assertEquals("theme_default", repository.getLibraryConfig(context).getThemeName());
        assertEquals("#ff2d54", repository.getLibraryConfig(context).getAccentColor());
        prefs.edit().putString("KEY_THEME_SELECT", "theme_black").commit();
        assertEquals("theme_black", repository.getLibraryConfig(context).getThemeName());
        assertEquals("#0D0D0D", repository.getLibraryConfig(context).getPrimaryColor());
    }

    @Test
    public void savedPlaylistsAreReadBackAfterARestart() throws Exception {
        ArrayList<Song> songs = repository.getSongs(context).blockingGet();
        AppSettings.getInstance(context).addPlaylist(new PlaylistInfo("", "Morning", new ArrayList<>(songs.subList(0, 2)), "1"));
        AppSettings.getInstance(context).save();
        // Dropping the singleton forces getGenres to read the playlists back through a fresh
        // AppSettings from the saved preferences.
        clearInstance(AppSettings.class);

        ArrayList<PlaylistInfo> playlists = repository.getGenres().blockingGet();
        assertEquals(1, playlists.size());
        // The playlist's name is its second constructor argument, read back here through
        // getDescription.
        assertEquals("Morning", playlists.get(0).getDescription());
        assertEquals(Arrays.asList("Another Day", "Bright Lights"), titles(playlists.get(0).getSongs()));
    }

    @Test
    public void recentSearchesAreAddedNewestFirstAndCleared() {
        // One search goes through addRecentSearch and the other through post; both reach the list,
        // with the later one first.
        EventBus.getInstance().addRecentSearch(new TextHolder("dawn"));
        EventBus.getInstance().post(new TextHolder("cold"));
        List<String> texts = new ArrayList<>();
        for (TextHolder text : repository.getFolders().blockingGet()) {
            texts.add(text.getText());
        }
        assertEquals(Arrays.asList("cold", "dawn"), texts);
        EventBus.getInstance().clearRecentSearches();
        assertEquals(0, repository.getFolders().blockingGet().size());
    }

    @Test
    public void equalizerDefaultsAreWrittenOnlyWhenNoneAreSaved() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences equalizer = context.getSharedPreferences("name_share_equalizer", 0);
        // With no saved key, initialisation writes defaults: disabled, preset 0.
        repository.initEqualizerSettings();
        EqualizerSettings defaults = new Gson().fromJson(equalizer.getString("key_equalizer", ""), EqualizerSettings.class);
        assertFalse(defaults.isEnabled());
        assertEquals(0, defaults.getPreset());

        equalizer.edit().putString("key_equalizer", new Gson().toJson(new EqualizerSettings(true, 3))).commit();
        // A saved value must survive a second initialisation, so preset 3 stays.
        repository.initEqualizerSettings();
        assertEquals(3, new Gson().fromJson(equalizer.getString("key_equalizer", ""), EqualizerSettings.class).getPreset());
    }
}
