/*
 * Song list screen: initViews sets the titles, shows the letter SideBar, attaches a
 * StickyHeaderLayoutManager and a SongMusicAdapter built with the sort mode stored under
 * KEY_SORT_SONG, then asks the presenter for saved songs. showSongs hands the result to the
 * adapter to be grouped into letter sections, and touching a SideBar letter smooth-scrolls to that
 * section's header. onClick dispatches by view id to back navigation, the sort dialog, or playing
 * or shuffling the whole list, and the two dialog callbacks store and apply sort mode 1 or 0.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.song;

import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.ui.container.BaseContainerFragment;
import com.valvavik.iphone.music.player.imusic.widget.SideBar;
import com.valvavik.iphone.music.player.imusic.widget.stickyheaders.StickyHeaderLayoutManager;

import java.util.ArrayList;

public class SongFragment extends BaseContainerFragment implements View.OnClickListener, SideBar.SideBarListener {
    private ArrayList<Song> songs;
    private SongMusicAdapter adapter;
    private StickyHeaderLayoutManager layoutManager;
    private RecyclerView.SmoothScroller smoothScroller;

    public static SongFragment newInstance() {
        return new SongFragment();
    }

    private void initList() {
        songs = new ArrayList<>(  );
        sideBar.setVisibility( View.VISIBLE );
        txtTitle.setText( getResources().getString( R.string.songs ) );
        txtTitle1.setText( getResources().getString( R.string.songs ) );

        layoutManager = new StickyHeaderLayoutManager();
        recyclerView.setLayoutManager( layoutManager );

        // 0 is used when nothing has been saved; the adapter groups by title for 0 and by artist
        // for any other value.
        int sortMode = AppSettings.getInstance( iMusicApplication.getAppContext() ).preferences.getInt( "KEY_SORT_SONG", 0);
        adapter = new SongMusicAdapter(sortMode);
        adapter.setSongListener( playSongListener );
        adapter.setLongClickListener( songSelectListener );
        recyclerView.setAdapter( adapter );

        // Slowed-down scroll that puts the section header at the top
        smoothScroller = new LinearSmoothScroller( activity ) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                float dd = calculateSpeedPerPixel(SongFragment.this.activity.getResources().getDisplayMetrics());
                // Adds a fixed 150 ms to the distance-based time: at 0.1 ms per pixel, a
                // 1200-pixel jump takes ceil(120) + 150 = 270 ms. The absolute value gives upward
                // scrolls (negative dx) the same duration.
                return (int) Math.ceil(Math.abs(dx) * dd) + 150;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Aligns the target's top edge with the list's top edge instead of scrolling only
                // until it becomes visible.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        presenter.loadSavedSongs();
    }

    @Override
    public void onTouchingLetterChanged(final String s) {
        // Only the first character of s is looked up, and it must equal a section title exactly,
        // such as "A" or "#"; a letter with no songs gives -1 and the list stays where it is.
        int pos = adapter.findSectionIndex( "" + s.charAt( 0 ) );
        if (pos == -1) {
            return;
        }
        smoothScroller.setTargetPosition(adapter.getSectionHeaderPosition( pos ));
        layoutManager.startSmoothScroll( smoothScroller );
    }

    @Override
    public void initViews() {
        initList();
    }

    @Override
    public void initContent() {
        sideBar.setOnTouchingLetterChangedListener( this );

        linearPlay.setOnClickListener( this );
        linearShuffle.setOnClickListener( this );
        txtSort.setOnClickListener( this );
    }

    @Override
    public void showSongs(ArrayList<Song> songs) {
        imgProgress.setVisibility( View.GONE );
        // On null or empty input the previous songs stay in place and only the grey music
        // placeholder is shown.
        if (songs != null && songs.size() > 0) {
            this.songs = songs;
            adapter.groupSongs( songs );
            return;
        }
        imgNoAlbumArtist.setImageResource( R.drawable.ic_music_grey );
        imgNoAlbumArtist.setVisibility( View.VISIBLE );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.src_in:
                activity.onBackPressed();
                break;
            case R.id.sort_button:
                showSortDialog(4);
                break;
            case R.id.submenuarrow:
                presenter.playSongs( songs, "TYPE_ALL_SONG" );
                break;
            case R.id.tag_unhandled_key_listeners:
                presenter.shuffleAndPlay( songs, "TYPE_ALL_SONG" );
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeleteConfirmed() {
        // Storing the mode under KEY_SORT_SONG makes the next initList build the adapter in the
        // same mode the list shows now.
        AppSettings.getInstance( iMusicApplication.getAppContext() ).preferences.edit().putInt( "KEY_SORT_SONG", 1 ).apply();
        adapter.sortBy( 1 );
    }

    @Override
    public void onDialogDismissed() {
        AppSettings.getInstance( iMusicApplication.getAppContext() ).preferences.edit().putInt( "KEY_SORT_SONG", 0 ).apply();
        adapter.sortBy( 0 );
    }
}
