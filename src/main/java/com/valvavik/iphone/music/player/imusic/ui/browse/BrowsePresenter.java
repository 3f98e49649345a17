/*
 * Feeds the browse screen. loadTopCharts replays what getRecentSongs returns when it is not null.
 * Otherwise it fetches the top chart from the SoundCloud API on an IO thread, delivers the result
 * on the main thread to showCharts, and stores it with saveQueue. Each subscription goes into the
 * shared disposables, so detachView cancels a pending request. getCategories and getGenres build
 * fixed label lists afresh on each call.
 */
package com.valvavik.iphone.music.player.imusic.ui.browse;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.model.ValueHolder;
import com.valvavik.iphone.music.player.imusic.soundcloud.SoundCloudApi;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.TopCharts;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.TrackEntity;
import com.valvavik.iphone.music.player.imusic.ui.BasePresenter;

import java.util.ArrayList;

public class BrowsePresenter extends BasePresenter<BrowseView> {

    public BrowsePresenter(MusicLibrary library) {
        super(library);
    }

    void loadTopCharts(Context context,ProgressBar progressBar) {
        // The network is used only when getRecentSongs returns null; otherwise the stored list is
        // shown at once and nothing is fetched.
        if (dataManager.getRecentSongs() == null) {
            // The request is kind "top", genre "all-music", 20 tracks from offset 0, sent to host
            // api-v2.soundcloud.com.
            new SoundCloudApi.Builder(context, "YOUR_SOUNDCLOUD_CLIENT_ID")
                    .host("api-v2.soundcloud.com").build()
                    .fetchTopCharts(TrackEntity.Filter.start()
                    .byKind("top")
                    .byGenres("all-music")
                    .limit(20)
                    .offset(0)
                    .createOptions())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<TopCharts>() {
                        @Override
                        public void onSuccess(TopCharts topCharts) {
                            // The bar is hidden even if the view has detached, because the
                            // callback holds the ProgressBar itself.
                            progressBar.setVisibility(View.GONE);
                            ArrayList<Song> songs = new ArrayList<>();
                            // After detachView the view is null, and the songs are neither shown
                            // nor saved.
                            if (getView() != null) {
                                // Each chart entry wraps its song in track.track; the chart order
                                // is kept.
                                for (TopCharts.Track track : topCharts.collection) {
                                    songs.add(track.track);
                                }
                                getView().showCharts(songs);
                                dataManager.saveQueue(songs);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering the subscription lets detachView's clear dispose it, so
                            // a late response does not reach a detached screen.
                            disposables.add(d);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                // A null list tells showCharts to hide the pager panel. Unlike
                                // onSuccess, the bar stays visible when no view is attached.
                                getView().showCharts(null);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            progressBar.setVisibility(View.GONE);
            // This branch runs synchronously from onViewCreated, after initPresenter has attached
            // the view, so getView() is set here.
            getView().showCharts(dataManager.getRecentSongs());
        }
    }

    public ArrayList<ValueHolder> getCategories() {
        ArrayList<ValueHolder> valueHolders = new ArrayList<>();
        // Both the text and the order matter, because BrowseFragment.onItemClick switches on these
        // exact strings.
        valueHolders.add(new ValueHolder("Genres"));
        valueHolders.add(new ValueHolder("Top Charts"));
        valueHolders.add(new ValueHolder("New & Hot"));
        return valueHolders;
    }

    public ArrayList<ValueHolder> getGenres(){
        // The list holds 25 genre labels in alphabetical order.
        ArrayList<ValueHolder> valueHolders = new ArrayList<>();
        valueHolders.add(new ValueHolder("Alternativerock"));
        valueHolders.add(new ValueHolder("Ambient"));
        valueHolders.add(new ValueHolder("Classical"));
        valueHolders.add(new ValueHolder("Country"));
        valueHolders.add(new ValueHolder("Dance"));
        valueHolders.add(new ValueHolder("Dancehall"));
        valueHolders.add(new ValueHolder("Disco"));
        valueHolders.add(new ValueHolder("EDM"));
        valueHolders.add(new ValueHolder("Electronic"));
        valueHolders.add(new ValueHolder("Funk"));
        valueHolders.add(new ValueHolder("Hiphoprap"));
        valueHolders.add(new ValueHolder("House"));
        valueHolders.add(new ValueHolder("Indie"));
        valueHolders.add(new ValueHolder("Latin"));
        valueHolders.add(new ValueHolder("Metal"));
        valueHolders.add(new ValueHolder("Piano"));
        valueHolders.add(new ValueHolder("Pop"));
        valueHolders.add(new ValueHolder("Rbsoul"));
        valueHolders.add(new ValueHolder("Reggae"));
        valueHolders.add(new ValueHolder("Rock"));
        valueHolders.add(new ValueHolder("Soundtrack"));
        valueHolders.add(new ValueHolder("Techno"));
        valueHolders.add(new ValueHolder("Trance"));
        valueHolders.add(new ValueHolder("Trap"));
        valueHolders.add(new ValueHolder("World"));
        return valueHolders;
    }
}
