package com.valvavik.iphone.music.player.imusic.widget.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvavik.iphone.music.player.imusic.widget.swipeback.core.SwipeBackHelper;

/**
 * Holds one screen's content and lets the user drag it away from the edge named by the direction
 * mode ({@link #FROM_TOP}: pulled down). While dragging, the listener gets the share dragged; on
 * release the content leaves if it was dragged past a third of its size, else it springs back,
 * and the listener is told which. A fragment whose content left is closed by
 * {@link SwipeBackHelper}.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int FROM_LEFT = 1;
    public static final int FROM_RIGHT = 2;
    public static final int FROM_TOP = 4;
    public static final int FROM_BOTTOM = 8;
    private static final float CLOSE_FRACTION = 0.3f;

    /**
     * Told of a swipe. Each call has two names, for listeners written against either; implement
     * one of each pair.
     */
    public interface SwipeBackListener {
        /** While the content moves: delta is the share of its size dragged, progress the share of the way to closing. */
        default void onSwipeDelta(View content, float delta, float progress) {
            onSwipeEdge(content, delta, progress);
        }

        /** After a release, once the content has left (completed) or sprung back. */
        default void onSwipeStateChanged(View content, boolean isCompleted) {
            onSwipeFinished(content, isCompleted);
        }

        default void onSwipeEdge(View content, float delta, float progress) {
        }

        default void onSwipeFinished(View content, boolean isCompleted) {
        }
    }

    private final int touchSlop;
    private final float edgeSize;
    private int directionMode = FROM_LEFT;
    private boolean swipeFromEdge;
    private int maskAlpha = 125;
    private SwipeBackListener listener;
    private float downX;
    private float downY;
    private boolean dragging;
    private float offset;
    /** True while the listener is told of a move; a cancel then means the report closed the screen. */
    private boolean reporting;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = 24 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public void setDirectionMode(int directionMode) {
        this.directionMode = directionMode;
    }

    public void setSwipeBackListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    /** When true, a swipe starts only at the edge it comes from. */
    public void setSwipeFromEdge(boolean swipeFromEdge) {
        this.swipeFromEdge = swipeFromEdge;
    }

    /** Darkness (0-255) of the mask drawn behind the content while it is dragged. */
    public void setMaskAlpha(int maskAlpha) {
        this.maskAlpha = maskAlpha;
    }

    private boolean vertical() {
        return directionMode == FROM_TOP || directionMode == FROM_BOTTOM;
    }

    private int size() {
        return vertical() ? getHeight() : getWidth();
    }

    /** How far the finger moved toward the side the content leaves by. */
    private float along(MotionEvent event) {
        switch (directionMode) {
            case FROM_TOP:
                return event.getY() - downY;
            case FROM_BOTTOM:
                return downY - event.getY();
            case FROM_RIGHT:
                return downX - event.getX();
            default:
                return event.getX() - downX;
        }
    }

    private boolean startsDrag(MotionEvent event) {
        float moved = along(event);
        float across = vertical() ? Math.abs(event.getX() - downX) : Math.abs(event.getY() - downY);
        if (moved <= touchSlop || moved <= across || getChildCount() == 0) {
            return false;
        }
        if (swipeFromEdge) {
            float fromEdge = directionMode == FROM_TOP ? downY : directionMode == FROM_BOTTOM ? getHeight() - downY
                    : directionMode == FROM_RIGHT ? getWidth() - downX : downX;
            if (fromEdge > edgeSize) {
                return false;
            }
        }
        // Content that can still scroll that way scrolls first.
        return !canScrollBack(getChildAt(0), downX - getChildAt(0).getLeft(), downY - getChildAt(0).getTop());
    }

    private boolean canScrollBack(View view, float x, float y) {
        int direction = directionMode == FROM_TOP || directionMode == FROM_LEFT ? -1 : 1;
        if (vertical() ? view.canScrollVertically(direction) : view.canScrollHorizontally(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollBack(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || startsDrag(event);
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || startsDrag(event);
                if (dragging) {
                    moveTo(Math.max(0, Math.min(size(), along(event))));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A swipe whose report has closed the screen (its view is being removed)
                    // reports nothing more.
                    if (!reporting) {
                        settle(offset > size() * CLOSE_FRACTION);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float offset) {
        this.offset = offset;
        View content = getChildAt(0);
        float sign = directionMode == FROM_TOP || directionMode == FROM_LEFT ? 1 : -1;
        if (vertical()) {
            content.setTranslationY(sign * offset);
        } else {
            content.setTranslationX(sign * offset);
        }
        invalidate();
        if (listener != null && size() > 0) {
            float delta = offset / size();
            reporting = true;
            try {
                listener.onSwipeDelta(content, delta, Math.min(1f, delta / CLOSE_FRACTION));
            } finally {
                reporting = false;
            }
        }
    }

    /** Moves the content out, or back, then reports how the swipe ended. */
    private void settle(final boolean close) {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, close ? size() : 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onSwipeStateChanged(getChildAt(0), close);
                }
                if (close) {
                    SwipeBackHelper.getInstance().onSwipedAway(SwipeBackLayout.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (offset > 0) {
            canvas.drawARGB(maskAlpha, 0, 0, 0);
        }
        super.dispatchDraw(canvas);
    }
}
