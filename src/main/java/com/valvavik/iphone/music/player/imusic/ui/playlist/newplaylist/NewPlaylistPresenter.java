package com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist;

import android.widget.Toast;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BasePresenter;

import java.util.ArrayList;

/**
 * Loads the song library for the add-song dialog of NewPlaylistFragment.
 */
public class NewPlaylistPresenter extends BasePresenter<NewPlaylistView> {

    public NewPlaylistPresenter(MusicLibrary adManager) {
        super(adManager);
    }

    /**
     * Results go to the view's showSongs. Errors are shown as a Toast with the exception text. The
     * subscription is added to disposables.
     */
    void loadSongs() {
        dataManager.getSongs(iMusicApplication.getAppContext())
                .subscribe(new SingleObserver<ArrayList<Song>>() {
                    @Override
                    public void onSuccess(ArrayList<Song> songs) {
                        getView().showSongs(songs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(iMusicApplication.getAppContext(), e.toString(), Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }


                });
    }
}
