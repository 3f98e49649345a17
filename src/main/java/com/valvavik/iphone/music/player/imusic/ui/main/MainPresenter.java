/*
 * Carries the main screen's decisions between the library data source and MainView. Play requests
 * pass a debounce: one is acted on only while countdown is 0, and each one then re-arms a
 * background thread that counts countdown from 50 down to 0 in 10 ms steps, about half a second.
 * Accepted requests set MediaService's static index and last action, add a history entry and tell
 * the view whether to replace the queue. The permission helpers share request code 123, which
 * MainActivity's result handler expects.
 */
package com.valvavik.iphone.music.player.imusic.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.model.LibraryConfig;
import com.valvavik.iphone.music.player.imusic.model.SongEntry;
import com.valvavik.iphone.music.player.imusic.storage.HistoryManager;
import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.service.MediaService;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class MainPresenter extends BasePresenter<MainView> {


    /**
     * Ticks left in the debounce window; volatile because playSong reads it without the lock while
     * the timer thread writes it.
     */
    private volatile int countdown = 0;
    private Thread timerThread;
    private boolean running = true;

    MainPresenter(MusicLibrary dataManager) {
        super(dataManager);
    }

    private boolean hasStoragePermission(Context context) {
        // && binds tighter than ||, so below API 23 the result is true whatever was granted, and
        // from API 23 both read and write storage must be granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || Build.VERSION.SDK_INT < 23; //SDK < 23
    }

    private String formatTimestamp() {
        // Time of the request as slash-separated fields, stored with the song in its history
        // entry.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss");
        return simpleDateFormat.format(new Date());
    }

    /**
     * Example: a request at 0 ms plays and sets countdown to 50; another at about 200 ms finds
     * about 30 left, is ignored and resets countdown to 50, so the window now ends near 700 ms. A
     * new thread starts only when countdown is 0.
     */
    private synchronized void startCountdown() {
        if (countdown == 0) {
            countdown = 50;
            running = true;
            timerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (running) {
                        // Checked and counted under the presenter's lock, so a restart from
                        // startCountdown never falls between seeing 0 and clearing running.
                        synchronized (MainPresenter.this) {
                            if (countdown == 0) {
                                running = false;
                                return;
                            }

                            countdown--;
                        }

                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            timerThread.start();
        } else {
            if (timerThread != null) {
                // The running thread simply keeps decrementing from the new 50.
                countdown = 50;
            }
        }
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    void applyTheme(Context context) {
        LibraryConfig config = dataManager.getLibraryConfig(context);
        ThemeManager.getInstance().setConfig(config);
        getView().onConfigLoaded(config);
    }

    void openAlbum(Album album, int pos) {
        // A pos of 1 first posts the current search text through onSearch.
        if (pos == 1) getView().onSearch();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_POSITION_DETAIL", "TYPE_ALBUM_SONG");
        bundle.putSerializable("KEY_DETAIL_ALBUM", album);
        getView().showDetail(bundle);
    }

    void openArtist(Artist artist, int pos) {
        if (pos == 1) getView().onSearch();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_POSITION_DETAIL", "TYPE_ARTIST_SONG");
        bundle.putSerializable("KEY_DETAIL_ARTIST", artist);
        getView().showDetail(bundle);
    }

    void playSong(Song song, int position, String s, int positionDetail, ArrayList<Song> playlist) {
        // A request inside the debounce window is dropped, yet still restarts the window below.
        if (countdown == 0) {
            boolean isChangeSong = false;
            // The queue is replaced when playState is 2, when the last source was a song search,
            // or when s differs from lastAction and is not TYPE_NOT_CHANGE_SONG. Example:
            // lastAction and s both TYPE_ALBUM_SONG with playState not 2 keep the queue and only
            // move queueIndex to position.
            if (MediaService.playState == 2 ||
                    MediaService.lastAction.equals("TYPE_SONG_SEARCH") ||
                    !(MediaService.lastAction.equals(s) || s.equals("TYPE_NOT_CHANGE_SONG"))) {
                isChangeSong = true;
                MediaService.lastAction = s;
            }

            if (positionDetail == 1) getView().onSearch();
            // Set before the view call, so the service starts at this position of whichever queue
            // it ends up with.
            MediaService.queueIndex = position;
            MediaService.isPaused = 0;
            SongEntry songEntry = new SongEntry(formatTimestamp(), song);
            HistoryManager.getInstance().addEntry(songEntry);
            getView().playSong(isChangeSong, song, playlist);
        }

        startCountdown();
    }

    public boolean checkPermissions(final Activity activity) {
        // Returns false after starting the request; the answer reaches the activity's
        // onRequestPermissionsResult later.
        if (!hasStoragePermission(activity)) {
            requestPermissions(activity, getPermissions(), 123);
            return false;
        }
        return true;
    }

    public void showPermissionRationale(final Activity activity) {
        // The single button asks again with the same code, so each denial comes back to this
        // dialog through the activity.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getResources().getString(R.string.permission_rationale))
                .setPositiveButton(activity.getString(R.string.permission_grant), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(activity, getPermissions(), 123);
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public void loadSongs() {
        dataManager.refresh();
    }

    public void resume() {
        dataManager.initEqualizerSettings();
    }

    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

}
