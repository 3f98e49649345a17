/*
 * Shows a list of TextHolder entries as single text rows and reports each tap by row position to
 * one listener. setItems copies the given list into the adapter's own list and redraws every row,
 * and bindItem fills a row and attaches its click handler. A listener must be set with
 * setClickListener before any row is tapped, because the handler calls it directly.
 */
package com.valvavik.iphone.music.player.imusic.ui.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.TextHolder;
import com.valvavik.iphone.music.player.imusic.ui.search.adapter.viewholder.RecentViewHolder;

import java.util.ArrayList;

public class RecentAdapter extends RecyclerView.Adapter<RecentViewHolder> {

    /**
     * The adapter owns this list and backs every row with it; setItems replaces its contents,
     * never the reference.
     */
    public ArrayList<TextHolder> items = new ArrayList<>();
    private OnRecentClickListener clickListener;

    @Override
    public RecentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false);
        return new RecentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setClickListener(OnRecentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindItem(RecentViewHolder holder, final int position) {
        holder.bind(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is passed on, so the listener looks the entry
                // up in its own data.
                clickListener.onItemClick(position);
            }
        });
    }

    public void setItems(ArrayList<TextHolder> items) {
        // A null list is ignored and the current rows stay on screen; an empty list clears them.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }


    public interface OnRecentClickListener {
        void onItemClick(int position);
    }
}
