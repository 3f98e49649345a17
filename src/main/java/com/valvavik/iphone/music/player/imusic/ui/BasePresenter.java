/*
 * Keeps a view reference between attachView and detachView, a MusicRepository built from the given
 * MusicLibrary, and a CompositeDisposable that subclasses fill with subscriptions.
 */
package com.valvavik.iphone.music.player.imusic.ui;

import io.reactivex.disposables.CompositeDisposable;

import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.ads.MusicRepository;

public abstract class BasePresenter<V extends BaseView> {

    private V view;
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected MusicRepository dataManager;

    public BasePresenter(MusicLibrary library) {
        this.dataManager = new MusicRepository(library);
    }

    public void detachView(){
        // clear disposes pending subscriptions but leaves the container usable, so a later
        // attachView can start new ones.
        disposables.clear();
        this.view = null;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
