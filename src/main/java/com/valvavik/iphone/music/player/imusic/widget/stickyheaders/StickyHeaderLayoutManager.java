package com.valvavik.iphone.music.player.imusic.widget.stickyheaders;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays the rows of a {@link SectionedAdapter} out in one column and keeps the header of the
 * section at the top pinned there while its rows scroll under it; the next section's header
 * pushes it up and out. Each layout and scroll places the rows again from the first one shown.
 */
public class StickyHeaderLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    private SectionedAdapter adapter;
    /** Adapter position of the row at the top, and its top edge below the top padding (0 or less). */
    private int firstPosition;
    private int firstTop;
    /** The pinned header, and whether it stands above its own row's place. */
    private View header;
    private boolean headerMoved;
    private int scrollTarget = RecyclerView.NO_POSITION;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        adapter = (SectionedAdapter) view.getAdapter();
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        adapter = (SectionedAdapter) newAdapter;
        firstPosition = 0;
        firstTop = 0;
        removeAllViews();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        layout(recycler, state, 0);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return layout(recycler, state, dy);
    }

    @Override
    public void scrollToPosition(int position) {
        firstPosition = position;
        firstTop = 0;
        requestLayout();
    }

    @Override
    public void startSmoothScroll(RecyclerView.SmoothScroller smoothScroller) {
        scrollTarget = smoothScroller.getTargetPosition();
        super.startSmoothScroll(smoothScroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return new PointF(0, targetPosition < firstPosition ? -1 : 1);
    }

    @Override
    public View findViewByPosition(int position) {
        // A header pinned away from its own place is not where a scroll to it must end.
        View view = super.findViewByPosition(position);
        return view == header && headerMoved ? null : view;
    }

    /** Places the rows scrolled by dy and returns how far they moved. */
    private int layout(RecyclerView.Recycler recycler, RecyclerView.State state, int dy) {
        detachAndScrapAttachedViews(recycler);
        header = null;
        int count = state.getItemCount();
        if (count == 0 || adapter == null) {
            firstPosition = 0;
            firstTop = 0;
            recycleScrap(recycler);
            return 0;
        }
        SparseArray<View> views = new SparseArray<>();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        firstPosition = Math.min(firstPosition, count - 1);
        firstTop -= dy;
        int shift = 0;
        // The first row is the one across the top edge.
        while (firstTop > 0 && firstPosition > 0) {
            firstTop -= rowHeight(--firstPosition, views, recycler);
        }
        while (firstPosition < count - 1 && firstTop + rowHeight(firstPosition, views, recycler) <= 0) {
            firstTop += rowHeight(firstPosition++, views, recycler);
        }
        // No gap below the last row, then none above the first.
        int bottom = firstTop;
        for (int pos = firstPosition; pos < count && bottom < height; pos++) {
            bottom += rowHeight(pos, views, recycler);
        }
        if (bottom < height) {
            shift += height - bottom;
            firstTop += height - bottom;
            while (firstTop > 0 && firstPosition > 0) {
                firstTop -= rowHeight(--firstPosition, views, recycler);
            }
        }
        if (firstPosition == 0 && firstTop > 0) {
            shift -= firstTop;
            firstTop = 0;
        }

        int section = adapter.getSectionForPosition(firstPosition);
        int headerPosition = adapter.hasHeader(section) ? adapter.getSectionHeaderPosition(section) : -1;
        ArrayList<View> shown = new ArrayList<>();
        int top = firstTop;
        int nextHeaderTop = Integer.MAX_VALUE;
        for (int pos = firstPosition; pos < count && top < height; pos++) {
            int h = rowHeight(pos, views, recycler);
            if (pos != headerPosition) {
                place(views.get(pos), top, h);
                shown.add(views.get(pos));
                if (nextHeaderTop == Integer.MAX_VALUE && adapter.getItemViewType(pos) == SectionedAdapter.TYPE_HEADER) {
                    nextHeaderTop = top;
                }
            }
            top += h;
        }
        int naturalTop = headerPosition == firstPosition ? firstTop : Integer.MIN_VALUE;
        // A smooth scroll to this header must meet it where it really is: above the rows it is
        // not shown, and on the top row it is not pinned.
        boolean seeking = isSmoothScrolling() && scrollTarget == headerPosition;
        if (headerPosition >= 0 && !(seeking && naturalTop == Integer.MIN_VALUE)) {
            int h = rowHeight(headerPosition, views, recycler);
            header = views.get(headerPosition);
            int headerTop = seeking ? naturalTop : Math.min(0, nextHeaderTop - h);
            headerMoved = headerTop != naturalTop;
            // Attached again as the last child, so it is drawn over the rows.
            detachView(header);
            attachView(header);
            place(header, headerTop, h);
            shown.add(header);
        }
        for (int i = 0; i < views.size(); i++) {
            if (!shown.contains(views.valueAt(i))) {
                removeAndRecycleView(views.valueAt(i), recycler);
            }
        }
        recycleScrap(recycler);
        return dy - shift;
    }

    /** Height of a row with its margins; the row's view is added and measured on first use. */
    private int rowHeight(int position, SparseArray<View> views, RecyclerView.Recycler recycler) {
        View view = views.get(position);
        if (view == null) {
            view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            views.put(position, view);
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    private void place(View view, int top, int height) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = getPaddingLeft();
        int y = getPaddingTop() + top;
        layoutDecoratedWithMargins(view, left, y,
                left + getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin, y + height);
    }

    private static void recycleScrap(RecyclerView.Recycler recycler) {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
