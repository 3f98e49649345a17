/*
 * Checks the MusicPlayer singleton against Robolectric's shadow media player, with no app screens
 * involved. Each test registers media info for a file path so the shadow can prepare that path,
 * calls play with a Song for it, and idles the main looper so the prepared callback runs and
 * playback starts. The state codes read back are 0 while playing, 1 while paused and -1 once
 * stopped. The cleanup stops the player and clears the static instance, so every test begins with
 * a fresh singleton and no listeners left over.
 */
package com.valvavik.iphone.music.player.imusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private static final String PATH = "/sdcard/Music/one.mp3";

    @After
    public void reset() {
        // The current player is stopped before the static field is cleared, so no media player
        // from this test keeps running or calling listeners into the next one.
        MusicPlayer.getInstance().stop();
        MusicPlayer.instance = null;
    }

    private static MusicPlayer playLocal(int duration) {
        // MediaInfo takes a duration and a preparation delay; with a delay of 0, the prepare
        // finishes on the next looper pass.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(duration, 0));
        MusicPlayer player = MusicPlayer.getInstance();
        player.play(new Song(1, 2, null, "One", "Artist", PATH, 3, "Album", false, duration));
        // The prepared callback is posted to the main looper, so the song only starts once the
        // looper idles here.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void aLocalSongStartsWhenPreparedAndFollowsPauseResumeStop() {
        // A one-element array lets the anonymous listener record the call, since it can only
        // capture an effectively final local.
        final boolean[] prepared = {false};
        MusicPlayer.getInstance().setPreparedListener(new MusicPlayer.PreparedListener() {
            @Override
            public void onPrepared2() {
                prepared[0] = true;
            }
        });
        MusicPlayer player = playLocal(5000);
        assertTrue(prepared[0]);
        assertEquals(0, player.getState());
        assertTrue(player.getMediaPlayer().isPlaying());
        player.pause();
        assertEquals(1, player.getState());
        player.resume();
        assertEquals(0, player.getState());
        player.stop();
        assertEquals(-1, player.getState());
    }

    @Test
    public void aTrackStillPreparingNeverStartsOnceStoppedOrReplaced() {
        String other = "/sdcard/Music/two.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MusicPlayer player = MusicPlayer.getInstance();
        player.play(new Song(1, 2, null, "One", "Artist", PATH, 3, "Album", false, 5000));
        // Stop comes before the looper runs, so the prepared callback arrives late and must not
        // start playback or bring back a media player.
        player.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, player.getState());
        assertEquals(null, player.getMediaPlayer());

        player.play(new Song(1, 2, null, "One", "Artist", PATH, 3, "Album", false, 5000));
        MediaPlayer first = player.getMediaPlayer();
        // A second play while the first is still preparing must release the first player, which
        // the shadow reports as END, and only the new one may start.
        player.play(new Song(4, 2, null, "Two", "Artist", other, 3, "Album", false, 5000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(first)).getState());
        assertEquals(0, player.getState());
        assertTrue(player.getMediaPlayer().isPlaying());
    }

    @Test
    public void theEndOfATrackReachesTheCompletionListener() {
        final int[] completed = {0};
        MusicPlayer.getInstance().setCompletionListener(new MusicPlayer.PlaybackCompletionListener() {
            @Override
            public void onPlaybackCompleted() {
                completed[0]++;
            }
        });
        MusicPlayer player = playLocal(1000);
        ShadowMediaPlayer shadow = Shadow.extract(player.getMediaPlayer());
        // With a 1000 ms track at position 1000, idling 1500 ms of clock lets the shadow reach its
        // end and fire completion. A count of exactly 1 shows the listener ran once, not once per
        // looper pass.
        shadow.setCurrentPosition(1000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals(1, completed[0]);
    }
}
