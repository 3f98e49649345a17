package com.valvavik.iphone.music.player.imusic.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;
import com.valvavik.iphone.music.player.imusic.model.LibraryConfig;

/**
 * The current theme (a LibraryConfig, set when the main screen loads it) applied to views. A theme
 * has a few colours: the screen, the bars, the page background (buttons, spacers), text, the
 * accent (icons, actions, secondary text) and divider lines. The screens call the same job by
 * several names; each name below is one line on the member that does the job.
 */
public class ThemeManager {

    private static ThemeManager instance;
    private LibraryConfig config;
    private int screenColor, barColor, backgroundColor, textColor, accentColor, lineColor;

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public void setConfig(LibraryConfig config) {
        this.config = config;
        screenColor = Color.parseColor(config.getPrimaryColor());
        barColor = Color.parseColor(config.getBarColor());
        backgroundColor = Color.parseColor(config.getBackgroundColor());
        textColor = Color.parseColor(config.getTextColor());
        accentColor = Color.parseColor(config.getAccentColor());
        lineColor = Color.parseColor(config.getLineColor());
    }

    // Theme and colours

    /** "theme_default" or "theme_black". */
    public String getThemeName() { return config.getThemeName(); }

    /** "0": the bottom bar takes the bar colour; otherwise it is transparent. */
    public String getBackgroundMode() { return config.getId(); }

    public int getAccentColor() { return accentColor; }
    public int getThemeColor() { return accentColor; }
    public int getColor() { return accentColor; }
    public int getTheme() { return accentColor; }
    public int getCurrentTheme() { return accentColor; }
    public int getSecondaryTextColor() { return accentColor; }
    public int getIconColor() { return accentColor; }

    public int getTextColor() { return textColor; }
    public int getPrimaryTextColor() { return textColor; }

    /** The status bar and bottom bar colour. */
    public int getPrimaryColor() { return barColor; }

    public int getBackgroundColor() { return backgroundColor; }
    public int getButtonColor() { return backgroundColor; }
    public int getSpaceColor() { return backgroundColor; }

    public int getLineColor() { return lineColor; }
    public int getViewColor() { return lineColor; }
    public int getDividerColor() { return lineColor; }

    /** A seek bar thumb in the given colour. */
    public Drawable getThumbDrawable(int drawableRes, int color) {
        return ImageLoader.getTintedDrawable(iMusicApplication.getAppContext(), drawableRes, color);
    }

    // One text in the text colour

    public void applyTextColor(TextView view) { view.setTextColor(textColor); }
    public void applyTextTheme(TextView view) { applyTextColor(view); }
    public void applyPrimaryTextColor(TextView view) { applyTextColor(view); }
    public void applyTitleStyle(TextView view) { applyTextColor(view); }

    /** By kind of view: a text takes the text colour, a layout the screen colour, a line the line colour. */
    public void applyTheme(View view) {
        if (view instanceof TextView) {
            applyTextColor((TextView) view);
        } else if (view instanceof ViewGroup) {
            applyBackground(view);
        } else {
            applyLineColor(view);
        }
    }

    public void applyViewTheme(View view) { applyTheme(view); }

    // Divider lines

    public void applyLineColor(View view) { view.setBackgroundColor(lineColor); }
    public void applyLineTheme(View view) { applyLineColor(view); }
    public void applyViewColor(View view) { applyLineColor(view); }
    public void applyDivider(View view) { applyLineColor(view); }
    public void applyBackgroundTheme(View view) { applyLineColor(view); }
    public void applyTint(View view) { applyLineColor(view); }

    // Several texts or views in one colour

    public void applyTextColor(int color, TextView... views) {
        for (TextView view : views) {
            view.setTextColor(color);
        }
    }

    public void applyTextColors(int color, TextView... views) { applyTextColor(color, views); }
    public void setTextColors(int color, TextView... views) { applyTextColor(color, views); }
    public void setTextsColor(int color, TextView... views) { applyTextColor(color, views); }
    public void setTextColor(int color, TextView... views) { applyTextColor(color, views); }
    public void applyTextThemes(int color, TextView... views) { applyTextColor(color, views); }
    public void applyTheme(int color, TextView... views) { applyTextColor(color, views); }

    public void applyViewColor(int color, View... views) {
        for (View view : views) {
            view.setBackgroundColor(color);
        }
    }

    public void setViewsColor(int color, View... views) { applyViewColor(color, views); }
    public void setBackgroundColors(int color, View... views) { applyViewColor(color, views); }
    public void applyBackgroundColors(int color, View... views) { applyViewColor(color, views); }
    public void applyViewColors(int color, View... views) { applyViewColor(color, views); }
    public void applySpaceColors(int color, View... views) { applyViewColor(color, views); }

    // Icons in the accent colour

    public void applyIcon(ImageView view, int drawableRes) {
        view.setImageDrawable(ImageLoader.getTintedDrawable(view.getContext(), drawableRes, accentColor));
    }

    public void applyIconTint(ImageView view, int drawableRes) { applyIcon(view, drawableRes); }
    public void tintImage(ImageView view, int drawableRes) { applyIcon(view, drawableRes); }
    public void applyImage(ImageView view, int drawableRes) { applyIcon(view, drawableRes); }
    public void applySecondaryIcon(ImageView view, int drawableRes) { applyIcon(view, drawableRes); }

    // Backgrounds

    /** A screen's background in the screen colour. */
    public void applyBackground(View view) { view.setBackgroundColor(screenColor); }

    /** The main screen's backdrop. */
    public void applyBackground(ImageView view, Context context) { applyBackground(view); }

    public void applyBackground(View view, int drawableRes, int color) {
        ImageLoader.applyTintedBackground(view, drawableRes, color);
    }

    /** The left half of a two-tab switch: filled with color, rounded on the left, edged in the accent. */
    public void setStartTabBackground(TextView view, int color, int radius) {
        setTabBackground(view, color, radius, true);
    }

    public void setEndTabBackground(TextView view, int color, int radius) {
        setTabBackground(view, color, radius, false);
    }

    private void setTabBackground(TextView view, int color, int radiusDp, boolean start) {
        float r = radiusDp * view.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setStroke(Math.round(view.getResources().getDisplayMetrics().density), accentColor);
        shape.setCornerRadii(start ? new float[]{r, r, 0, 0, 0, 0, r, r} : new float[]{0, 0, r, r, r, r, 0, 0});
        view.setBackground(shape);
    }
}
