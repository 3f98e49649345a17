package com.valvavik.iphone.music.player.imusic.image;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvavik.iphone.music.player.imusic.R;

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
}
