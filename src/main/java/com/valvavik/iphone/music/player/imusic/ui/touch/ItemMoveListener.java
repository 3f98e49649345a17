/*
 * Receives moves as from/to adapter positions, and swipe dismissals.
 */
package com.valvavik.iphone.music.player.imusic.ui.touch;

public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
