/*
 * Callbacks MainPresenter makes into the main screen: start playback, open a detail screen, post
 * the search text and receive the loaded library config.
 */
package com.valvavik.iphone.music.player.imusic.ui.main;

import android.os.Bundle;

import com.valvavik.iphone.music.player.imusic.model.LibraryConfig;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseView;

import java.util.ArrayList;

public interface MainView extends BaseView {
    void playSong(boolean autoPlay, Song song, ArrayList<Song> playlist);

    void showDetail(Bundle bundle);

    void onSearch();

    void onConfigLoaded(LibraryConfig config);
}
