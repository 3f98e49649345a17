/*
 * Loads the library content from the MusicLibrary given to the base presenter and hands the result
 * to the attached LibraryView.
 */
package com.valvavik.iphone.music.player.imusic.ui.library;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.model.SongHolder;
import com.valvavik.iphone.music.player.imusic.ui.BasePresenter;

class LibraryPresenter extends BasePresenter<LibraryView> {

    LibraryPresenter(MusicLibrary musicLibrary) {
        super(musicLibrary);
    }


    void loadLibrary() {
        dataManager.getEqualizer().subscribe(new SingleObserver<SongHolder>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is added to the base presenter's disposables so that it can be
                // disposed together with them.
                disposables.add(d);
            }

            @Override
            public void onSuccess(SongHolder songHolder) {
                // Passes the holder's mixed row list and its song list on unchanged, so getView
                // must still return the attached view when this fires.
                getView().showItems(songHolder.getItems(), songHolder.getSongs());
            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }
}
