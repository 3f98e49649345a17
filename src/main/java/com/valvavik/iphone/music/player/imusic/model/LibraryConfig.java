package com.valvavik.iphone.music.player.imusic.model;

/**
 * A theme's colours as "#RRGGBB" strings, in the order MusicLibrary builds them: the screen colour,
 * the text colour, the accent, the divider line, the page background, the title text and the bar.
 */
public class LibraryConfig {
    private String id;
    private String themeName;
    private String primaryColor;
    private String textColor;
    private String accentColor;
    private String lineColor;
    private String backgroundColor;
    private String titleColor;
    private String barColor;

    public LibraryConfig(String id, String themeName, String primaryColor, String textColor, String accentColor,
                         String lineColor, String backgroundColor, String titleColor, String barColor) {
        this.id = id;
        this.themeName = themeName;
        this.primaryColor = primaryColor;
        this.textColor = textColor;
        this.accentColor = accentColor;
        this.lineColor = lineColor;
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.barColor = barColor;
    }

    public String getId() {
        return id;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getAccentColor() {
        return accentColor;
    }

    public String getLineColor() {
        return lineColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getBarColor() {
        return barColor;
    }
}
