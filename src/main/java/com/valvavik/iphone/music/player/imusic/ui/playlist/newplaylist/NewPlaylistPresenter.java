package com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist;

import android.widget.Toast;

import c.a.b.b_2;
import c.a.t;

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
        dataManager.getInstance(iMusicApplication.getAppContext())
                .a(new t<ArrayList<Song>>() {
                    @Override
                    public void a(ArrayList<Song> songs) {
                        getView().showSongs(songs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(iMusicApplication.getAppContext(), e.toString(), Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onSubscribe(b_2 d) {
                        disposables.a(d);
                    }


                });
    }
}
