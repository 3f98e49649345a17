package com.valvavik.iphone.music.player.imusic.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.service.MediaService;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;

/**
 * Artwork and tinted images. Artwork goes through Glide 3, which takes a URL, a file path or a
 * content URI; the placeholder shows while it loads and stays when there is none or it fails.
 */
public class ImageLoader {

    /**
     * name (the artist or album) becomes the image's description, since the artwork may be only
     * the placeholder.
     */
    public static void loadArtwork(Context context, String url, String name, ImageView target, int placeholderRes) {
        target.setContentDescription(name);
        Glide.with(context).load(url).placeholder(placeholderRes).into(target);
    }

    /** The drawable drawn in one colour, e.g. a button shape in the theme's colour. */
    public static void applyTintedBackground(View view, int drawableRes, int color) {
        view.setBackground(getTintedDrawable(view.getContext(), drawableRes, color));
    }

    /** isPaused is MediaService.isPaused: 1 shows the play icon, 0 (playing) the pause icon. */
    public static void setPlayIcon(int isPaused, ImageView imageView, int color) {
        int icon = isPaused == 1 ? R.drawable.ic_player_play : R.drawable.ic_player_pause;
        imageView.setImageDrawable(getTintedDrawable(imageView.getContext(), icon, color));
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A copy of the drawable, so tinting it leaves other users of the resource alone. */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * Shows shuffle (mode 3) and repeat one (mode 1) as on or off: an option that is on gets the
     * theme colour behind a white icon and label.
     */
    public static void bindShuffleRepeat(int shuffleMode, int repeatMode, ImageView imgShuffle, ImageView imgRepeat,
                                         LinearLayout linearShuffle, LinearLayout linearRepeat, TextView txtShuffle, TextView txtRepeat) {
        showOption(shuffleMode == 3, imgShuffle, txtShuffle, linearShuffle);
        showOption(repeatMode == 1, imgRepeat, txtRepeat, linearRepeat);
    }

    /** Turns shuffle on (3) or off (4), keeps it under KEY_SHUFFLE and shows it. */
    public static void toggleShuffle(ImageView imageView, TextView textView, LinearLayout layout, Context context) {
        MediaService.shuffleMode = MediaService.shuffleMode == 3 ? 4 : 3;
        AppSettings.getInstance(context).preferences.edit().putInt("KEY_SHUFFLE", MediaService.shuffleMode).apply();
        showOption(MediaService.shuffleMode == 3, imageView, textView, layout);
    }

    /** Turns repeat one on (1) or off (0), keeps it under KEY_REPEAT and shows it. */
    public static void toggleRepeat(ImageView imageView, TextView textView, LinearLayout layout, Context context) {
        MediaService.repeatMode = MediaService.repeatMode == 1 ? 0 : 1;
        AppSettings.getInstance(context).preferences.edit().putInt("KEY_REPEAT", MediaService.repeatMode).apply();
        showOption(MediaService.repeatMode == 1, imageView, textView, layout);
    }

    private static void showOption(boolean on, ImageView imageView, TextView textView, LinearLayout layout) {
        int color = ThemeManager.getInstance().getThemeColor();
        layout.setBackgroundColor(on ? color : Color.TRANSPARENT);
        imageView.setColorFilter(on ? Color.WHITE : color);
        textView.setTextColor(on ? Color.WHITE : color);
    }
}
