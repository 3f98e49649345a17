/*
 * Connects an equalizer screen to the shared audio effects held in PlayerNotificationController's
 * static fields (equalizer, bassBoost, presetReverb), and saves the user's choices. Sliders run
 * over positions 0..19. setBassLevel and setVirtualizerLevel scale a position into effect units,
 * push it to the live effect and keep it in a field for saveSettings. restoreSettings reads those
 * values back, turns them into positions through applyLevels, and loads the JSON EqualizerSettings
 * into preset. setBandLevel edits preset and saveSettings serializes it, so restoreSettings must
 * first find saved JSON.
 */
package com.valvavik.iphone.music.player.imusic.ui.equalizer;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.model.EqualizerSettings;
import com.valvavik.iphone.music.player.imusic.service.PlayerNotificationController;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.ui.BasePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

class EqualizerPresenter extends BasePresenter<EqualizerView> {


    /**
     * Bass boost strength in effect units (0..1000) as set by setBassLevel, or the raw KEY_BASS
     * value after restoreSettings; saveSettings stores it unchanged.
     */
    private int bassLevel;
    /**
     * Reverb preset index (0..6) derived by setVirtualizerLevel, or the raw KEY_3D value after
     * restoreSettings.
     */
    private int virtualizerLevel;
    /**
     * Slider position (0..19) for the reverb control, not the preset index.
     */
    private int presetLevel = 0;


    /**
     * Null until restoreSettings finds saved JSON. setBandLevel dereferences it, and saveSettings
     * writes nothing at all, not even the two levels, while it is null.
     */
    EqualizerSettings preset;

    EqualizerPresenter(MusicLibrary views) {
        super(views);
    }

