/*
 * ItemTouchHelper calls this during gestures, and it allows vertical drags and horizontal swipes.
 * A move is reported only between holders of the same view type. Holders must implement
 * ItemTouchViewHolder to be told when a gesture grabs and releases them. Long-press dragging and
 * swiping are each switched on per instance by the constructor flags.
 */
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
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // START and END follow layout direction, so they are left and right in left-to-right
        // layouts and mirrored in right-to-left ones.
        int inputFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(inputFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Only items of the same view type may be swapped
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Returning true tells ItemTouchHelper the item now sits at the target position, so
        // dragging continues from there.
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The direction i is ignored, so a swipe either way dismisses the item.
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // At gesture end this is called with ACTION_STATE_IDLE and a null holder, so the cast is
        // done only for a drag or swipe.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ItemTouchViewHolder itemTouchHelperViewHolder =
                    (ItemTouchViewHolder) viewHolder;
            itemTouchHelperViewHolder.onItemSelected();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // This runs once the gesture and its animation finish. The cast throws ClassCastException
        // unless the holder implements ItemTouchViewHolder.
        ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
        itemViewHolder.onItemClear();
    }
}
