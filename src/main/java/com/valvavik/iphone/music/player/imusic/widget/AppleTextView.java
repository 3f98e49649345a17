package com.valvavik.iphone.music.player.imusic.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view in the app's iOS font (assets/ios_11_medium.ttf).
 */
public class AppleTextView extends AppCompatTextView {

    public AppleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "ios_11_medium.ttf"));
    }
}
