/*
 * Loads data for a SearchView. loadSuggestions asks dataManager's library for matches, searchSongs
 * queries SoundCloudApi, and loadRecent fetches the recent list, all reporting back through
 * getView(). Every subscription goes into the inherited disposables.
 */
package com.valvavik.iphone.music.player.imusic.ui.search;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.model.SongGroups;
import com.valvavik.iphone.music.player.imusic.model.TextHolder;
import com.valvavik.iphone.music.player.imusic.soundcloud.SoundCloudApi;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.TrackEntity;
import com.valvavik.iphone.music.player.imusic.ui.BasePresenter;

import java.util.ArrayList;

public class SearchPresenter extends BasePresenter<SearchView> {
    public SearchPresenter(MusicLibrary musicLibrary) {
        super(musicLibrary);
    }

    void loadSuggestions(String string) {
        // Kept with the presenter's disposables, so a search still running when the screen
        // closes is dropped with it.
        disposables.add(dataManager.loadLibrary(string).subscribe(new Consumer<SongGroups>() {

            @Override
            public void accept(SongGroups songGroups) throws Exception {
                // A null result is ignored. getAlbums goes to showArtists and getArtists to
                // showAlbums, matching the parameter types SearchView declares.
                if (songGroups != null) {
                    getView().showSongs(songGroups.getSongs());

                    getView().showArtists(songGroups.getAlbums());

                    getView().showAlbums(songGroups.getArtists());

                }
            }
        }, new Consumer<Throwable>() {

            // Errors are swallowed, so the list keeps its previous content.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    void searchSongs(String key, FragmentActivity context, ProgressBar progressBar) {
        // A null or empty key returns before the progress bar is shown. Otherwise up to 50 tracks
        // from offset 0 are requested on the io scheduler and delivered on the main thread.
        if (key == null || key.isEmpty()) {
            return;
        }
        String clientId = "YOUR_SOUNDCLOUD_CLIENT_ID";
        progressBar.setVisibility(View.VISIBLE);
        SoundCloudApi.Builder builder = new SoundCloudApi.Builder(context, clientId);
        builder.setHost("api.soundcloud.com").build()
                .getListSong(TrackEntity.Filter.start().byName(key).limit(50).offset(0).createOptions())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ArrayList<Song>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Tracked so disposing the presenter cancels an unfinished request.
                disposables.add(d);
            }

            @Override
            public void onSuccess(ArrayList<Song> songs) {
                // Results that arrive after the view detaches are dropped.
                if (getView() != null) {
                    progressBar.setVisibility(View.GONE);
                    getView().showSongs(songs);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The bar is hidden on failure even if the view has detached.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    void loadRecent() {
        // No schedulers are set here, so the threading is whatever dataManager.getFolders uses.
        dataManager.getFolders().subscribe(new SingleObserver<ArrayList<TextHolder>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(ArrayList<TextHolder> textHolders) {
                getView().showRecent(textHolders);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
