/*
 * Lets ThemePresenter hand a theme list to its screen through showThemes.
 */
package com.valvavik.iphone.music.player.imusic.ui.themes;

import com.valvavik.iphone.music.player.imusic.model.Theme;
import com.valvavik.iphone.music.player.imusic.ui.BaseView;

import java.util.ArrayList;

public interface ThemeView extends BaseView {

    void showThemes(ArrayList<Theme> themes);

}
