/*
 * Builds a fixed list of two themes, default and black, and marks as selected the one whose name
 * matches the value stored in preferences under KEY_THEME_SELECT. loadThemes passes that list
 * straight to the view's showThemes.
 */
package com.valvavik.iphone.music.player.imusic.ui.themes;

import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.model.Theme;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.ui.BasePresenter;

import java.util.ArrayList;

public class ThemePresenter extends BasePresenter<ThemeView> {

    ThemePresenter(MusicLibrary musicLibrary) {
        super(musicLibrary);
    }

    void loadThemes() {
        getView().showThemes(getThemes());
    }

    public ArrayList<Theme> getThemes() {
        String mThemeName;
        String theme = "theme_default";
        ArrayList<Theme> themes = new ArrayList<>();

        // With nothing stored the fallback is theme_default, so the default entry is selected; a
        // stored name matching neither entry leaves both unselected.
        mThemeName = AppSettings.getInstance(iMusicApplication.getAppContext()).sharedPreferences.getString("KEY_THEME_SELECT",
                "theme_default");
        themes.add(new Theme("theme_default", "", "Default", "Free", 4.9f, "9232",
                "com.valvavik.iphone.music.player.imusic.default", false, theme.equals(mThemeName)));
        themes.add(new Theme("theme_black", "", "Black", "Free", 4.5f, "5021",
                "com.valvavik.iphone.music.player.imusic.black", false, "theme_black".equals(mThemeName)));
        return themes;
    }
}
