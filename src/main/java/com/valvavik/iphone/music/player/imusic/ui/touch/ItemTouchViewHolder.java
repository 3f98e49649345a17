/*
 * Holder hooks for when a drag or swipe grabs and releases an item.
 */
package com.valvavik.iphone.music.player.imusic.ui.touch;

public interface ItemTouchViewHolder {

    void onItemSelected();

    void onItemClear();
}
