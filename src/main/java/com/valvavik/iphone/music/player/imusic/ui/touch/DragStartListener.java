/*
 * Callback that starts a drag for a given RecyclerView holder.
 */
package com.valvavik.iphone.music.player.imusic.ui.touch;

import android.support.v7.widget.RecyclerView;

public interface DragStartListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
