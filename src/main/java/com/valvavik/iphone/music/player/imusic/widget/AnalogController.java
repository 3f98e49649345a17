/*
 * Draws a knob whose arc and touch handling share one geometry. centerY and radius reserve two
 * text heights at the bottom for the label, onDraw maps progress 1–19 onto a 270-degree arc
 * starting at 135 degrees, and onTouchEvent maps the finger's angle back to a step. setProgress
 * clamps and redraws without calling the listener; only a touch that changes the step calls it.
 */
package com.valvavik.iphone.music.player.imusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The equalizer's round knob (bass boost, 3D). It turns through 270 degrees, from lower left
 * clockwise to lower right, in steps 1 to 19; the label is written under it. Turning it with the
 * finger reports each new step to the listener.
 */
public class AnalogController extends View {
    /**
     * The range from 1 to 19 gives 18 intervals of 15 degrees each (270 / 18).
     */
    static final int MIN = 1;
    static final int MAX = 19;
    /**
     * Canvas angles run clockwise from three o'clock, so 135 is lower left and 135 + 270 = 405
     * ends at lower right.
     */
    private static final float START = 135f;
    private static final float SWEEP = 270f;

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private OnProgressChangedListener listener;
    /**
     * Starts at the minimum, which draws an empty progress arc.
     */
    private int progress = MIN;
    private String label = "";
    private int labelColor = Color.GRAY;
    private int progressColor = Color.rgb(0xFA, 0x2D, 0x48);

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 0 becomes 1 and 25 becomes 19.
        this.progress = Math.max(MIN, Math.min(MAX, progress));
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setColorLabel(int color) {
        labelColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float centerY() {
        // The knob area is the height less two text sizes; its middle is, for example, (200 - 2 ×
        // 20) / 2 = 80.
        return (getHeight() - paint.getTextSize() * 2) / 2f;
    }

    private float radius() {
        // 85% of half the smaller side of that area leaves room for the r/8 stroke and keeps the
        // knob off the label.
        return Math.min(getWidth(), getHeight() - paint.getTextSize() * 2) / 2f * 0.85f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = centerY();
        float r = radius();
        arc.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 8);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(arc, START, SWEEP, false, paint);
        paint.setColor(progressColor);
        // Progress 10 sweeps 270 × 9 / 18 = 135 degrees; at 1 the sweep is 0 and only the grey
        // track shows.
        canvas.drawArc(arc, START, SWEEP * (progress - MIN) / (MAX - MIN), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, r * 0.7f, paint);
        paint.setColor(labelColor);
        // The label's baseline sits half a text size above the bottom, inside the reserved strip.
        canvas.drawText(label, cx, getHeight() - paint.getTextSize() / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Angle of the finger around the centre, clockwise from the knob's lowest step.
            double angle = Math.toDegrees(Math.atan2(event.getY() - centerY(), event.getX() - getWidth() / 2f));
            // Adding 720 keeps the remainder positive. A finger straight below the centre gives
            // atan2 90, and (90 - 135 + 720) % 360 = 315, which lies in the gap; a finger straight
            // left gives 180 → 45 → step 1 + round(45 / 270 × 18) = 4.
            double turned = (angle - START + 720) % 360;
            // The gap at the bottom, between the last and the first step, turns nothing.
            if (turned <= SWEEP) {
                // Rounds to the nearest step, so turned 270 gives 19 and turned 7 gives 1.
                int step = MIN + (int) Math.round(turned / SWEEP * (MAX - MIN));
                if (step != progress) {
                    setProgress(step);
                    if (listener != null) {
                        listener.onProgressChanged(step);
                    }
                }
            }
        }
        // Returns true for every action, UP included, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
