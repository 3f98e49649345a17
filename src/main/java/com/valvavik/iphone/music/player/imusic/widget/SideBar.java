/*
 * Draws the 27 LETTERS in equal rows over the view's height and maps a touch's y onto the same
 * rows. touched holds the highlighted row: onDraw colours by it, and the touch handler reports a
 * letter only when the row differs from it. Any action other than down or move clears the
 * highlight.
 */
package com.valvavik.iphone.music.player.imusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index down the side of the song list. Touching or sliding over it reports each letter
 * the finger reaches, once per letter; "#" stands for titles that start with no letter.
 */
public class SideBar extends View {
    /**
     * This order sets both the drawn rows and the touch rows, with "#" last at the bottom.
     */
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface SideBarListener {
        void onTouchingLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SideBarListener listener;
    /**
     * -1 means no row is highlighted; no loop index in onDraw matches it.
     */
    private int touched = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setFakeBoldText(true);
    }

    public void setOnTouchingLetterChangedListener(SideBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The letter under the finger is drawn darker than the rest.
            paint.setColor(i == touched ? Color.rgb(0xC4, 0x1A, 0x30) : Color.rgb(0xFA, 0x2D, 0x48));
            // Centres each letter in its row: ascent is negative, so (row - ascent - descent) / 2
            // puts the baseline half a glyph height below the row's middle.
            canvas.drawText(LETTERS[i], getWidth() / 2f, row * i + (row - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, a height of 540 gives 20-pixel rows, and y 45 → 45 / 540 × 27 =
                // 2.25 → "C".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                // Clamped, since a finger dragged above or below the view reports a y outside it.
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != touched) {
                    touched = index;
                    invalidate();
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                return true;
            default:
                // The reset also means that touching the same letter again after lifting reports
                // it again.
                touched = -1;
                invalidate();
                return true;
        }
    }
}
