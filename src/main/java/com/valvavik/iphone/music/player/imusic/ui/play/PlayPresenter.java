/*
 * Reads a song's lyrics off the main thread and hands them to the attached PlayView, and drives a
 * once-a-second playback refresh. Both jobs put their subscriptions in the disposables from
 * BasePresenter. Both check getView() before each call, because results can arrive after the view
 * is gone.
 */
package com.valvavik.iphone.music.player.imusic.ui.play;

import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.ui.BasePresenter;

import java.io.File;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Lyrics of a local song come from the ".lrc" file beside it (its time tags dropped); a song
 * without one gets "" and the lyrics panel hides. While a view is attached, startUpdates asks it
 * to refresh the playback position once a second.
 */
public class PlayPresenter extends BasePresenter<PlayView> {

    public PlayPresenter(MusicLibrary library) {
        super(library);
    }

    /**
     * readLyrics runs on an io thread and the result is delivered on the main thread, where the
     * view may be touched.
     */
    public void loadLyrics(final String path) {
        disposables.add(Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return readLyrics(path);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String lyrics) {
                        if (getView() != null) {
                            getView().showLyrics(lyrics);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any exception from readLyrics, such as an unreadable file, ends the same way
                    // as a song with no lyrics: an empty string.
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showLyrics("");
                        }
                    }
                }));
    }

    public void startUpdates() {
        // The first tick comes one second after the call, on the main thread; each call adds a
        // separate timer, so calling twice gives two refreshes a second.
        disposables.add(Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        if (getView() != null) {
                            getView().refreshPlayback();
                        }
                    }
                }));
    }

    static String readLyrics(String path) throws Exception {
        if (path == null) {
            return "";
        }
        // Only a dot after the last slash counts as an extension: "/m/a.mp3" gives "/m/a.lrc",
        // while "/m.d/song" keeps the whole path and gives "/m.d/song.lrc".
        int dot = path.lastIndexOf('.');
        File file = new File((dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".lrc");
        if (!file.isFile()) {
            return "";
        }
        StringBuilder lyrics = new StringBuilder();
        Scanner scanner = new Scanner(file, "UTF-8");
        try {
            while (scanner.hasNextLine()) {
                // Every bracketed tag is removed, so "[00:12.34]Hello" becomes "Hello"; lines that
                // held only tags stay as empty lines inside the text.
                lyrics.append(scanner.nextLine().replaceAll("\\[[^\\]]*\\]", "").trim()).append('\n');
            }
        } finally {
            scanner.close();
        }
        return lyrics.toString().trim();
    }
}
