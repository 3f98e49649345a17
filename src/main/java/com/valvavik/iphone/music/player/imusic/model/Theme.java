/*
 * Holds one theme's listing for the themes screen: store details (name, price, rating, rating
 * count, package) and two flags, purchased and selected. Every field is set once in the
 * constructor and has no setter, so a change of purchase or selection means building a new Theme.
 */
package com.valvavik.iphone.music.player.imusic.model;

/**
 * A theme offered on the themes screen. The folder name is the theme's key ("theme_default",
 * "theme_black"), the one stored under KEY_THEME_SELECT.
 */
public class Theme {
    private String folderName;
    private String description;
    private String name;
    private String price;
    private float rating;
    /**
     * Kept as a String, unlike rating, which is a float; it is handed back unchanged.
     */
    private String rateCount;
    private String packageName;
    /**
     * Independent of selected: the constructor takes both as they come and checks neither against
     * the other.
     */
    private boolean purchased;
    private boolean selected;

    public Theme(String folderName, String description, String name, String price, float rating,
                 String rateCount, String packageName, boolean purchased, boolean selected) {
        this.folderName = folderName;
        this.description = description;
        this.name = name;
        this.price = price;
        this.rating = rating;
        this.rateCount = rateCount;
        this.packageName = packageName;
        this.purchased = purchased;
        this.selected = selected;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public float getRating() {
        return rating;
    }

    public String getRateCount() {
        return rateCount;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean isSelected() {
        return selected;
    }
}
