package com.valvavik.iphone.music.player.imusic.ui.touch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

// Forwards item moves and swipes of a RecyclerView to an ItemMoveListener.
public class SimpleItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener listener;
    private boolean swipeEnabled;
    private boolean longPressDragEnabled;

    public SimpleItemTouchCallback(ItemMoveListener listener, boolean swipeEnabled,
                                   boolean longPressDragEnabled) {
        super();
        this.listener = listener;
        this.swipeEnabled = swipeEnabled;
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public boolean b() {
        return longPressDragEnabled;
    }

    @Override
    public boolean a() {
        return swipeEnabled;
    }

    @Override
    public int a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag is vertical only. Swipe goes to either horizontal side, and START and END follow
        // layout direction.
        int inputFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return b(inputFlags, swipeFlags);
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Only items of the same view type may be swapped
        if (viewHolder.h() != target.h()) {
            return false;
        }
        listener.onItemMove(viewHolder.e(), target.e());
        return true;
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int i) {
        // Swipe direction is ignored, so a swipe either way dismisses.
        listener.onItemDismiss(viewHolder.e());
    }

    @Override
    public void b(RecyclerView.ViewHolder viewHolder, int actionState) {
        // In the idle state the view holder can be null, so the cast happens only for an active
        // drag or swipe.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ItemTouchViewHolder itemTouchHelperViewHolder =
                    (ItemTouchViewHolder) viewHolder;
            itemTouchHelperViewHolder.onItemSelected();
        }

        super.b(viewHolder, actionState);
    }

    @Override
    public void d(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.d(recyclerView, viewHolder);
        // Every holder reaching here must implement ItemTouchViewHolder, or the cast throws
        // ClassCastException.
        ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
        itemViewHolder.onItemClear();
    }
}
