package com.valvavik.iphone.music.player.imusic.ui.search;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;

import c.a.d.f;
import c.a.t;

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

    /**
     * Called by the library tab on every text change. Songs are shown first because showSongs also
     * attaches the adapter that the next two calls fill. Errors are ignored, so the previous
     * results stay on screen.
     */
    void loadSuggestions(String string) {
        dataManager.searchSongs(string).subscribe(new f<SongGroups>() {

            @Override
            public void a(SongGroups songGroups) throws Exception {
                if (songGroups != null) {
                    getView().showSongs(songGroups.getSongs());

                    getView().showArtists(songGroups.getAppSettings());

                    getView().showAlbums(songGroups.getAdmobPrefs());

                }
            }
        }, new f<Throwable>() {

            @Override
            public void a(Throwable throwable) throws Exception {

            }
        });
    }

    void searchSongs(String key, FragmentActivity context, ProgressBar progressBar) {
        // A null or empty key makes no request and leaves the progress bar untouched.
        if (key == null || key.isEmpty()) {
            return;
        }
        String clientId = "YOUR_SOUNDCLOUD_CLIENT_ID";
        progressBar.setVisibility(View.VISIBLE);
        SoundCloudApi.Builder builder = new SoundCloudApi.Builder(context, clientId);
        // Requests only the first page: at most 50 tracks matching the key, starting at offset 0.
        builder.setHost("api.soundcloud.com").build()
                .getListSong(TrackEntity.Filter.start().byName(key).limit(50).offset(0).createOptions())
                .b(c.a.i.a_2.b()).a(c.a.a.b.a_2.a()).a(new t<ArrayList<Song>>() {
            @Override
            public void onSubscribe(c.a.b.b_2 d) {
                disposables.a(d);
            }

            @Override
            public void a(ArrayList<Song> songs) {
                // Results are dropped if the view was detached in the meantime; in that case the
                // spinner is not hidden here either.
                if (getView() != null) {
                    progressBar.setVisibility(View.GONE);
                    getView().showSongs(songs);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Hides the spinner on failure; no message is shown.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    void loadRecent() {
        dataManager.getFavoriteSongs().a(new t<ArrayList<TextHolder>>() {
            @Override
            public void onSubscribe(c.a.b.b_2 d) {
                disposables.a(d);
            }

            @Override
            public void a(ArrayList<TextHolder> textHolders) {
                getView().showRecent(textHolders);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
