/*
 * Screen contract DetailPresenter drives: BaseView plus a callback receiving each loaded song
 * list.
 */
package com.valvavik.iphone.music.player.imusic.ui.detail;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseView;

import java.util.ArrayList;

public interface DetailView extends BaseView {
    void showSongs(ArrayList<Song> songs);
}
