package com.valvavik.iphone.music.player.imusic.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.valvavik.iphone.music.player.imusic.image.font.FontLoader;

/**
 * A text view in the app's iOS font (ios_11_medium.ttf, through FontLoader).
 */
public class AppleTextView extends AppCompatTextView {

    public AppleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontLoader.getTypeface(context, "ios_11_medium.ttf"));
    }
}
