/*
 * Emphasises the card nearest the centre of a ViewPager while the user swipes between pages. The
 * constructor registers this object as the pager's page-change listener, so onPageScrolled runs on
 * every scroll step. Cards and the base elevation are read through CardSource, and cards not
 * currently built come back as null and are skipped. The enlarged flag decides whether cards are
 * scaled as well as raised, and setEnlarged animates the current card when the flag flips. The
 * selection, scroll-state and page-transform callbacks do nothing.
 */
package com.valvavik.iphone.music.player.imusic.ui.browse.cards;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class CardPageListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager pager;
    private CardSource cards;
    private boolean enlarged;
    /**
     * Offset from the previous scroll step, compared with the new one to tell which way the user
     * is dragging.
     */
    private float lastOffset;

    public CardPageListener(ViewPager pager, CardSource cards) {
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        this.cards = cards;
    }

    @Override
    public void onPageSelected(int state) {
    }

    // Scales and raises the cards between the two visible positions while scrolling.
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float elevation = this.cards.getElevation();
        int currentPosition;
        int nextPosition;
        float offset;
        // A falling offset means the drag is heading back to position, so the card at position + 1
        // is the one leaving and the offset is mirrored to keep rising from 0 to 1; for example,
        // lastOffset 0.6 and positionOffset 0.4 give current = position + 1 and offset 0.6.
        if (this.lastOffset > positionOffset) {
            currentPosition = position + 1;
            nextPosition = position;
            offset = 1.0f - positionOffset;
        } else {
            currentPosition = position;
            nextPosition = position + 1;
            offset = positionOffset;
        }
        // Both indexes must be below the item count; on the last page nextPosition equals the
        // count, so nothing changes and lastOffset keeps its old value.
        if (nextPosition <= this.cards.getCount() - 1 && currentPosition <= this.cards.getCount() - 1) {
            CardView card = this.cards.getCard(currentPosition);
            if (card != null) {
                if (this.enlarged) {
                    // The leaving card shrinks from 1.1 at offset 0 to 1.0 at offset 1.
                    float scale = (float) ((1.0f - offset) * 0.1 + 1.0);
                    card.setScaleX(scale);
                    card.setScaleY(scale);
                }
                // Elevation falls from 8 × base to base; with base 2 and offset 0.5 it is 2 × 7 ×
                // 0.5 + 2 = 9.
                card.setCardElevation(elevation * 7.0f * (1.0f - offset) + elevation);
            }
            card = this.cards.getCard(nextPosition);
            if (card != null) {
                if (this.enlarged) {
                    float scale = (float) (1.0 + 0.1 * offset);
                    card.setScaleX(scale);
                    card.setScaleY(scale);
                }
                // The arriving card mirrors this, rising from base to 8 × base, the same peak the
                // adapter allows with setMaxCardElevation.
                card.setCardElevation(elevation + 7.0f * elevation * offset);
            }
            this.lastOffset = positionOffset;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Animates only when the flag actually changes, scaling the current item's card to 1.1 or back
     * to 1.0; the flag is stored in every case so later scrolls scale or leave scale alone.
     */
    public void setEnlarged(boolean enlarge) {
        if (this.enlarged && !enlarge) {
            CardView card = this.cards.getCard(this.pager.getCurrentItem());
            if (card != null) {
                card.animate().scaleY(1.0f);
                card.animate().scaleX(1.0f);
            }
        } else if (!this.enlarged && enlarge) {
            CardView card2 = this.cards.getCard(this.pager.getCurrentItem());
            if (card2 != null) {
                card2.animate().scaleY(1.1f);
                card2.animate().scaleX(1.1f);
            }
        }
        this.enlarged = enlarge;
    }

    @Override
    public void transformPage(View view, float f) {
    }
}
