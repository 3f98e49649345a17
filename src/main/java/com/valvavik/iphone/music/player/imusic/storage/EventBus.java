package com.valvavik.iphone.music.player.imusic.storage;

import com.google.gson.reflect.TypeToken;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.model.TextHolder;

import java.util.ArrayList;

/**
 * The recent search texts, newest first, kept in the app's settings. post is the same as
 * addRecentSearch: the main screen posts the text of a chosen search result.
 */
public class EventBus {
    private static final String KEY_RECENT_SEARCH = "KEY_RECENT_SEARCH";
    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    public synchronized ArrayList<TextHolder> getTexts() {
        return AppSettings.read(AppSettings.getInstance(iMusicApplication.getAppContext()).preferences,
                KEY_RECENT_SEARCH, new TypeToken<ArrayList<TextHolder>>() {
                });
    }

    public synchronized void addRecentSearch(TextHolder text) {
        ArrayList<TextHolder> texts = getTexts();
        texts.add(0, text);
        save(texts);
    }

    public void post(TextHolder text) {
        addRecentSearch(text);
    }

    public synchronized void clearRecentSearches() {
        save(new ArrayList<TextHolder>());
    }

    private void save(ArrayList<TextHolder> texts) {
        AppSettings.write(AppSettings.getInstance(iMusicApplication.getAppContext()).preferences,
                KEY_RECENT_SEARCH, texts);
    }
}
