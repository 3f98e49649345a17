/*
 * Inflates the lock screen controls from lock_screen_view and fills them from shared state: the
 * current song from MusicPlayer and the paused flag from MediaService. Each button is forwarded to
 * OnLockScreenListener; the view itself changes no playback. The listener must be set through
 * setOnListenerLockScreenView before any tap, since onClick calls it without a null check.
 */
package com.valvavik.iphone.music.player.imusic.service.lock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavik.iphone.music.player.imusic.MusicPlayer;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.service.MediaService;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;

/**
 * The overlay shown over the lock screen: the playing song with previous, play/pause and next,
 * and Unlock, which asks the listener to remove the overlay. After each button the song and the
 * play/pause state are shown again.
 */
public class LockScreenView extends FrameLayout implements View.OnClickListener {
    private OnLockScreenListener listener;
    private final TextView txtTitle;
    private final TextView txtArtist;
    private final ImageView imgPlayPause;

    public LockScreenView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lock_screen_view, this, true);
        txtTitle = findViewById(R.id.lock_title);
        txtArtist = findViewById(R.id.lock_artist);
        imgPlayPause = findViewById(R.id.lock_play_pause);
        imgPlayPause.setOnClickListener(this);
        findViewById(R.id.lock_previous).setOnClickListener(this);
        findViewById(R.id.lock_next).setOnClickListener(this);
        findViewById(R.id.lock_unlock).setOnClickListener(this);
        // Fills the labels and icon at creation, so the overlay is current before any tap.
        bindSong();
    }

    public void setOnListenerLockScreenView(OnLockScreenListener listener) {
        this.listener = listener;
    }

    private void bindSong() {
        Song song = MusicPlayer.getInstance().getSong();
        // With no song, the labels keep whatever text they already had, but the play/pause icon is
        // still set.
        if (song != null) {
            txtTitle.setText(song.getTitle());
            // A song with a user shows that user's username; otherwise getArtistSong is used.
            txtArtist.setText(song.user != null ? song.user.username : song.getArtistSong());
        }
        // Only isPaused == 1 shows the play icon; any other value shows pause.
        imgPlayPause.setImageResource(MediaService.isPaused == 1 ? R.drawable.ic_notification_play : R.drawable.ic_notification_pause);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lock_unlock) {
            listener.hideLockScreen();
            // Returns before bindSong, because the overlay is being removed.
            return;
        }
        if (id == R.id.lock_next) {
            listener.onNextClicked();
        } else if (id == R.id.lock_previous) {
            listener.onPrevClicked();
        } else {
            // The only other registered button is play/pause, so it lands here.
            listener.onUpdateClicked();
        }
        // Runs right after the listener returns, so it shows the new song and state only if the
        // listener has already updated them.
        bindSong();
    }

    public interface OnLockScreenListener {
        void hideLockScreen();

        void onNextClicked();

        void onUpdateClicked();

        void onPrevClicked();
    }
}
