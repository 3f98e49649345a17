/*
 * Runs the app's SoundCloud client against a local server with a fixed catalogue, subscribing the
 * way the presenters do. The server starts once per class on a free port. Before each test, a
 * system property points the client at it; after each test, the property is cleared and the music
 * player singleton is stopped and dropped. await pumps the main looper until a value or an error
 * arrives. The tests cover chart order, genre lists, title search, the stream URL the player uses
 * and a refused connection.
 */
package com.valvavik.iphone.music.player.imusic.soundcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvavik.iphone.music.player.imusic.MusicPlayer;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.TopCharts;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.TrackEntity;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.soundcloud.SoundCloudServer;

/** The presenters' calls (Browse, Container, Search) against the stand-in server's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class SoundCloudApiTest {
    private static SoundCloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; address() then gives the base URL the tests
        // use.
        server = SoundCloudServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        // Set before each test builds a client, so requests go to the local server rather than the
        // host given to the builder, as the refused-connection test shows.
        System.setProperty(SoundCloudApi.SERVER_SETTING, server.address());
    }

    @After
    public void reset() {
        System.clearProperty(SoundCloudApi.SERVER_SETTING);
        MusicPlayer.getInstance().stop();
        // Nulling the singleton makes the next getInstance build a new player, so no test sees
        // another's playback state.
        MusicPlayer.instance = null;
    }

    /** Subscribes as the presenters do (io thread, answer on the main thread) and waits. */
    private static <T> Object[] await(Single<T> single) throws InterruptedException {
        // Slot 0 holds the success value and slot 1 the error; both stay null if nothing arrives
        // in time.
        final Object[] result = new Object[2];
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<T>() {
                    @Override public void onSubscribe(Disposable d) {
                    }

                    @Override public void onSuccess(T t) {
                        result[0] = t;
                    }

                    @Override public void onError(Throwable e) {
                        result[1] = e;
                    }
                });
        // observeOn posts the answer to the main looper, which only runs when it is idled here;
        // 500 rounds of 10 ms give about five seconds before giving up.
        for (int i = 0; i < 500 && result[0] == null && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    private static List<Integer> ids(List<Song> songs) {
        List<Integer> ids = new ArrayList<>();
        for (Song song : songs) {
            ids.add(song.getId());
        }
        return ids;
    }

    private static List<Integer> chart(String kind, String host, int limit) throws Exception {
        // If await times out, slot 0 is null, and charts.collection then throws
        // NullPointerException, failing the test.
        TopCharts charts = (TopCharts) await(new SoundCloudApi.Builder(RuntimeEnvironment.getApplication(), "YOUR_SOUNDCLOUD_CLIENT_ID")
                .host(host).build()
                .fetchTopCharts(TrackEntity.Filter.start()
                        .byKind(kind)
                        .byGenres("all-music")
                        .limit(limit)
                        .offset(0)
                        .createOptions()))[0];
        List<Song> songs = new ArrayList<>();
        for (TopCharts.Track track : charts.collection) {
            songs.add(track.track);
        }
        return ids(songs);
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<Song> search(String key) throws Exception {
        SoundCloudApi.Builder builder = new SoundCloudApi.Builder(RuntimeEnvironment.getApplication(), "YOUR_SOUNDCLOUD_CLIENT_ID");
        return (ArrayList<Song>) await(builder.setHost("api.soundcloud.com").build()
                .getListSong(TrackEntity.Filter.start().byName(key).limit(50).offset(0).createOptions()))[0];
    }

    @Test
    public void topChartsAndTrendingComeInChartOrder() throws Exception {
        // Top with a limit of 20 yields 12 ids, and trending with a limit of 50 yields 8, so both
        // lists here are shorter than their limits.
        assertEquals(Arrays.asList(301, 101, 201, 103, 401, 202, 302, 501, 104, 601, 402, 303),
                chart("top", "api-v2.soundcloud.com", 20));
        assertEquals(Arrays.asList(603, 304, 104, 402, 203, 602, 102, 502),
                chart("trending", "api-v2.soundcloud.com", 50));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aGenreGivesItsSongs() throws Exception {
        ArrayList<Song> songs = (ArrayList<Song>) await(new SoundCloudApi.Builder(RuntimeEnvironment.getApplication(), "YOUR_SOUNDCLOUD_CLIENT_ID")
                .setHost("api.soundcloud.com")
                .build()
                .getListSong(TrackEntity.Filter.start()
                        .byGenres("Electronic")
                        .limit(50)
                        .offset(0)
                        .createOptions()))[0];
        // Genre Electronic returns ids 301 to 304 in order, and the first song carries a user
        // record with a name.
        assertEquals(Arrays.asList(301, 302, 303, 304), ids(songs));
        assertEquals("Pulse Theory", songs.get(0).user.username);
    }

    @Test
    public void searchFindsTheNameInTitlesWhateverTheCase() throws Exception {
        ArrayList<Song> songs = search("night");
        // Lower-case night matches Midnight Arcade, so the search matches part of a title
        // regardless of case.
        assertEquals(Arrays.asList(103, 202, 303), ids(songs));
        assertEquals("Midnight Arcade", songs.get(0).getTitle());
    }

    @Test
    public void aFoundSongStreamsByItsId() throws Exception {
        Song song = search("Glass Heart").get(0);
        // Id 104 is the first result for Glass Heart; the URL is the server address plus
        // /tracks/104/stream with the client id.
        String url = server.address() + "/tracks/104/stream?client_id=YOUR_SOUNDCLOUD_CLIENT_ID";
        // Registers a 196000 ms duration and no preparation delay for exactly this URL, so the
        // shadow player knows this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(196000, 0));
        MusicPlayer player = MusicPlayer.getInstance();
        player.play(song);
        shadowOf(Looper.getMainLooper()).idle();
        // Matching data sources proves that the player built the stream URL from the song's id.
        assertEquals(DataSource.toDataSource(url), shadowOf(player.getMediaPlayer()).getDataSource());
        assertEquals(0, player.getState());

        // The server streams a catalogue track's audio (an MPEG frame first) and knows no other id.
        HttpURLConnection stream = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("audio/mpeg", stream.getContentType());
        try (InputStream in = stream.getInputStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xFB, in.read());
        }
        // Id 999 is not in the catalogue, so the server answers 404.
        assertEquals(404, ((HttpURLConnection) new URL(server.address() + "/tracks/999/stream").openConnection()).getResponseCode());
    }

    @Test
    public void noServerGivesAnErrorNotACrash() throws Exception {
        int port;
        // Binding port 0 and closing the socket leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Overrides the property from pointAtServer for this test only; reset clears it
        // afterwards.
        System.setProperty(SoundCloudApi.SERVER_SETTING, "http://127.0.0.1:" + port);
        Object[] result = await(new SoundCloudApi.Builder(RuntimeEnvironment.getApplication(), "YOUR_SOUNDCLOUD_CLIENT_ID")
                .setHost("api.soundcloud.com").build()
                .getListSong(TrackEntity.Filter.start().byGenres("Pop").limit(50).offset(0).createOptions()));
        assertNull(result[0]);
        // The failure arrives through onError as ConnectException, and no value is delivered; the
        // message shows whatever did arrive if the check fails.
        assertTrue(String.valueOf(result[1]), result[1] instanceof ConnectException);
    }
}
