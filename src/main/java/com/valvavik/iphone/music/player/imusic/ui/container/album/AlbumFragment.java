/*
 * Shows albums in a two-column grid: initViews sets the titles and the AlbumAdapter and asks the
 * presenter to load albums, and showAlbums later fills the adapter or shows the empty-albums
 * image. Clicks lead to back navigation, random album play, loading the first album's songs, or
 * the sort dialog. The two dialog callbacks store the chosen option under KEY_SORT_ALBUM and
 * reorder the grid at once.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.album;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.ui.container.BaseContainerFragment;

import java.util.ArrayList;

public class AlbumFragment extends BaseContainerFragment implements View.OnClickListener {

  private ArrayList<Album> albums;
  private AlbumAdapter albumAdapter;

  public static AlbumFragment newInstance() {
    return new AlbumFragment();
  }

  @Override
  public void initViews() {
    initView();
  }

  @Override
  public void initContent() {
    linearPlay.setOnClickListener(this);
    linearShuffle.setOnClickListener(this);
    txtSort.setOnClickListener(this);
  }

  private void initView() {
    // Starts as an empty list, so the click handlers have a list to check before the presenter
    // answers.
    albums = new ArrayList<>();
    txtTitle.setText(getResources().getString(R.string.s2));
    txtTitle1.setText(getResources().getString(R.string.s2));
    GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
    recyclerView.setLayoutManager(manager);
    // -1 is the list type that every item click from this grid reports.
    albumAdapter = new AlbumAdapter(-1);
    albumAdapter.setListener(albumListener);
    recyclerView.setAdapter(albumAdapter);
    presenter.loadAlbums();
  }

  @Override
  public void showAlbums(ArrayList<Album> data) {
    imgProgress.setVisibility(View.GONE);
    if (data != null && data.size() > 0) {
      // The fragment keeps the presenter's list while the adapter holds its own copy, so sorting
      // reorders only the grid. On null or empty data the earlier list and rows stay as they were.
      this.albums = data;
      albumAdapter.setAlbums(data);
    } else {
      imgNoAlbumArtist.setImageResource(R.drawable.ic_empty_albums);
      imgNoAlbumArtist.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onDialogDismissed() {
    // Stores 0, the by-name option, then applies it to the grid.
    AppSettings.getInstance(iMusicApplication.getAppContext()).preferences.edit()
        .putInt("KEY_SORT_ALBUM", 0)
        .apply();
    albumAdapter.sortAlbums(0);
  }

  @Override
  public void onDeleteConfirmed() {
    // Stores 1, the by-artist option, then applies it to the grid.
    AppSettings.getInstance(iMusicApplication.getAppContext()).preferences.edit()
        .putInt("KEY_SORT_ALBUM", 1)
        .apply();
    albumAdapter.sortAlbums(1);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.src_in) {
      activity.onBackPressed();
      return;
    }
    if (id == R.id.tag_unhandled_key_listeners) {
      presenter.playRandomAlbum(albums);
      return;
    }
    if (id == R.id.submenuarrow) {
      if (albums == null || albums.size() == 0) {
        return;
      }
      // Takes the first album in load order, which after a by-artist sort need not be the top cell
      // of the grid.
      presenter.loadAlbumSongs(albums.get(0).getId());
      return;
    }
    if (id == R.id.sort_button) {
      showSortDialog(3);
    }
  }
}
