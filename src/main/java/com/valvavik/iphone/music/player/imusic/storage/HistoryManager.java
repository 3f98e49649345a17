/*
 * Stores the history list of SongEntry items under KEY_HISTORY in AppSettings and appends to it,
 * keeping the entries in the order they were added.
 */
package com.valvavik.iphone.music.player.imusic.storage;

import com.google.gson.reflect.TypeToken;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.model.SongEntry;

import java.util.ArrayList;

/**
 * The play history: one SongEntry for each song started, kept in the app's settings as Gson JSON.
 */
public class HistoryManager {
    private static final String KEY_HISTORY = "KEY_HISTORY";
    private static final HistoryManager instance = new HistoryManager();

    public static HistoryManager getInstance() {
        return instance;
    }

    public synchronized ArrayList<SongEntry> getHistory() {
        return AppSettings.read(AppSettings.getInstance(iMusicApplication.getAppContext()).preferences,
                KEY_HISTORY, new TypeToken<ArrayList<SongEntry>>() {
                });
    }

    /**
     * Reads the whole list, appends at the end and writes the whole list back; synchronized keeps
     * two calls from reading the same list and losing one entry.
     */
    public synchronized void addEntry(SongEntry entry) {
        ArrayList<SongEntry> history = getHistory();
        history.add(entry);
        AppSettings.write(AppSettings.getInstance(iMusicApplication.getAppContext()).preferences,
                KEY_HISTORY, history);
    }
}
