/*
 * The presenter calls this with chart songs; a null list means the load failed.
 */
package com.valvavik.iphone.music.player.imusic.ui.browse;

import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseView;

import java.util.ArrayList;

public interface BrowseView extends BaseView {
    void showCharts(ArrayList<Song> data);
}
