/*
 * Song list screen for a chart or genre title. withTitle stores the title in the arguments, and
 * initViews reads it back and builds the adapter. loadTopCharts turns the title into a presenter
 * call, and showSongs fills the list or shows the empty image. Views, presenter, listeners and
 * songs come from BaseContainerFragment. initViews must run before initContent and showSongs,
 * which use the adapter it creates.
 */
package com.valvavik.iphone.music.player.imusic.ui.browse.songs;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.container.BaseContainerFragment;
import com.valvavik.iphone.music.player.imusic.ui.search.adapter.SongAdapter;

import java.util.ArrayList;

public class SongListFragment extends BaseContainerFragment {

    /**
     * Set in initViews and used for the layout manager, the genre load and back navigation.
     */
    private FragmentActivity activity2;
    private String title;
    private SongAdapter adapter;

    /**
     * Shows the same title in both title views, hides the sort control and keys the adapter by
     * title.
     */
    private void setupViews() {
        this.txtTitle.setText(this.title);
        this.txtTitle1.setText(this.title);
        this.txtSort.setVisibility(View.GONE);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity2));
        this.adapter = new SongAdapter(this.title);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setClickListener(this.playSongListener);
        this.adapter.setLongClickListener(this.songSelectListener);
    }

    @Override
    public void showSongs(ArrayList<Song> songs) {
        // Only a null result shows the empty image; an empty list goes to the adapter and leaves
        // the image as it is.
        if (songs != null) {
            this.adapter.setSongs(songs);
            return;
        }
        this.imgNoAlbumArtist.setImageResource(R.drawable.ic_empty_songs);
        this.imgNoAlbumArtist.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        this.title = title;
        // Kept in the arguments too, so a fragment the system makes again gets its title back.
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        setArguments(arguments);
    }

    @Override
    public void loadTopCharts() {
        // "Top Charts" loads "top" and "New & Hot" loads "trending". Any other title is treated as
        // a genre name. Title must be non-null here.
        String kind = "trending";
        switch (this.title) {
            case "Top Charts":
                kind = "top";
                break;
            case "New & Hot":
                break;
            default:
                // Returns early, so the chart load below runs only for the two chart titles.
                this.presenter.loadGenreSongs(this.activity2, this.title, this.imgProgress);
                return;
        }
        // For example, "Top Charts" calls loadSongs("top") and "New & Hot" calls
        // loadSongs("trending").
        this.presenter.loadSongs(kind, this.imgProgress);
    }

    @Override
    public void initViews() {
        this.activity2 = getActivity();
        // Needs arguments set through withTitle or setTitle; without them getArguments() is null
        // and this line throws.
        this.title = getArguments().getString("title");
        setupViews();
    }

    @Override
    public void initContent() {
        // Fills the adapter with the base class's songs and keys the list by title.
        this.adapter.setSongs(this.songs);
        this.adapter.setSourceKey(this.title);
        this.linearPlay.setOnClickListener(this);
        this.linearShuffle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Play and shuffle send the source key "TYPE_ALL_SONG" plus the title; for "New & Hot"
        // that gives "TYPE_ALL_SONGNew & Hot", the same key CardPagerAdapter sends when a chart
        // card is tapped.
        int id = view.getId();
        if (id == R.id.src_in) {
            this.activity2.onBackPressed();
        } else if (id == R.id.submenuarrow) {
            this.presenter.playSongs(this.adapter.songs, "TYPE_ALL_SONG" + this.title);
        } else if (id == R.id.tag_unhandled_key_listeners) {
            this.presenter.shuffleAndPlay(this.adapter.songs, "TYPE_ALL_SONG" + this.title);
        } else if (id == R.id.sort_button) {
            showSortDialog(4);
        }
    }

    /**
     * Use this factory rather than the bare constructor so the title reaches the arguments that
     * initViews reads.
     */
    public static SongListFragment withTitle(String title) {
        SongListFragment fragment = new SongListFragment();
        fragment.setTitle(title);
        return fragment;
    }
}
