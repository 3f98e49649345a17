/*
 * Wraps one string, set in the constructor and read through getText.
 */
package com.valvavik.iphone.music.player.imusic.model;

public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
