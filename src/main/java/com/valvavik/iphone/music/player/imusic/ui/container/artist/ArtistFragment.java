/*
 * Shows artists in a single-column list: initViews hides the sort control, sets the titles and the
 * ArtistAdapter, and asks the presenter to load artists. showArtists then fills the adapter or
 * shows the empty-artists image. Clicks lead to back navigation, random artist play, or loading
 * the first artist's songs.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.artist;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.ui.container.BaseContainerFragment;

import java.util.ArrayList;

public class ArtistFragment extends BaseContainerFragment implements View.OnClickListener {

  private ArrayList<Artist> artists;
  private ArtistAdapter artistAdapter;

  public static ArtistFragment newInstance() {
    return new ArtistFragment();
  }

  @Override
  public void initViews() {
    initView();
  }

  @Override
  public void initContent() {
    linearPlay.setOnClickListener(this);
    linearShuffle.setOnClickListener(this);
  }

  private void initView() {
    artists = new ArrayList<>();
    // Hidden, and initContent gives it no click listener, so this screen offers no sorting.
    txtSort.setVisibility(View.GONE);
    txtTitle.setText(getResources().getString(R.string.s6));
    txtTitle1.setText(getResources().getString(R.string.s6));
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(manager);
    // -1 is the list type that every item click from this list reports.
    artistAdapter = new ArtistAdapter(-1);
    artistAdapter.setListener(artistListener);
    recyclerView.setAdapter(artistAdapter);
    presenter.loadArtists();
  }

  @Override
  public void showArtists(ArrayList<Artist> data) {
    imgProgress.setVisibility(View.GONE);
    if (data != null && data.size() > 0) {
      // The fragment keeps the presenter's list while the adapter holds its own copy. On null or
      // empty data the earlier list stays, which is the empty list from initView until a load
      // succeeds.
      this.artists = data;
      artistAdapter.setArtists(data);
    } else {
      imgNoAlbumArtist.setImageResource(R.drawable.ic_empty_artists);
      imgNoAlbumArtist.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.src_in) {
      activity.onBackPressed();
      return;
    }
    if (id == R.id.tag_unhandled_key_listeners) {
      presenter.playRandomArtist(artists);
      return;
    }
    if (id == R.id.submenuarrow) {
      // The list is empty until the first successful load, so this guard keeps get(0) from
      // throwing.
      if (artists == null || artists.size() == 0) {
        return;
      }
      presenter.loadArtistSongs(artists.get(0).getId());
      return;
    }
  }
}
