/*
 * Keeps music playback running as an Android service and hands track control to a
 * PlayerNotificationController and the MusicPlayer singleton. Commands arrive as intent actions in
 * onStartCommand, sent by the notification, the screen-off receiver and callers. Starting playback
 * registers screen-off and headset receivers and a call-state listener once per session;
 * stopPlayback removes them, stops the player and stops the service. Playback and mode state live
 * in public static fields, and headset, call and notification events all pause or resume through
 * notifyPlayer, which toggles playback.
 */
package com.valvavik.iphone.music.player.imusic.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.valvavik.iphone.music.player.imusic.MusicPlayer;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;

import java.util.ArrayList;

/*
 * Service - Play Song
 * Playback Song
 * Update UI
 */
public class MediaService extends Service implements
        AudioManager.OnAudioFocusChangeListener,
        MusicPlayer.PlaybackCompletionListener,
        NotificationCallback {

    AudioManager audioManager;
    /**
     * 0 before the first update, then 1 while in the foreground (playing) and 2 once demoted with
     * the notification kept (paused).
     */
    private int foregroundState = 0;
    private PlayerNotificationController player;
    /**
     * True between a headset plug and unplug; an unplug pauses only when a headset was seen
     * plugged.
     */
    private boolean headsetPlugged = false;
    /**
     * Set on the first plug and cleared only by the stop command, so a plug resumes playback only
     * if a headset was connected earlier in the session.
     */
    private boolean headsetWasConnected = false;
    /**
     * -1 until startPlayback registers the receivers and call listener, then 1; reset to -1 on
     * stop so the next start registers them again.
     */
    private int phoneListening = -1;
    private TelephonyManager telephonyManager;
    private NotificationManagerCompat notificationManager = null;
    /**
     * 0 when a ringing call paused playback, -1 otherwise; lets the idle state resume only
     * playback the call itself paused.
     */
    private int pausedByCall = -1;

    /**
     * Set to 1 by startPlayback and 2 by the stop command; notification, headset and call actions
     * act only while it is 1.
     */
    public static int playState;
    /**
     * Not assigned in this class; 1 means paused, and it chooses between pause and resume and the
     * foreground state.
     */
    public static int isPaused;
    public static String lastAction = "";
    public static int queueIndex;
    public static int shuffleMode;
    public static int repeatMode;

    public void setSongs(ArrayList<Song> tracks) {
        player.setPlaylist(tracks);
    }

    /**
     * Adjusts the queue before the next-track action when a song completes. With repeat option 1
     * it steps queueIndex back by one; otherwise, with shuffle option 3, it asks the player for a
     * random index. With the default of 4 for both, neither branch runs.
     */
    public void advanceTrack() {
        int shuffleOption = AppSettings.getInstance(this).getPreferences().getInt("KEY_SHUFFLE", 4);
        int repeatOption = AppSettings.getInstance(this).getPreferences().getInt("KEY_REPEAT", 4);

        if (repeatOption == 1)
            queueIndex--;
        else if (shuffleOption == 3)
            player.randomizeIndex();
    }

    /**
     * While not paused, the service stays in the foreground with this notification. When paused,
     * stopForeground(false) leaves the notification up but lets the system kill the service, and
     * the notification is re-posted under the same id so its new content shows. The id is
     * hashCode(), the same one removeNotification cancels.
     */
    private void updateForeground(Notification status) {
        int newState = isPaused == 1 ? 2 : 1;
        if (foregroundState != newState) {
            int oldState = foregroundState;
        }
        int notifyId = hashCode();
        if (newState == 1) {
            startForeground(notifyId, status);
        } else {
            stopForeground(false);
            notificationManager.notify(notifyId, status);
        }
        foregroundState = newState;
    }

    /**
     * Unregistering is wrapped because the platform throws when the receiver is not registered,
     * for example on a stop without a prior start.
     */
    private void toggleScreenOffReceiver(final boolean state) {
        if (state) {
            final IntentFilter screenOffIntentFilter = new IntentFilter();
            screenOffIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenOffReceiver, screenOffIntentFilter);
        } else {
            if (screenOffReceiver != null) {
                try {
                    unregisterReceiver(screenOffReceiver);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Unregisters first when enabling, so repeated calls never leave two registrations of the same
     * receiver.
     */
    private void toggleHeadsetReceiver(final boolean state) {
        if (state) {
            if (headsetReceiver != null) {
                try {
                    unregisterReceiver(headsetReceiver);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The headset plug broadcast is sticky, so registering delivers the current state at
            // once; headsetWasConnected keeps that first plugged report from resuming playback.
            final IntentFilter headsetIntentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            registerReceiver(headsetReceiver, headsetIntentFilter);
        } else {
            if (headsetReceiver != null) {
                try {
                    unregisterReceiver(headsetReceiver);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Re-enters the service with ACTION_SCREEN_OFF so onStartCommand can show the lock screen when
     * that preference is on.
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (ctx != null && intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                final Intent i = new Intent();
                i.setClass(ctx, MediaService.class);
                i.setAction(Intent.ACTION_SCREEN_OFF);
                startService(i);
            }
        }
    };

    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // State 0 means unplugged and 1 means plugged; any other value, including the -1
                // default, is ignored.
                switch (intent.getIntExtra("state", -1)) {
                    case 0:
                        boolean disconnectEnabled = AppSettings.getInstance(MediaService.this).getPreferences().getBoolean("KEY_VALUE_DISCONNECT", true);
                        // Unplugging pauses only if a headset was plugged, playback is running and
                        // not paused, and the disconnect preference (on by default) allows it.
                        if (headsetPlugged && playState == 1 && isPaused == 0 && disconnectEnabled)
                            notifyPlayer("ACTION_UPDATE_FROM_NOTIFICATION");
                        headsetPlugged = false;
                        break;

                    case 1:
                        boolean connectEnabled = AppSettings.getInstance(MediaService.this).getPreferences().getBoolean("KEY_VALUE_CONNECT", true);
                        // Plugging in resumes only paused playback, and only after an earlier plug
                        // in this session, subject to the connect preference.
                        if (playState == 1 && isPaused == 1 && headsetWasConnected && connectEnabled)
                            notifyPlayer("ACTION_UPDATE_FROM_NOTIFICATION");
                        headsetPlugged = true;
                        headsetWasConnected = true;
                        break;
                }
            }
        }
    };

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // A ringing call pauses active playback and marks it with pausedByCall = 0. Returning
            // to idle resumes only if playback is still paused and that mark is set, so music the
            // user paused stays paused. The offhook state changes nothing.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (playState == 1 && isPaused == 0) {
                    pausedByCall = 0;
                    notifyPlayer("ACTION_UPDATE_FROM_NOTIFICATION");
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (playState == 1) {
                    if (isPaused == 1 && pausedByCall == 0) {
                        pausedByCall = -1;
                        notifyPlayer("ACTION_UPDATE_FROM_NOTIFICATION");
                    }
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Runs when a track ends: adjusts the index for repeat or shuffle, then asks the player for
     * the next track.
     */
    @Override
    public void onPlaybackCompleted() {
        advanceTrack();
        sendAction("com.valvavik.iphone.music.player.imusic.next_notification");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, which hands back this service instance for direct
        // calls such as setSongs and startPlayback.
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public MediaService getService() {
            return MediaService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        notificationManager = NotificationManagerCompat.from(this);
        this.player = new PlayerNotificationController(this, (WindowManager) getSystemService(WINDOW_SERVICE));
        MusicPlayer.getInstance().setCompletionListener(this);
        // For each prepared track, the existing static equalizer is released before
        // player.initEffects() runs again.
        MusicPlayer.getInstance().setPreparedListener(new MusicPlayer.PreparedListener() {
            @Override
            public void onPrepared2() {
                if (PlayerNotificationController.equalizer != null) {
                    PlayerNotificationController.equalizer.release();
                }
                player.initEffects();
            }
        });
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The static mode fields are seeded from preferences at creation, but advanceTrack rereads
        // the preferences on each call.
        shuffleMode = AppSettings.getInstance(this).getPreferences().getInt("KEY_SHUFFLE", 4);
        repeatMode = AppSettings.getInstance(this).getPreferences().getInt("KEY_REPEAT", 0);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSongChanged() {
        player.updateNotificationViews();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent has no action to dispatch and is ignored; every path returns
        // START_NOT_STICKY, so the system does not recreate the service after killing it.
        if (intent == null)
            return START_NOT_STICKY;
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            if (AppSettings.getInstance(this).getPreferences().getBoolean("KEY_VALUE_LOCK_SCREEN", false))
                player.showLockScreen();
        } else if ("com.valvavik.iphone.music.player.imusic.play_notification".equals(intent.getAction())) {
            if (playState == 1)
                notifyPlayer("ACTION_UPDATE_FROM_NOTIFICATION");
        } else if ("com.valvavik.iphone.music.player.imusic.stopforeground".equals(intent.getAction())) {
            // Stop command: resets the session flags so the next startPlayback registers its
            // listeners again, then tears down playback.
            player.hideLockScreen();
            playState = 2;
            headsetPlugged = false;
            headsetWasConnected = false;
            phoneListening = -1;
            stopPlayback();
        } else if ("com.valvavik.iphone.music.player.imusic.next_notification".equals(intent.getAction())) {
            if (playState == 1)
                sendAction("com.valvavik.iphone.music.player.imusic.next_notification");
        } else if ("com.valvavik.iphone.music.player.imusic.prev_notification".equals(intent.getAction())) {
            if (playState == 1)
                sendPrevAction("com.valvavik.iphone.music.player.imusic.prev_notification");
        } else {
            // Any other action is a play request only when its extras carry a non-null
            // "KEY_CURRENT_SONG". The song is used only for that check, since startPlayback loads
            // the player's current song.
            try {
                if (intent.getExtras() != null) {
                    Song currentSong = (Song) intent.getExtras().getSerializable("KEY_CURRENT_SONG");
                    if (currentSong != null)
                        startPlayback();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * stopForeground(true) drops the foreground notification, and cancel removes the one re-posted
     * while paused; both use the hashCode() id.
     */
    private void removeNotification() {
        stopForeground(true);
        notificationManager.cancel(hashCode());
    }

    @Override
    public void updateNotification(Notification notification, int layout) {
        updateForeground(notification);
    }

    /**
     * Tears down in order: clears the playlist, removes the receivers and the call listener, and
     * broadcasts the fore_service action. It then stops MusicPlayer, removes the notification and
     * finally stops the service.
     */
    public void stopPlayback() {
        player.clearPlaylist();
        toggleScreenOffReceiver(false);
        toggleHeadsetReceiver(false);
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        final Intent notifyForegroundStop = new Intent();
        notifyForegroundStop.setAction("com.valvavik.iphone.music.player.imusic.fore_service");
        sendBroadcast(notifyForegroundStop);
        MusicPlayer.getInstance().stop();
        removeNotification();
        stopSelf();
    }

    public void notifyPlayer(String notify) {
        player.togglePlayback(notify);
    }

    /**
     * Sets playState before loading the song so state checks see playback as active. The
     * receivers, call listener and notification are set up only while phoneListening is -1, so
     * later calls just refresh the notification views and content intent. Failures are printed and
     * swallowed.
     */
    public void startPlayback() {
        try {
            playState = 1;
            player.loadCurrentSong();
            // Lang nghe thay doi cuoc goi, man hinh khoa, ...
            if (phoneListening == -1) {
                toggleScreenOffReceiver(true);
                toggleHeadsetReceiver(true);
                if (telephonyManager != null)
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                player.buildNotification(); // Phat nhac build Notification
                phoneListening = 1;
            }
            player.updateNotificationViews();
            player.updateContentIntent();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ArrayList<Song> getSongs() {
        return player.getPlaylist();
    }

    /**
     * Passes the action string to the player's next-track handler; sendPrevAction does the same
     * for the previous track.
     */
    public void sendAction(String action) {
        player.playNext(action);
    }

    public void sendPrevAction(String action) {
        player.playPrevious(action);
    }
}
