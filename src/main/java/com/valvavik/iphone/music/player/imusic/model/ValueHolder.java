/*
 * Wraps one string value, fixed at construction and read with getValue.
 */
package com.valvavik.iphone.music.player.imusic.model;

public class ValueHolder {
    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
