/*
 * Receives taps and long presses on list items by adapter position.
 */
package com.valvavik.iphone.music.player.imusic.ui;

public interface ItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
