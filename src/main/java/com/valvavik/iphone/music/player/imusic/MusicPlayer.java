/*
 * Plays one song at a time through a single shared MediaPlayer and tracks it in state: -1 before
 * start or after stop, 0 playing, 1 paused. play() stops the previous track, builds a new player,
 * prepares it asynchronously, starts it when preparation finishes and then tells the prepared
 * listener. pause, resume and stop each act only from their matching states and ignore calls from
 * any other state. The completion listener is told when a started track finishes.
 */
package com.valvavik.iphone.music.player.imusic;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.valvavik.iphone.music.player.imusic.soundcloud.SoundCloudApi;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

import java.io.IOException;

public class MusicPlayer implements MediaPlayer.OnCompletionListener {
    public static  MusicPlayer instance;
    private MediaPlayer mediaPlayer;
    private PlaybackCompletionListener completionListener;
    private PreparedListener preparedListener;
    private int state = -1;
    private Song song;

    private MusicPlayer() {
    }

    /**
     * Created lazily on the first call and kept in the public static field, so every caller
     * controls the same player.
     */
    public static MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    public void setPreparedListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setCompletionListener(PlaybackCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * The prepared callback only starts playback when state is -1. The track before is stopped
     * first, so one still preparing is released and never starts.
     */
    public void play(Song song) {
        stop();
        try {
            this.song = song;
            this.mediaPlayer = new MediaPlayer();
            // Tracks with a user are streamed from SoundCloud by id, or from the server the
            // soundcloud.server setting names. All others play from getDataSong().
            if (song.user != null){
                String server = System.getProperty(SoundCloudApi.SERVER_SETTING);
                mediaPlayer.setDataSource((server != null ? server : "http://api.soundcloud.com") + "/tracks/" + song.getId() + "/stream?client_id=" +
                        "YOUR_SOUNDCLOUD_CLIENT_ID");
            }else {
                mediaPlayer.setDataSource(song.getDataSong());
            }
            // Set before prepareAsync, because MediaPlayer applies the stream type during
            // preparation.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    start();
                    if (preparedListener != null) {
                        preparedListener.onPrepared2();
                    }
                }
            });
        } catch (IOException e) {
            // On a bad data source the new player stays unprepared with state -1, and the next
            // stop() releases it through its else branch.
            e.printStackTrace();
        }
    }

    public Song getSong() {
        return song;
    }

    public void start() {
        if (state == -1) {
            // The completion listener is attached only when playback starts, so a track released
            // while still preparing never reports completion.
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.start();
            state = 0;
        }
    }

    public void pause() {
        if (state == 0) {
            mediaPlayer.pause();
            state = 1;
        }
    }

    public void resume() {
        if (state == 1) {
            mediaPlayer.start();
            state = 0;
        }
    }

    public void stop() {
        if (state == 0 || state == 1) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            state = -1;
        } else if (mediaPlayer != null) {
            // A track still preparing is released, so its prepared callback never starts it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

    public int getState() {
        return state;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // setCompletionListener must have been called before a track ends. State stays 0 after
        // completion, so the next play() stops and releases the finished player.
        completionListener.onPlaybackCompleted();
    }

    public interface PlaybackCompletionListener {
        void onPlaybackCompleted();
    }

    public interface PreparedListener {
        void onPrepared2();
    }

}
