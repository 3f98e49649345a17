/*
 * Feeds chart songs to a ViewPager as card pages and serves as the CardSource that
 * CardPageListener reads. The songs list decides the page count and what each page shows. A
 * parallel cards list holds the CardView for each position while its page exists and null
 * otherwise. instantiateItem writes into an existing slot, so addPlaceholder must have been called
 * once per song before pages are built. Tapping a card's artwork sends the song and the whole list
 * to the playback controller.
 */
package com.valvavik.iphone.music.player.imusic.ui.browse.cards;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.PlaySongListener;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardSource {

    /**
     * Public and read by getCount, bindSong and the click handler, so changes here change the page
     * count.
     */
    public ArrayList<Song> songs = new ArrayList<>();

    /**
     * Indexed like songs; a null entry means the page is not built at the moment.
     */
    private List<CardView> cards;
    private float baseElevation;
    private PlaySongListener playbackController;

    public CardPagerAdapter() {
        cards = new ArrayList<>();
    }

    public void addSongs(ArrayList<Song> songs) {
        if (songs != null) {
            this.songs.addAll(songs);
        }
    }

    /**
     * Adds an empty slot so that instantiateItem and getCard can index this position.
     */
    public void addPlaceholder() {
        cards.add(null);
    }

    @Override
    public float getElevation() {
        return this.baseElevation;
    }

    // Inflates and binds the card page for the given position.
    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View page = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chart_card, viewGroup, false);
        viewGroup.addView(page);
        CardView cardView = (CardView) page.findViewById(R.id.btn_crash);
        bindSong(songs.get(position), page, position);
        // Zero stands for not captured yet, so the first card's layout elevation becomes the base
        // that CardPageListener multiplies.
        if (this.baseElevation == 0.0f) {
            this.baseElevation = cardView.getCardElevation();
        }
        // Allows the 8 × base peak the listener reaches (base + 7 × base) without clipping the
        // shadow.
        cardView.setMaxCardElevation(this.baseElevation * 8.0f);
        // List.set throws IndexOutOfBoundsException unless a placeholder already fills this
        // position.
        this.cards.set(position, cardView);
        return page;
    }

    // Removes the page view and forgets its card.
    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView((View) obj);
        // Clearing the slot makes getCard return null, so the listener skips pages that were
        // removed.
        this.cards.set(position, null);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The page view itself is the key object that instantiateItem returns.
        return view == obj;
    }

    // Item count of the pager and of the card source.
    @Override
    public int getCount() {
        return this.songs.size();
    }

    @Override
    public CardView getCard(int i) {
        // The listener checks indexes against the songs count, so cards must be at least as long
        // as songs or this get throws.
        return this.cards.get(i);
    }

    public void setPlaybackController(PlaySongListener playbackController) {
        this.playbackController = playbackController;
    }

    /**
     * Any exception while binding, such as a song with no user, is printed and the page keeps
     * whatever was set before it.
     */
    private void bindSong(final Song song, View view, final int position) {
        RoundedImageView roundedImageView;
        try {
            roundedImageView = (RoundedImageView) view.findViewById(R.id.progress_horizontal);
            TextView titleText = (TextView) view.findViewById(R.id.txt_song_title);
            TextView artistText = (TextView) view.findViewById(R.id.txt_song_artist);
            roundedImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs at tap time, outside the try block, so setPlaybackController must have
                    // been called before a card is tapped.
                    CardPagerAdapter.this.playbackController.playSong(song, position, "TYPE_ALL_SONGNew & Hot", -1, CardPagerAdapter.this.songs);
                }
            });
            // Null or empty artwork URLs get the placeholder drawable instead of a load.
            if (song.getArtwork_url() == null || song.getArtwork_url().isEmpty()) {
                roundedImageView.setImageResource(R.drawable.ic_playlist_placeholder);
            } else {
                // String.replace swaps every occurrence of "large" in the URL for "t500x500"
                // before the load.
                ImageLoader.loadArtwork(roundedImageView.getContext(), song.getArtwork_url().replace("large", "t500x500"), song.getArtistSong(), roundedImageView, R.drawable.ic_playlist_placeholder);
            }
            artistText.setText(song.user.username);
            artistText.setTextColor(ThemeManager.getInstance().getSecondaryTextColor());
            titleText.setText(song.getTitle());
            titleText.setTextColor(ThemeManager.getInstance().getPrimaryTextColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
