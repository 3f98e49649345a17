package com.valvavik.iphone.music.player.imusic.image;

/**
 * Static helpers. These are the data ones: comparing titles and artists for sorting, and new
 * playlist ids.
 */
public class AppUtils {

    /**
     * Case-insensitive order for song titles and artists; a null sorts as "".
     */
    public static int compareStrings(String a, String b) {
        return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
    }

    public static int compareText(String a, String b) {
        return compareStrings(a, b);
    }

    /**
     * A new playlist id: the current time in milliseconds, so later playlists get larger ids of
     * the same length.
     */
    public static String createId() {
        return String.valueOf(System.currentTimeMillis());
    }
}
