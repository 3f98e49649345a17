package com.valvavik.iphone.music.player.imusic.ui.browse.cards;

import android.support.v7.widget.CardView;

public interface CardSource {

    // Number of cards; shares its name with the pager adapter's item count.
    int getCount();

    /**
     * May return null for a position whose page is not currently built.
     */
    CardView getCard(int position);

    float getElevation();

}
