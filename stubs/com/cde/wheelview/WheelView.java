// Stand-in for the wheel picker library that the app uses under the package com.cde.wheelview:
// a small working replacement with the members the app calls.
package com.cde.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items, five rows high. The item in the middle row is the selected one;
 * dragging turns the wheel row by row, and on release it rests on the nearest item.
 */
public class WheelView extends View {
    private static final int ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private List<String> items = new ArrayList<>();
    private int selected;
    /** How far the wheel is turned past the selected item, in pixels, under half a row. */
    private float offset;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(rowHeight / 2);
    }

    public void setItems(List<String> items) {
        this.items = items;
        selected = 0;
        offset = 0;
        invalidate();
    }

    public List<String> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, middle - rowHeight / 2, getWidth(), middle - rowHeight / 2, paint);
        canvas.drawLine(0, middle + rowHeight / 2, getWidth(), middle + rowHeight / 2, paint);
        for (int i = 0; i < items.size(); i++) {
            float y = middle + (i - selected) * rowHeight - offset;
            if (Math.abs(y - middle) <= middle + rowHeight) {
                paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
                canvas.drawText(items.get(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up brings the later items to the middle.
                offset += lastY - event.getY();
                lastY = event.getY();
                while (offset > rowHeight / 2 && selected < items.size() - 1) {
                    selected++;
                    offset -= rowHeight;
                }
                while (offset < -rowHeight / 2 && selected > 0) {
                    selected--;
                    offset += rowHeight;
                }
                offset = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, offset));
                break;
            default:
                offset = 0;
                break;
        }
        invalidate();
        return true;
    }
}
