/*
 * Shows genre ValueHolders as text rows in a RecyclerView. onCreateViewHolder and onBindViewHolder
 * only forward to createHolder and bindHolder. Each holder is handed the click listener when it is
 * created, and setGenres replaces the whole list and redraws.
 */
package com.valvavik.iphone.music.player.imusic.ui.browse.cards;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.ValueHolder;
import com.valvavik.iphone.music.player.imusic.ui.ItemClickListener;
import com.valvavik.iphone.music.player.imusic.ui.library.adapter.viewholder.StringViewHolder;

import java.util.ArrayList;

public class GenreAdapter extends RecyclerView.Adapter {

    /**
     * Public so GenresFragment can look up the tapped genre by position.
     */
    public ArrayList<ValueHolder> genres = new ArrayList<>();
    private ItemClickListener listener;

    // Creates a view holder.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    // Binds a view holder.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so this cast holds.
        bindHolder((StringViewHolder) holder, position);
    }

    // Item count.
    @Override
    public int getItemCount() {
        return this.genres.size();
    }

    public void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public StringViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_row, parent, false);
        // Passes whatever listener is set right now, so setListener must run before rows are
        // created for taps to reach it.
        return new StringViewHolder(view, this.listener);
    }

    public void bindHolder(StringViewHolder holder, int position) {
        holder.bindItem(this.genres.get(position));
    }

    /**
     * The list is cleared before the copy, so passing this adapter's own genres list would leave
     * it empty; a null list makes addAll throw.
     */
    public void setGenres(ArrayList<ValueHolder> genres) {
        this.genres.clear();
        this.genres.addAll(genres);
        notifyDataSetChanged();
    }
}
