/*
 * Mutable holder for equalizer state: an enabled flag, a preset number and five short levels, each
 * read and written through its own getter and setter.
 */
package com.valvavik.iphone.music.player.imusic.model;

public class EqualizerSettings {
    /**
     * The five levels start at 0 because the constructor sets only enabled and preset.
     */
    private short level1;
    private short level2;
    private short level3;
    private short level4;
    private short level5;
    private boolean enabled = false;
    private int preset = 0;

    /**
     * This is the only constructor, so it always overwrites the enabled=false and preset=0 field
     * initializers.
     */
    public EqualizerSettings(boolean enabled, int preset) {
        this.enabled = enabled;
        this.preset = preset;
    }

    public void setPreset(int mPreset) {
        this.preset = mPreset;
    }

    public void setLevel1(short mLevel1) {
        this.level1 = mLevel1;
    }

    public void setEnabled(boolean mEnabled) {
        this.enabled = mEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPreset() {
        return preset;
    }

    public void setLevel2(short mLevel2) {
        this.level2 = mLevel2;
    }

    public short getLevel1() {
        return level1;
    }

    public void setLevel3(short mLevel3) {
        this.level3 = mLevel3;
    }

    public short getLevel2() {
        return level2;
    }

    public void setLevel4(short mLevel4) {
        this.level4 = mLevel4;
    }

    public short getLevel3() {
        return level3;
    }

    public void setLevel5(short mLevel5) {
        this.level5 = mLevel5;
    }

    public short getLevel4() {
        return level4;
    }

    public short getLevel5() {
        return level5;
    }

}
