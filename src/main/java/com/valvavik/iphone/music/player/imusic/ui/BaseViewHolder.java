/*
 * A RecyclerView holder whose constructor calls the subclass's initViews. With a listener, it
 * forwards item taps and long presses to ItemClickListener by adapter position.
 */
package com.valvavik.iphone.music.player.imusic.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected ItemClickListener listener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // initViews runs inside the superclass constructor, before the subclass's own field
        // initializers.
        initViews();
    }

    public BaseViewHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        initViews();
        this.listener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseViewHolder.this.listener != null) {
                    // The position is passed as it stands; getAdapterPosition returns -1
                    // (NO_POSITION) while the item is being removed or awaits layout.
                    BaseViewHolder.this.listener.onItemClick(getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (BaseViewHolder.this.listener != null) {
                    BaseViewHolder.this.listener.onItemLongClick(getAdapterPosition());
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    public abstract void initViews();
}
