/*
 * Feeds a list of Theme items into a RecyclerView, one ThemeViewHolder per item, and reports taps
 * to a listener. The list is the caller's own object, so the caller edits it and calls
 * notifyDataSetChanged; getItemCount and bindThemeViewHolder read it live.
 */
package com.valvavik.iphone.music.player.imusic.ui.themes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.Theme;
import com.valvavik.iphone.music.player.imusic.ui.themes.adapter.viewholder.ThemeViewHolder;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter {

    private ArrayList<Theme> themes;
    private OnThemeClickListener listener;

    public ThemeAdapter(ArrayList<Theme> themes) {
        this.themes = themes;
    }


    @Override
    public int getItemCount() {
        return themes.size();
    }

    public interface OnThemeClickListener {
        void onThemeClick(Theme theme, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored; every item uses the item_theme layout.
        return createThemeViewHolder(viewGroup, i);
    }

    public ThemeViewHolder createThemeViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the view layout params, which
        // ThemeViewHolder needs to set its height; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindThemeViewHolder((ThemeViewHolder) viewHolder, i);
    }

    public void bindThemeViewHolder(final ThemeViewHolder holder, final int position) {
        final Theme theme = themes.get(position);
        holder.bind(theme);
        // A new click listener is set on every bind, capturing this item's theme and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onThemeClick(theme, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses so they trigger nothing else.
                return true;
            }
        });
    }

    public void setOnThemeClickListener(OnThemeClickListener listener) {
        this.listener = listener;
    }
}
