/*
 * These are the calls that base classes and presenters make on a screen.
 */
package com.valvavik.iphone.music.player.imusic.ui;

public interface BaseView {

    void showMessage(int msg);

    void detachPresenter();

    void initPresenter();

    void onDataEmpty();
}
