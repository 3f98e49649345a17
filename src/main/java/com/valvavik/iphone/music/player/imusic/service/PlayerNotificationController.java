/*
 * Drives playback navigation and the media notification for a service. It keeps the playlist,
 * moves the shared MediaService.queueIndex for next, previous and shuffle, starts the song through
 * MusicPlayer, and fills two RemoteViews that it passes as a Notification to the
 * NotificationCallback. buildNotification has to run before togglePlayback, updateContentIntent or
 * updateNotificationViews, because those use the builder, views and notification it creates. Audio
 * effects live in static fields: initEffects attaches them to the player's audio session and then
 * applies saved preferences. Next and previous are debounced by a countdown thread, and the class
 * also adds and removes a lock-screen overlay window.
 */
package com.valvavik.iphone.music.player.imusic.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvavik.iphone.music.player.imusic.MusicPlayer;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.model.EqualizerSettings;
import com.valvavik.iphone.music.player.imusic.service.lock.LockScreenView;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class PlayerNotificationController implements LockScreenView.OnLockScreenListener {

    /**
     * Last settings parsed by loadEqualizerSettings. It stays null until saved settings are found.
     */
    public static EqualizerSettings equalizerSettings;
    /**
     * The three effects are static and shared. They are null until initEffects succeeds, and both
     * methods that use them catch and log the exception that follows when they are not there.
     */
    public static Equalizer equalizer;
    public static BassBoost bassBoost;
    public static PresetReverb presetReverb;

    private ArrayList<Song> playlist;
    /**
     * Skip debounce counter. It is volatile because playNext and playPrevious read it without the
     * lock while the countdown thread decrements it. A value of 0 means a skip may act.
     */
    private volatile int countdown = 0;
    private boolean countdownRunning = true;
    private Notification notification;
    /**
     * The collapsed and expanded views are kept in step: every text, icon or click change is
     * applied to both.
     */
    private RemoteViews collapsedViews, expandedViews;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private NotificationCompat.Builder notificationBuilder;
    private PendingIntent contentIntent;
    private Thread updateThread;
    private LockScreenView lockScreenView;

    private NotificationCallback callback;

    public PlayerNotificationController(NotificationCallback callback, WindowManager windowManager) {
        this.callback = callback;
        this.windowManager = windowManager;
        playlist = new ArrayList<>();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private synchronized String createNotificationChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel("com.valvavik.iphone.music.player.imusic.channel_id", "service is running ", NotificationManager.IMPORTANCE_LOW);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.BLUE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return "com.valvavik.iphone.music.player.imusic.channel_id";
    }

    public ArrayList<Song> getPlaylist() {
        return playlist;
    }

    /**
     * Writes straight into MediaService.queueIndex. A size of 0 leaves the index unchanged, a size
     * of 1 gives 0, and any other size gives a uniform value in [0, size).
     */
    public void pickRandomIndex(final int size) {
        final Random rand = new Random();
        if (size == 0) {
            return;
        }
        MediaService.queueIndex = (size == 1) ? 0 : rand.nextInt(size);
    }

    /**
     * A value of -1 means no saved preference. Bass strength then falls back to 52 and reverb to
     * PRESET_NONE. The BassBoost settings go through a toString round trip to get a separate
     * Settings object before strength is changed. Any failure, including effects that were never
     * created, is only logged.
     */
    public void applyEffects(int levelsBass, int presetReverb) {
        try {
            bassBoost.setEnabled(true);
            BassBoost.Settings bassBoostSettingTemp = bassBoost.getProperties();
            BassBoost.Settings bassBoostSetting = new BassBoost.Settings(bassBoostSettingTemp.toString());

            if (levelsBass == -1) {
                bassBoostSetting.strength = (short) 52;
            } else {
                bassBoostSetting.strength = (short) levelsBass;
            }

            bassBoost.setProperties(bassBoostSetting);

            MusicPlayer.getInstance().getMediaPlayer().setAuxEffectSendLevel(1.0f);
            if (presetReverb == -1) {
                this.presetReverb.setPreset(PresetReverb.PRESET_NONE);
            } else {
                this.presetReverb.setPreset((short) presetReverb);
            }
            this.presetReverb.setEnabled(true);
            MusicPlayer.getInstance().getMediaPlayer().setAuxEffectSendLevel(1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MediaService.isPaused 0 means playing. This flips player and flag together, swaps the icon
     * in both views, and republishes under id 30. The broadcast is sent only for a non-empty
     * source string.
     */
    public void togglePlayback(String fromNotification) {
        try {
            if (MediaService.isPaused == 0) {
                MusicPlayer.getInstance().pause();
                MediaService.isPaused = 1;
                collapsedViews.setImageViewResource(R.id.barrier, R.drawable.ic_notification_play);
                expandedViews.setImageViewResource(R.id.barrier, R.drawable.ic_notification_play);
            } else {
                MediaService.isPaused = 0;
                MusicPlayer.getInstance().resume();
                collapsedViews.setImageViewResource(R.id.barrier, R.drawable.ic_notification_pause);
                expandedViews.setImageViewResource(R.id.barrier, R.drawable.ic_notification_pause);
            }

            callback.updateNotification(notification, 30);
            if (!fromNotification.equals("")) {
                sendUpdateBroadcast();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlaylist(ArrayList<Song> playlist) {
        this.playlist = playlist;
    }

    /**
     * Effects are created at priority 0 on the player's current session, so the media player must
     * already exist. Bass and reverb start disabled and are turned on again only by applyEffects
     * when saved equalizer data exists. loadEqualizerSettings runs even if creation threw.
     */
    public void initEffects() {
        try {
            equalizer = new Equalizer(0, MusicPlayer.getInstance().getMediaPlayer().getAudioSessionId());
            equalizer.setEnabled(true);

            bassBoost = new BassBoost(0, MusicPlayer.getInstance().getMediaPlayer().getAudioSessionId());
            bassBoost.setEnabled(false);
            BassBoost.Settings bassBoostSettingTemp = bassBoost.getProperties();
            BassBoost.Settings bassBoostSetting = new BassBoost.Settings(bassBoostSettingTemp.toString());
            bassBoostSetting.strength = (short) 52;
            bassBoost.setProperties(bassBoostSetting);

            presetReverb = new PresetReverb(0, MusicPlayer.getInstance().getMediaPlayer().getAudioSessionId());
            presetReverb.setPreset(PresetReverb.PRESET_NONE);
            presetReverb.setEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        loadEqualizerSettings();
    }

    /**
     * A skip acts only while countdown is 0. In shuffle mode 3 with repeat mode other than 1, a
     * random index is chosen first and then still advanced by one. With 3 songs, a random pick of
     * 2 becomes 0. Without shuffle, index 2 of 3 wraps to 0 and any lower index just increments.
     */
    public void playNext(String fromNotification) {
        try {
            if (countdown == 0) {
                if (MediaService.shuffleMode == 3 && MediaService.repeatMode != 1) {
                    pickRandomIndex(playlist.size());
                }

                if (MediaService.queueIndex == playlist.size() -1) {
                    MediaService.queueIndex = 0;
                } else {
                    MediaService.queueIndex ++;
                }
                // Order matters here: the new song starts first, the paused flag is cleared, then
                // the content intent is refreshed before listeners and broadcast receivers hear of
                // the change.
                loadCurrentSong();
                MediaService.isPaused = 0;
                updateContentIntent();
                callback.onSongChanged();
                if (! fromNotification.equals("")) {
                    sendUpdateBroadcast();
                }
            }

            // The countdown restarts even when the skip was ignored, so rapid repeated taps keep
            // extending the blocked window.
            startCountdown();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new overlay is made only when there is none or the old one is detached, which is when its
     * window token is null. This keeps repeated calls from stacking windows. The window type
     * switches to TYPE_APPLICATION_OVERLAY on API 26 and up. NOT_TOUCH_MODAL lets touches outside
     * the view pass through.
     */
    public void showLockScreen() {
        try {
            if (lockScreenView == null || lockScreenView.getWindowToken() == null) {
                lockScreenView = new LockScreenView(iMusicApplication.getAppContext());
                lockScreenView.setOnListenerLockScreenView(this);
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                }
                layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                layoutParams.format = PixelFormat.TRANSPARENT;
                lockScreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                windowManager.addView(lockScreenView, layoutParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playPrevious(String fromNotification) {
        try {
            if (countdown == 0) {
                // Wraps before decrementing. With 5 songs, index 0 becomes 5 and then 4, the last
                // song. Index 3 simply becomes 2.
                MediaService.queueIndex = (MediaService.queueIndex == 0) ? playlist.size() : MediaService.queueIndex;
                MediaService.queueIndex--;
                loadCurrentSong();
                MediaService.isPaused = 0;

                updateContentIntent();
                callback.onSongChanged();
                if (! fromNotification.equals("")) {
                    sendUpdateBroadcast();
                }
            }

            startCountdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as pickRandomIndex, but sized by the current playlist.
     */
    public void randomizeIndex() {
        Random rand = new Random();
        if (playlist.size() == 0) {
            return;
        }
        MediaService.queueIndex = playlist.size() == 1 ? 0 : rand.nextInt(playlist.size());
    }

    /**
     * An index outside the playlist throws IndexOutOfBoundsException here, which the skip methods
     * catch. A player state of -1 is treated as nothing loaded, so stop is skipped.
     */
    public void loadCurrentSong() {
        Song song = playlist.get(MediaService.queueIndex);
        if (MusicPlayer.getInstance().getState() != -1) {
            MusicPlayer.getInstance().stop();
        }
        MusicPlayer.getInstance().play(song);
    }

    @Override
    public void hideLockScreen() {
        try {
            windowManager.removeView(lockScreenView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNextClicked() {
        // Lock-screen buttons pass non-empty source strings, so each of these actions also sends
        // the update broadcast.
        playNext("com.valvavik.iphone.music.player.imusic.next_notification");
    }

    @Override
    public void onUpdateClicked() {
        togglePlayback("ACTION_UPDATE_FROM_NOTIFICATION");
    }

    @Override
    public void onPrevClicked() {
        playPrevious("com.valvavik.iphone.music.player.imusic.prev_notification");
    }

    /**
     * Bass and reverb values come from AppSettings with -1 as the default. The equalizer JSON
     * comes from a separate preferences file. An empty string means nothing is saved, so the
     * equalizer is left as is and applyEffects never runs.
     */
    public void loadEqualizerSettings() {

        int bassSettings = AppSettings.getInstance(iMusicApplication.getAppContext()).preferences.getInt("KEY_BASS", -1);
        int reverb = AppSettings.getInstance(iMusicApplication.getAppContext()).preferences.getInt("KEY_3D", -1);

        SharedPreferences sharedPreferences = iMusicApplication.getAppContext().getSharedPreferences("name_share_equalizer", Context.MODE_PRIVATE);
        String equalizerSetting = sharedPreferences.getString("key_equalizer", "");

        try {
            if (! equalizerSetting.equals("")) {
                Type type = new TypeToken<EqualizerSettings>() {}.getType();
                Gson gson = new Gson();
                equalizerSettings = gson.fromJson(equalizerSetting, type);

                // When the saved settings are not enabled, the saved preset index is used.
                // Otherwise bands 0 to 4 get the five custom levels. A failing band write jumps to
                // the catch and also skips applyEffects.
                if (! equalizerSettings.isEnabled()) {
                    equalizer.usePreset((short) equalizerSettings.getPreset());
                } else {
                    equalizer.setBandLevel((short) 0,
                            equalizerSettings.getLevel1());
                    equalizer.setBandLevel((short) 1,
                            equalizerSettings.getLevel2());
                    equalizer.setBandLevel((short) 2,
                            equalizerSettings.getLevel3());
                    equalizer.setBandLevel((short) 3,
                            equalizerSettings.getLevel4());
                    equalizer.setBandLevel((short) 4,
                            equalizerSettings.getLevel5());
                }

                applyEffects(bassSettings, reverb);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens MainActivity with KEY_FROM_SERVICE set to 1. The flags reuse an existing top instance
     * and clear activities above it. FLAG_UPDATE_CURRENT swaps the extras of the existing
     * request-0 PendingIntent. notificationBuilder must already exist.
     */
    public void updateContentIntent() {

        Intent intentFromService = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_FROM_SERVICE", 1);

        intentFromService.putExtras(bundle);
        intentFromService.setClass(iMusicApplication.getAppContext(), MainActivity.class);
        intentFromService.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        contentIntent = PendingIntent.getActivity(iMusicApplication.getAppContext(), 0, intentFromService,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(contentIntent);
    }

    public void updateNotificationViews() {
        // This lookup is outside the try, so an empty playlist or an invalid index throws to the
        // caller.
        Song song = playlist.get(MediaService.queueIndex);
        try {
            collapsedViews.setTextViewText(R.id.text_view_title, song.getTitle());
            expandedViews.setTextViewText(R.id.text_view_title, song.getTitle());

            // Songs that have a user with an avatar URL show the username. Others fall back to
            // getArtistSong.
            if (song.user != null && song.user.avatar_url != null) {
                collapsedViews.setTextViewText(R.id.infancy, song.user.username);
                expandedViews.setTextViewText(R.id.infancy, song.user.username);
            } else {
                collapsedViews.setTextViewText(R.id.infancy, song.getArtistSong());
                expandedViews.setTextViewText(R.id.infancy, song.getArtistSong());
            }

            // A freshly loaded song is playing, so both views show the pause icon.
            collapsedViews.setImageViewResource(R.id.barrier, R.drawable.ic_notification_pause);
            expandedViews.setImageViewResource(R.id.barrier, R.drawable.ic_notification_pause);

            Glide.with(iMusicApplication.getAppContext()).load(song.getArtwork_url())
                    .asBitmap()
                    .placeholder(R.drawable.ic_song_placeholder)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            collapsedViews.setImageViewResource(R.id.message, R.drawable.ic_song_placeholder);
                            expandedViews.setImageViewResource(R.id.message, R.drawable.ic_song_placeholder);
                            callback.updateNotification(notification, 30);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide deliver the bitmap to the SimpleTarget
                            // below.
                            return false;
                        }
                    })
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            collapsedViews.setImageViewBitmap(R.id.message, resource);
                            expandedViews.setImageViewBitmap(R.id.message, resource);
                            callback.updateNotification(notification, 30);
                        }
                    });

            // Published now with the previous or placeholder image. The Glide callbacks publish
            // again once artwork loads or fails.
            callback.updateNotification(notification, 30);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an implicit broadcast with the ACTION_UPDATE_FROM_NOTIFICATION action and an empty
     * extras bundle.
     */
    public void sendUpdateBroadcast() {
        Intent intentFromService = new Intent();
        Bundle bundle = new Bundle();
        intentFromService.setAction("ACTION_UPDATE_FROM_NOTIFICATION");
        intentFromService.putExtras(bundle);
        iMusicApplication.getAppContext().sendBroadcast(intentFromService);
    }

    /**
     * A fresh start sets 50 ticks of about 10 ms sleep each, roughly a 500 ms window, and starts
     * one worker thread. A call while the counter is non-zero only resets it to 50, so at most one
     * thread runs per window. It is synchronized with the worker's block, so the worker cannot see
     * 0 and stop just as a restart sets the counter.
     */
    public synchronized void startCountdown() {
        if (countdown == 0) {
            countdown = 50;
            countdownRunning = true;

            updateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (countdownRunning) {
                        // Checked and counted under the controller's lock, so a restart from
                        // startCountdown never falls between seeing 0 and clearing the flag.
                        synchronized (PlayerNotificationController.this) {
                            if (countdown == 0) {
                                countdownRunning = false;
                                break;
                            } else {
                                countdown--;
                            }
                        }
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            // An interrupt does not stop the loop. Only the counter reaching 0
                            // ends the thread.
                            e.printStackTrace();
                        }
                    }
                }
            });
            updateThread.start();
        } else {
            if (updateThread != null) {
                countdown = 50;
            }
        }
    }

    /**
     * Steps run in this order: views, builder (on a channel for API 26 and up), content intent,
     * service PendingIntents, click bindings, build, delete intent, then content.
     * updateNotificationViews comes last because it needs both the built notification and a valid
     * queueIndex.
     */
    public void buildNotification() {

        collapsedViews = new RemoteViews(iMusicApplication.getAppContext().getPackageName(), R.layout.native_admob_layout);
        expandedViews = new RemoteViews(iMusicApplication.getAppContext().getPackageName(), R.layout.native_exit_admob_layout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIF_CHANNEL = createNotificationChannel(iMusicApplication.getAppContext());
            notificationBuilder = new NotificationCompat.Builder(iMusicApplication.getAppContext(), NOTIF_CHANNEL);
        } else {
            notificationBuilder = new NotificationCompat.Builder(iMusicApplication.getAppContext());
        }

        updateContentIntent();

        Intent prevIntent = new Intent();
        prevIntent.setClass(iMusicApplication.getAppContext(), MediaService.class);
        prevIntent.setAction("com.valvavik.iphone.music.player.imusic.prev_notification");
        // All four service PendingIntents use request code 0. They stay distinct only because
        // their actions differ.
        PendingIntent pendingIntentPrev = PendingIntent.getService(iMusicApplication.getAppContext(), 0, prevIntent, 0);

        Intent playPauseIntent = new Intent();
        playPauseIntent.setClass(iMusicApplication.getAppContext(), MediaService.class);
        playPauseIntent.setAction("com.valvavik.iphone.music.player.imusic.play_notification");
        PendingIntent pendingIntentPlay = PendingIntent.getService(iMusicApplication.getAppContext(), 0, playPauseIntent, 0);

        Intent nextIntent = new Intent();
        nextIntent.setClass(iMusicApplication.getAppContext(), MediaService.class);
        nextIntent.setAction("com.valvavik.iphone.music.player.imusic.next_notification");
        PendingIntent pendingIntentNext = PendingIntent.getService(iMusicApplication.getAppContext(), 0, nextIntent, 0);

        Intent closeNotifIntent = new Intent();
        closeNotifIntent.setClass(iMusicApplication.getAppContext(), MediaService.class);
        closeNotifIntent.setAction("com.valvavik.iphone.music.player.imusic.stopforeground");
        PendingIntent pendingIntentClose = PendingIntent.getService(iMusicApplication.getAppContext(), 0, closeNotifIntent, 0);

        collapsedViews.setOnClickPendingIntent(R.id.beginning, pendingIntentPrev);
        collapsedViews.setOnClickPendingIntent(R.id.barrier, pendingIntentPlay);
        collapsedViews.setOnClickPendingIntent(R.id.banner_main, pendingIntentNext);
        collapsedViews.setOnClickPendingIntent(R.id.native_ad_call_to_action, pendingIntentClose);

        expandedViews.setOnClickPendingIntent(R.id.beginning, pendingIntentPrev);
        expandedViews.setOnClickPendingIntent(R.id.barrier, pendingIntentPlay);
        expandedViews.setOnClickPendingIntent(R.id.banner_main, pendingIntentNext);
        expandedViews.setOnClickPendingIntent(R.id.native_ad_call_to_action, pendingIntentClose);

        notificationBuilder.setSmallIcon(R.drawable.ic_notification_small);
        notificationBuilder.setCustomBigContentView(expandedViews);
        notificationBuilder.setCustomContentView(collapsedViews);
        notificationBuilder.setContentIntent(contentIntent);
        notification = notificationBuilder.build();
        // Swiping the notification away fires the same stopforeground action as the close button.
        notification.deleteIntent = pendingIntentClose;
        updateNotificationViews();
    }

    /**
     * After this, getPlaylist returns null. setPlaylist must supply a list before any call that
     * reads the playlist, or those calls throw NullPointerException.
     */
    public void clearPlaylist() {
        playlist = null;
    }
}
