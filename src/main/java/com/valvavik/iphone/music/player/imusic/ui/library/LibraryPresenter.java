package com.valvavik.iphone.music.player.imusic.ui.library;

import c.a.b.b_2;
import c.a.t;

import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.model.SongHolder;
import com.valvavik.iphone.music.player.imusic.ui.BasePresenter;

class LibraryPresenter extends BasePresenter<LibraryView> {

    LibraryPresenter(MusicLibrary musicLibrary) {
        super(musicLibrary);
    }


    /**
     * Each call subscribes again and replaces the adapter's whole content through showItems.
     */
    void loadLibrary() {
        dataManager.createDefaultTheme().a(new t<SongHolder>() {
            @Override
            public void onSubscribe(b_2 d) {
                disposables.a(d);
            }

            @Override
            public void a(SongHolder songHolder) {
                getView().showItems(songHolder.getItems(), songHolder.getSongs());
            }

            // Failures are ignored, so the screen keeps whatever it showed before.
            @Override
            public void onError(Throwable e) {

            }

        });
    }
}
