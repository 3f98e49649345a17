/*
 * Feeds a RecyclerView with album rows from its own list: item_album is inflated into
 * AlbumViewHolder, and each bind attaches click and long-click handlers that report the album, its
 * position and the list type to one AlbumItemListener. setAlbums replaces the list and sortAlbums
 * reorders it in place, and both then refresh every row.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.album;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.ui.container.album.viewholder.AlbumViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {

  /**
   * Fixed at construction and passed back unchanged with every item click.
   */
  private int listType;
  /**
   * Owned by the adapter: setAlbums copies entries in rather than keeping the caller's list.
   */
  private ArrayList<Album> albums = new ArrayList<>();
  private AlbumItemListener listener;

  public AlbumAdapter(int listType) {
    this.listType = listType;
  }

  @Override
  public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.item_album, viewGroup, false);
    return new AlbumViewHolder(view);
  }

  @Override
  public void onBindViewHolder(AlbumViewHolder albumViewHolder, int i) {
    bindAlbum(albumViewHolder, i);
  }

  @Override
  public int getItemCount() {
    return albums.size();
  }

  public void setListener(AlbumItemListener listener) {
    this.listener = listener;
  }

  /**
   * setListener must run before any row is tapped, because both handlers call the listener without
   * a null check. position is the index at bind time, and setAlbums and sortAlbums rebind every
   * row, so the captured positions follow the current order.
   */
  public void bindAlbum(AlbumViewHolder holder, int position) {
    final Album album = albums.get(position);
    holder.bind(album);
    holder.itemView.setOnClickListener(view -> listener.onItemClick(album, position, listType));
    holder.itemView.setOnLongClickListener(view -> {
      listener.onItemLongClick(album, position);
      // Returning false leaves the long press unconsumed, so the view's normal click handling may
      // still follow.
      return false;
    });
  }

  /**
   * A null argument is ignored and the current rows stay; an empty list clears every row.
   */
  public void setAlbums(ArrayList<Album> data) {
    if (data != null) {
      albums.clear();
      albums.addAll(data);
      notifyDataSetChanged();
    }
  }

  public interface AlbumItemListener {

    void onItemClick(Album album, int position, int listType);

    void onItemLongClick(Album album, int position);
  }

  // 0 sorts by album name, 1 by artist, anything else by album name
  public void sortAlbums(int option) {
    Comparator<Album> comparator;
    switch (option) {
      case 0:
        comparator = new Comparator<Album>() {
          public int compare(Album a1, Album a2) {
            return a1.getName().compareToIgnoreCase(a2.getName());
          }
        };
        break;
      case 1:
        comparator = new Comparator<Album>() {
          public int compare(Album a1, Album a2) {
            return a1.getArtist().compareToIgnoreCase(a2.getArtist());
          }
        };
        break;
      default:
        comparator = new Comparator<Album>() {
          public int compare(Album a1, Album a2) {
            return a1.getName().compareToIgnoreCase(a2.getName());
          }
        };
        break;
    }
    // Only the adapter's copy is reordered. Names equal ignoring case keep their previous relative
    // order because Collections.sort is stable.
    Collections.sort(albums, comparator);
    notifyDataSetChanged();
  }
}
