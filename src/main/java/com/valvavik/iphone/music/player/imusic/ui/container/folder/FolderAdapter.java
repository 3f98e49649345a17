/*
 * Shows a list of SongCollection folders in a RecyclerView: setItems replaces the backing list and
 * refreshes it, onCreateViewHolder inflates item_folder rows through createFolderViewHolder, and
 * onBindViewHolder fills them through bindItem. Row clicks go to the single ItemClickListener set
 * with setListener.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.folder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.SongCollection;
import com.valvavik.iphone.music.player.imusic.ui.container.folder.viewholder.FolderViewHolder;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderViewHolder>{
    public ArrayList<SongCollection> items = new ArrayList<>();
    private ItemClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_folder, parent, false );
        return new FolderViewHolder( view );
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The click handler captures the item and position as they were at bind time, and the listener
     * receives both.
     */
    public void bindItem(FolderViewHolder h, final int position) {
        final SongCollection item = items.get( position );
        h.bindFolder( item );

        h.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is assigned only by setListener, so it must be set before any row can
                // be clicked.
                listener.onItemClick( item, position );
            }
        } );
    }

    public void setItems(ArrayList<SongCollection> collections) {
        // A null list is ignored and leaves the current items on screen; an empty list clears
        // them.
        if (collections == null) return;

        items.clear();
        items.addAll( collections );
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(SongCollection folder, int position);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder( parent, viewType );
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        bindItem( holder, position );
    }
}
