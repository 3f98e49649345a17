/*
 * Feeds a RecyclerView with artist rows from its own list, inflating item_artist into
 * ArtistViewHolder. Each bind attaches click and long-click handlers that report the artist, its
 * position and the list type to one ArtistItemListener. setArtists replaces the list and refreshes
 * every row, and no sorting is offered.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.artist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.ui.container.artist.viewholder.ArtistViewHolder;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistViewHolder> {

  private ArrayList<Artist> artists = new ArrayList<>();
  /**
   * Public, so it can be assigned directly as well as through setListener. It must be set before
   * any row is tapped, because the handlers call it without a null check.
   */
  public ArtistItemListener listener;
  private int listType;

  public ArtistAdapter(int listType) {
    this.listType = listType;
  }

  @Override
  public ArtistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_artist, viewGroup, false);
    return new ArtistViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ArtistViewHolder artistViewHolder, int i) {
    bindArtist(artistViewHolder, i);
  }

  @Override
  public int getItemCount() {
    return artists.size();
  }

  public void setListener(ArtistItemListener listener) {
    this.listener = listener;
  }

  public void bindArtist(ArtistViewHolder holder, int position) {
    final Artist artist = artists.get(position);
    holder.bind(artist);
    // position is the index at bind time; setArtists rebinds every row, so the captured positions
    // stay current.
    holder.itemView.setOnClickListener(view -> listener.onItemClick(artist, position, listType));
    holder.itemView.setOnLongClickListener(view -> {
      listener.onItemLongClick(artist, position);
      // Returning false leaves the long press unconsumed, so the normal click handling may still
      // follow.
      return false;
    });
  }

  /**
   * A null argument is ignored and the current rows stay. Otherwise entries are copied in, and an
   * empty list clears every row.
   */
  public void setArtists(ArrayList<Artist> data) {
    if (data != null) {
      artists.clear();
      artists.addAll(data);
      notifyDataSetChanged();
    }
  }

  public interface ArtistItemListener {

    void onItemClick(Artist artist, int position, int listType);

    void onItemLongClick(Artist artist, int position);
  }
}
