/*
 * Fetches songs for the detail screen and hands them to the attached DetailView through showSongs.
 * Album and artist songs come from the data manager as RxJava Singles, and each subscription's
 * Disposable is added to the presenter's disposables. Playlist songs are read directly from
 * AppSettings. A view must be attached before any of these calls.
 */
package com.valvavik.iphone.music.player.imusic.ui.detail;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.model.PlaylistInfo;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.ui.BasePresenter;

import java.util.ArrayList;

public class DetailPresenter extends BasePresenter<DetailView> {

    public DetailPresenter(MusicLibrary musicLibrary) {
        super(musicLibrary);
    }

    void loadAlbumSongs(long albumId) {
        this.dataManager.getSongsByAlbum(iMusicApplication.getAppContext(), albumId).subscribe(new SingleObserver<ArrayList<Song>>() {
            @Override
            public void onSuccess(ArrayList<Song> songs) {
                DetailPresenter.this.getView().showSongs(songs);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept with the presenter's other disposables so this request can be disposed
                // together with them.
                DetailPresenter.this.disposables.add(disposable);
            }
        });
    }

    void loadPlaylistSongs(PlaylistInfo playlistInfo) {
        // Looks the playlist up again by getImage() instead of using the songs inside
        // playlistInfo, so the stored version is shown. This runs synchronously, with no Single
        // involved.
        ArrayList<Song> list = AppSettings.getInstance(iMusicApplication.getAppContext()).getPlaylist(playlistInfo.getImage()).getSongs();
        getView().showSongs(list);
    }

    void loadArtistSongs(long artistId) {
        this.dataManager.getSongsByArtist(iMusicApplication.getAppContext(), artistId).subscribe(new SingleObserver<ArrayList<Song>>() {
            @Override
            public void onSuccess(ArrayList<Song> songs) {
                DetailPresenter.this.getView().showSongs(songs);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                DetailPresenter.this.disposables.add(disposable);
            }
        });
    }
}
