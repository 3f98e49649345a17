package com.valvavik.iphone.music.player.imusic.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvavik.iphone.music.player.imusic.widget.blur.algorithm.DefaultBlurAlgorithm;

/**
 * A frame whose background is a blurred copy of what lies under it in a root view (the mini
 * player over the screen). Set up as
 * {@code setupWith(root).windowBackground(drawable).blurAlgorithm(algorithm).blurRadius(radius)}.
 * Each time it is drawn it paints the window background and the root, itself left out, at an
 * eighth of the size, blurs that and draws it scaled back up under its children.
 */
public class BlurView extends FrameLayout {
    private static final float SCALE = 8f;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] location = new int[2];
    private final int[] rootLocation = new int[2];
    private ViewGroup root;
    private Drawable windowBackground;
    private DefaultBlurAlgorithm algorithm;
    private float radius = 16f;
    private Bitmap bitmap;
    private boolean capturing;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The view whose content is blurred. */
    public BlurView setupWith(ViewGroup root) {
        this.root = root;
        invalidate();
        return this;
    }

    /** Painted under the root's content, where the root has no background of its own. */
    public BlurView windowBackground(Drawable windowBackground) {
        this.windowBackground = windowBackground;
        return this;
    }

    public BlurView blurAlgorithm(DefaultBlurAlgorithm algorithm) {
        this.algorithm = algorithm;
        invalidate();
        return this;
    }

    /** The blur radius in pixels of the view. */
    public BlurView blurRadius(float radius) {
        this.radius = radius;
        invalidate();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) {
            // The root is being painted for the blur: this view stays out of its own picture.
            return;
        }
        if (root != null && algorithm != null && getWidth() > 0 && getHeight() > 0) {
            drawBlurred(canvas);
        }
        super.draw(canvas);
    }

    private void drawBlurred(Canvas canvas) {
        int w = Math.max(1, (int) (getWidth() / SCALE));
        int h = Math.max(1, (int) (getHeight() / SCALE));
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(0);
        Canvas internal = new Canvas(bitmap);
        getLocationInWindow(location);
        root.getLocationInWindow(rootLocation);
        internal.scale(1 / SCALE, 1 / SCALE);
        internal.translate(-location[0], -location[1]);
        if (windowBackground != null) {
            windowBackground.draw(internal);
        }
        internal.translate(rootLocation[0], rootLocation[1]);
        capturing = true;
        try {
            root.draw(internal);
        } finally {
            capturing = false;
        }
        algorithm.blur(bitmap, radius / SCALE);
        canvas.save();
        canvas.scale(SCALE, SCALE);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }
}