    // Converts effect values to slider positions (0..19); -1 for both means read them from the active effects.
    private void applyLevels(int bassLevelMinimum, int virtualizerMinimum) {

        int currentBassLevel = 0;
        int maxLevel = 19;

        if (bassLevelMinimum == -1 && virtualizerMinimum == -1) {

            if (PlayerNotificationController.bassBoost != null) {
                try {
                    short currentBass = PlayerNotificationController.bassBoost.getRoundedStrength();
                    // Bass strength runs 0..1000 and is rounded to the nearest position, so 526
                    // (stored from position 10) gives 10 again.
                    currentBassLevel = Math.round(currentBass * maxLevel / 1000f);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (PlayerNotificationController.presetReverb != null) {
                try {
                    short currentPreset = PlayerNotificationController.presetReverb.getPreset();
                    // Integer division truncates: preset 3 gives 3*19/6 = 57/6 = 9.
                    presetLevel = currentPreset * maxLevel / 6;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // Stored values are used here. Only both being -1 selects the live branch, so a lone
            // -1 becomes 0 for bass (round of -0.019) and -3 for the reverb position (-19/6).
            currentBassLevel = Math.round((bassLevelMinimum) * maxLevel / 1000f);
            presetLevel = (virtualizerMinimum) * maxLevel / 6;
        }

        getView().showLevels(currentBassLevel, presetLevel);
    }

    // Maps a slider position (0..19) to a bass boost strength (0..1000).
    void setBassLevel(int level) {
        // 52.63158 is 1000/19, so position 19 gives 1000 and position 10 gives 526 once the cast
        // truncates 526.3.
        bassLevel = (short) (int) (52.63158F * level);
        // The field is set even without an effect, so saveSettings can still persist it.
        if (PlayerNotificationController.bassBoost != null) {
            PlayerNotificationController.bassBoost.setStrength((short) bassLevel);
        }
    }

    /**
     * Bands 0..4 map to the five levels of preset, and other numbers are ignored. Only the stored
     * settings change, not the live equalizer, and preset must be non-null.
     */
    public void setBandLevel(short bandNumber, short level) {
        switch (bandNumber) {
            case 0:
                preset.setLevel1(level);
                break;
            case 1:
                preset.setLevel2(level);
                break;
            case 2:
                preset.setLevel3(level);
                break;
            case 3:
                preset.setLevel4(level);
                break;
            case 4:
                preset.setLevel5(level);
                break;
        }
    }

    void setVirtualizerLevel(int level) {
        int MAX_LEVEL_PRESET;

        MAX_LEVEL_PRESET = 6;
        // Scales with truncation: position 10 gives 60/19 = 3, and position 19 gives 6.
        virtualizerLevel = (short) (level * MAX_LEVEL_PRESET / 19);

        try {
            if (PlayerNotificationController.presetReverb != null) {
                PlayerNotificationController.presetReverb.setPreset((short) virtualizerLevel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps the slider position rather than the index, matching what applyLevels computes for
        // the view.
        presetLevel = level;
    }

    void restoreSettings() {
        if (PlayerNotificationController.equalizer == null) {
            return;
        }

        // The equalizer is switched on before anything is read, even when nothing has been saved.
        PlayerNotificationController.equalizer.setEnabled(true);
        SharedPreferences sharedPref = iMusicApplication.getAppContext().getSharedPreferences("name_share_equalizer", Context.MODE_PRIVATE);
        String json = sharedPref.getString("key_equalizer", "");
        bassLevel = AppSettings.getInstance(iMusicApplication.getAppContext()).preferences.getInt("KEY_BASS", -1);
        virtualizerLevel = AppSettings.getInstance(iMusicApplication.getAppContext()).preferences.getInt("KEY_3D", -1);
        applyLevels(bassLevel, virtualizerLevel);
        if (!json.equals("")) {
            Type type = new TypeToken<EqualizerSettings>() {
            }.getType();
            preset = new Gson().fromJson(json, type);
            // Only the saved preset index is applied to the live equalizer; the five band levels
            // in preset are not pushed here.
            PlayerNotificationController.equalizer.usePreset((short) (preset.getPreset()));

            short minimum = PlayerNotificationController.equalizer.getBandLevelRange()[0];
            short maximum = PlayerNotificationController.equalizer.getBandLevelRange()[1];
            // level repeats the range minimum, so the view receives the minimum twice.
            short level = PlayerNotificationController.equalizer.getBandLevelRange()[0];
            // isEnabled true selects the preset controls, and false selects the manual ones.
            int preset_path = preset.isEnabled() ? 1 : 0;
            if (preset_path == 0) {
                getView().showManualControls();
            } else {
                getView().showPresetControls();
            }
            // The argument order is maximum before minimum. When no JSON was saved, this block is
            // skipped, so the view gets no control mode or range.
            getView().showBandRange(maximum, minimum, level);


        }
    }

    public void loadPresetNames() {
        try {
            ArrayList<String> list = new ArrayList<>();
            if (PlayerNotificationController.equalizer == null) {
                return;
            }
            // Preset indexes run from 0 to getNumberOfPresets()-1. Any exception from the effect
            // drops the whole list and the view is not called.
            for (short i = 0; i < PlayerNotificationController.equalizer.getNumberOfPresets(); i++) {
                list.add(PlayerNotificationController.equalizer.getPresetName(i));

            }
            getView().showPresetNames(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void saveSettings() {
        if (preset != null) {
            // The JSON goes to its own preferences file, while the two levels go to the
            // AppSettings preferences. apply() writes asynchronously.
            SharedPreferences sharedPref = iMusicApplication.getAppContext().getSharedPreferences("name_share_equalizer", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            editor.putString("key_equalizer", new Gson().toJson(preset)).apply();
            AppSettings.getInstance(iMusicApplication.getAppContext()).preferences.edit().putInt("KEY_BASS", bassLevel).apply();
            AppSettings.getInstance(iMusicApplication.getAppContext()).preferences.edit().putInt("KEY_3D", virtualizerLevel).apply();
        }
    }
}
