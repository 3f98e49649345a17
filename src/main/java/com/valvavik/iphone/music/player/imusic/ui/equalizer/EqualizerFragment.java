/*
 * Drives the player's equalizer from one screen: five vertical seek bars for band levels, a
 * spinner of presets, and two dial controls whose values go to the presenter's bass and
 * virtualizer setters. showLevels, showPresetNames and showBandRange are the view side that fills
 * these controls from the presenter's data. Band and preset changes are written both to the shared
 * equalizer on PlayerNotificationController and to the presenter's preset object. That preset
 * object also holds the mode flag flipped by the image button. With the flag true the bands are
 * editable and the spinner is locked; with it false the spinner picks a preset and the bands are
 * locked.
 */
package com.valvavik.iphone.music.player.imusic.ui.equalizer;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.service.PlayerNotificationController;
import com.valvavik.iphone.music.player.imusic.ui.BaseFragment;
import com.valvavik.iphone.music.player.imusic.widget.AnalogController;
import com.valvavik.iphone.music.player.imusic.widget.VerticalSeekBar;

import java.util.ArrayList;

public class EqualizerFragment extends BaseFragment implements View.OnClickListener, EqualizerView {


    @BindView(R.id.checkbox)
    AnalogController bassController;

    @BindView(R.id.chains)
    AnalogController controller3D;
    @BindView(R.id.txt_hz1)
    TextView txtHZ1;
    @BindView(R.id.txt_hz2)
    TextView txtHZ2;
    @BindView(R.id.txt_hz3)
    TextView txtHZ3;
    @BindView(R.id.txt_hz4)
    TextView txtHZ4;
    @BindView(R.id.txt_hz5)
    TextView txtHZ5;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_15_add)
    TextView txt15Add;
    @BindView(R.id.txt_15_sub)
    TextView txt15Sub;
    @BindView(R.id.img_swipe_enable_or_not)
    ImageView imgSwipeEnableOrNot;
    @BindView(R.id.spinner_preset)
    Spinner spinnerPreset;
    @BindView(R.id.sb_60hz)
    VerticalSeekBar sb60hz;
    @BindView(R.id.sb_230hz)
    VerticalSeekBar sb230hz;
    @BindView(R.id.sb_910hz)
    VerticalSeekBar sb910hz;
    @BindView(R.id.sb_3600hz)
    VerticalSeekBar sb3600hz;
    @BindView(R.id.sb_14000hz)
    VerticalSeekBar sb14000hz;
    @BindView(R.id.status_bar_latest_event_content)
    LinearLayout linearLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.view1)
    View view1;
    private FragmentActivity activity;
    /**
     * Band seek bars in band-index order, index 0 being sb60hz. showBandRange maps list index to
     * band number, so this order decides which bar drives which band.
     */
    private ArrayList<VerticalSeekBar> seekBars;
    /**
     * Mode flag read only by toggleSwipe, and only while presenter.preset is null. It lets the
     * button still flip the controls when there is no stored preset.
     */
    private boolean eqDisabled;
    private EqualizerPresenter presenter;

    public static EqualizerFragment newInstance() {
        return new EqualizerFragment();
    }

    @Override
    public Unbinder bindViews(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    public void showLevels(int bass, int threeD) {
        // A zero level is shown as 1 on the dial, and any other value goes through unchanged; for
        // example bass 0 is shown as 1 and bass 40 as 40.
        if (bass == 0) {
            bassController.setProgress(1);
        } else {
            bassController.setProgress(bass);
        }

        if (threeD == 0) {
            controller3D.setProgress(1);
        } else {
            controller3D.setProgress(threeD);
        }
    }

    @Override
    public void showPresetNames(ArrayList<String> presets) {
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, presets);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPreset.setAdapter(adapter);
        spinnerPreset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Any exception here is printed and swallowed, so a failure while recoloring the
                // selected view or applying the preset does not propagate out of the selection
                // callback.
                try {
                    // The selected row's text is recolored on every selection to match the theme:
                    // black for theme_default, white for any other theme.
                    if (ThemeManager.getInstance().getThemeName().equals("theme_default")) {
                        ((TextView) spinnerPreset.getSelectedView()).setTextColor(Color.BLACK);
                    } else {
                        ((TextView) spinnerPreset.getSelectedView()).setTextColor(Color.WHITE);
                    }

                    // A preset is applied only in spinner mode, when isEnabled is false. In band
                    // mode, selection changes such as toggleSwipe's reset to item 0 leave the
                    // equalizer alone.
                    if (!presenter.preset.isEnabled()) {
                        PlayerNotificationController.equalizer.usePreset((short) position);
                        presenter.preset.setPreset((short) position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // In band mode the spinner rests on item 0; otherwise it shows the stored preset index.
        if (presenter.preset != null) {
            spinnerPreset.setSelection(presenter.preset.isEnabled() ? 0 : presenter.preset.getPreset());
        }
    }

    @Override
    public void showBandRange(final short maxLevel, final short minLevel, short bands) {
        for (int i = 0; i < 5; i++) {
            // band is a final copy of i, so each listener keeps its own band index.
            final short band = (short) i;
            // Seek bars start at 0, so the level range is shifted by minLevel. With minLevel -1500
            // and maxLevel 1500, the bar spans 0 to 3000, and progress p means level p + minLevel,
            // so progress 1500 is level 0.
            seekBars.get(i).setMax(maxLevel - minLevel);
            seekBars.get(i).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // SeekBar also calls this for programmatic setProgress, with fromUser false,
                    // which is not checked. So syncBandProgress also writes each stored level back
                    // to the equalizer and the presenter.
                    PlayerNotificationController.equalizer.setBandLevel(band, (short) (progress + minLevel));
                    presenter.setBandLevel(band, (short) (progress + minLevel));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        }

        // Move the seek bars to the stored band levels.
        syncBandProgress();
    }

    @Override
    public void initComponents() {
        activity = getActivity();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // The layout's height is set to the screen width in pixels; for example, a screen 1080 px
        // wide makes it 1080 px tall. The cast requires the parent of linearLayout to be a
        // LinearLayout.
        lp.height = screenWidth;

        seekBars = new ArrayList<>();
        seekBars = new ArrayList<>();
        seekBars.add(sb60hz);
        seekBars.add(sb230hz);
        seekBars.add(sb910hz);
        seekBars.add(sb3600hz);
        seekBars.add(sb14000hz);

        // Both dial captions come from string resources.
        bassController.setLabel(getString(R.string.search_menu_title));
        controller3D.setLabel(getString(R.string.abc_activity_chooser_view_see_all));

    }

    @Override
    public void detachPresenter() {
        presenter.saveSettings();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void setupTitle() {
        bassController.setColorLabel(ThemeManager.getInstance().getTextColor());
        controller3D.setColorLabel(ThemeManager.getInstance().getTextColor());

        bassController.setProgressColor(ThemeManager.getInstance().getAccentColor());
        controller3D.setProgressColor(ThemeManager.getInstance().getAccentColor());

        // Each band bar gets a progress drawable by theme name: eq_seekbar_dark for theme_default,
        // eq_seekbar_light for any other theme.
        if (ThemeManager.getInstance().getThemeName().equals("theme_default")) {
            sb60hz.setProgressDrawable(getResources().getDrawable(R.drawable.eq_seekbar_dark));
        } else {
            sb60hz.setProgressDrawable(getResources().getDrawable(R.drawable.eq_seekbar_light));
        }

        sb230hz.setProgressDrawable(getResources().getDrawable(
                ThemeManager.getInstance().getThemeName().equals("theme_default") ? R.drawable.eq_seekbar_dark : R.drawable.eq_seekbar_light));
        sb910hz.setProgressDrawable(getResources().getDrawable(
                ThemeManager.getInstance().getThemeName().equals("theme_default") ? R.drawable.eq_seekbar_dark : R.drawable.eq_seekbar_light));
        sb3600hz.setProgressDrawable(getResources().getDrawable(
                ThemeManager.getInstance().getThemeName().equals("theme_default") ? R.drawable.eq_seekbar_dark : R.drawable.eq_seekbar_light));
        sb14000hz.setProgressDrawable(getResources().getDrawable(
                ThemeManager.getInstance().getThemeName().equals("theme_default") ? R.drawable.eq_seekbar_dark : R.drawable.eq_seekbar_light));


        int thumbId;
        // Only API level 23 exactly gets eq_thumb_api23; every other level uses eq_thumb, tinted
        // with the accent color for each bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            thumbId = R.drawable.eq_thumb_api23;
        } else {
            thumbId = R.drawable.eq_thumb;
        }

        sb60hz.setThumb(ThemeManager.getInstance().getThumbDrawable(thumbId, ThemeManager.getInstance().getAccentColor()));
        sb230hz.setThumb(ThemeManager.getInstance().getThumbDrawable(thumbId, ThemeManager.getInstance().getAccentColor()));
        sb910hz.setThumb(ThemeManager.getInstance().getThumbDrawable(thumbId, ThemeManager.getInstance().getAccentColor()));
        sb3600hz.setThumb(ThemeManager.getInstance().getThumbDrawable(thumbId, ThemeManager.getInstance().getAccentColor()));
        sb14000hz.setThumb(ThemeManager.getInstance().getThumbDrawable(thumbId, ThemeManager.getInstance().getAccentColor()));


        ThemeManager.getInstance().applyViewTheme(txtTitle);
        ThemeManager.getInstance().applyViewTheme(scrollView);
        ThemeManager.getInstance().applyTextColors(ThemeManager.getInstance().getAccentColor(),
                new TextView[]{txt15Add, txt15Sub});
        ThemeManager.getInstance().applyBackgroundColors(ThemeManager.getInstance().getBackgroundColor(),
                new View[]{view, view1});


    }

    @Override
    public void loadTopCharts() {
        // The stored settings come first, so the spinner is put on the stored preset.
        presenter.restoreSettings();
        presenter.loadPresetNames();
    }

    @Override
    public void setupAdapterListener() {
        imgSwipeEnableOrNot.setOnClickListener(this);

        // The dials report only to the presenter. Unlike the band bars, the fragment does not
        // write to the shared equalizer here.
        bassController.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                presenter.setBassLevel(progress);
            }
        });

        controller3D.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                presenter.setVirtualizerLevel(progress);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_dialog_layout;
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new EqualizerPresenter(iMusicApplication.getInstance().getAdManager());
        }
        presenter.attachView(this);

    }

    /**
     * Dims the band bars to half opacity and locks them, and makes the spinner fully opaque and
     * usable; this is the spinner-mode state.
     */
    public void disableBands() {
        for (VerticalSeekBar sb : seekBars) {
            sb.setAlpha(0.5f);
            sb.setEnabled(false);
        }
        spinnerPreset.setAlpha(1.0f);
        spinnerPreset.setEnabled(true);
    }

    /**
     * Inverse of disableBands: the band bars become active and the spinner is dimmed and locked.
     */
    public void enableBands() {
        for (VerticalSeekBar sb : seekBars) {
            sb.setAlpha(1.0f);
            sb.setEnabled(true);
        }
        spinnerPreset.setAlpha(0.5f);
        spinnerPreset.setEnabled(false);
    }

    @Override
    public void showManualControls() {
        imgSwipeEnableOrNot.setImageResource(R.drawable.ic_eq_preset_mode);
        disableBands();
    }

    @Override
    public void showPresetControls() {
        imgSwipeEnableOrNot.setImageResource(R.drawable.ic_eq_manual_mode);
        enableBands();
    }

    /**
     * Inverse of the mapping in showBandRange: progress is the stored level minus the minimum band
     * level, so level -300 with a minimum of -1500 gives progress 1200. The shared equalizer and
     * presenter.preset must both be non-null when this runs.
     */
    public void syncBandProgress() {
        short minLevel = PlayerNotificationController.equalizer.getBandLevelRange()[0];
        sb60hz.setProgress(presenter.preset.getLevel1() - minLevel);
        sb230hz.setProgress(presenter.preset.getLevel2() - minLevel);
        sb910hz.setProgress(presenter.preset.getLevel3() - minLevel);
        sb3600hz.setProgress(presenter.preset.getLevel4() - minLevel);
        sb14000hz.setProgress(presenter.preset.getLevel5() - minLevel);
    }

    @Override
    public void onClick(View v) {
        // Only the mode image button is registered with this listener.
        switch (v.getId()) {
            case R.id.img_swipe_enable_or_not:

                toggleSwipe();

                break;
        }
    }

    /**
     * Flips between band mode and spinner mode. The flag is changed before setSelection so that
     * the spinner listener already sees the new mode. Going to spinner mode re-selects the stored
     * preset so it can be applied; going to band mode resets the spinner to item 0 without
     * applying preset 0.
     */
    public void toggleSwipe() {
        try {
            if (presenter.preset != null) {
                if (presenter.preset.isEnabled()) {
                    presenter.preset.setEnabled(false);
                    imgSwipeEnableOrNot.setImageResource(R.drawable.ic_eq_preset_mode);
                    disableBands();
                    spinnerPreset.setSelection(presenter.preset.getPreset());
                } else {
                    presenter.preset.setEnabled(true);
                    imgSwipeEnableOrNot.setImageResource(R.drawable.ic_eq_manual_mode);
                    enableBands();
                    spinnerPreset.setSelection(0);
                }
            } else {
                // With no stored preset, only the controls flip and eqDisabled tracks which state
                // is on screen; nothing is written to the equalizer.
                if (!eqDisabled) {
                    imgSwipeEnableOrNot.setImageResource(R.drawable.ic_eq_preset_mode);
                    disableBands();
                    eqDisabled = true;
                } else {
                    imgSwipeEnableOrNot.setImageResource(R.drawable.ic_eq_manual_mode);
                    enableBands();
                    spinnerPreset.setSelection(0);
                    eqDisabled = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
