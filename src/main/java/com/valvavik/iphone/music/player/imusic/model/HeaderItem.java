package com.valvavik.iphone.music.player.imusic.model;

/**
 * A section title of the Library list. The text size is in pixels; visible shows the divider.
 */
public class HeaderItem {
    private String text;
    private float textSize;
    private boolean visible;

    public HeaderItem(String text, float textSize, boolean visible) {
        this.text = text;
        this.textSize = textSize;
        this.visible = visible;
    }

    public String getText() {
        return text;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isVisible() {
        return visible;
    }
}
