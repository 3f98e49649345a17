/*
 * Callbacks through which EqualizerPresenter pushes slider positions, preset names, the band level
 * range and the manual-or-preset control mode to the screen.
 */
package com.valvavik.iphone.music.player.imusic.ui.equalizer;

import com.valvavik.iphone.music.player.imusic.ui.BaseView;

import java.util.ArrayList;

public interface EqualizerView extends BaseView {
    void showLevels(int bassLevelMinimum, int presetLevelMinimum);

    void showPresetNames(ArrayList<String> presetNames);

    void showBandRange(short maximum, short minimum, short levelMinimum);

    void showManualControls();

    void showPresetControls();
}
