package com.valvavik.iphone.music.player.imusic.ui.play;

import com.valvavik.iphone.music.player.imusic.ui.BaseView;

/**
 * The now-playing screen as PlayPresenter sees it.
 */
public interface PlayView extends BaseView {

    void showLyrics(String lyrics);

    void refreshPlayback();
}
