/*
 * Shows the library screen as a two-column grid. It creates a LibraryPresenter and attaches itself
 * as the view; loadTopCharts then asks the presenter to load, and the presenter calls back
 * showItems to fill a LibraryAdapter. Header and text rows take the full width, while recent-song
 * rows sit two per line. Taps on text rows at adapter positions 1 to 5 open another screen through
 * the hosting MainActivity, and taps on song rows go straight from the adapter to the inherited
 * playSongListener.
 */
package com.valvavik.iphone.music.player.imusic.ui.library;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseFragment;
import com.valvavik.iphone.music.player.imusic.ui.ItemClickListener;
import com.valvavik.iphone.music.player.imusic.ui.container.album.AlbumFragment;
import com.valvavik.iphone.music.player.imusic.ui.container.artist.ArtistFragment;
import com.valvavik.iphone.music.player.imusic.ui.container.folder.FolderFragment;
import com.valvavik.iphone.music.player.imusic.ui.container.song.SongFragment;
import com.valvavik.iphone.music.player.imusic.ui.library.adapter.LibraryAdapter;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;
import com.valvavik.iphone.music.player.imusic.ui.playlist.home.PlayListFragment;

import java.util.ArrayList;

public class LibraryFragment extends BaseFragment implements ItemClickListener,
        LibraryView {

    private LibraryPresenter presenter;
    private LibraryAdapter adapter;
    /**
     * Cached from getActivity in initComponents and cast to MainActivity on every row click, so
     * the fragment must be hosted by MainActivity or those clicks throw ClassCastException.
     */
    private FragmentActivity activity;

    @BindView(R.id.rvLibrary)
    RecyclerView recyclerView;

    public static LibraryFragment newInstance() {
        return new LibraryFragment();
    }

    @Override
    public Unbinder bindViews(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_library;
    }

    @Override
    public void initPresenter() {
        // An existing presenter is kept, so a repeated call only reattaches this view instead of
        // building a second presenter.
        if (presenter == null) {
            presenter = new LibraryPresenter(iMusicApplication.getInstance().getAdManager());
        }
        presenter.attachView(this);
    }

    @Override
    public void initComponents() {
        activity = getActivity();
        adapter = new LibraryAdapter();
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        // Header and text rows span both columns, recent songs take one column each
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 0:
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                }
                // Not reached, because the adapter's getItemViewType returns only 0, 1 or 2.
                return -1;
            }
        });

        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void detachPresenter() {
        // The guard is needed because the presenter exists only after initPresenter has run.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void setupTitle() {
    }

    @Override
    public void setupAdapterListener() {
        // Must run after initComponents has created the adapter. It must also run before any text
        // row is created, because each StringViewHolder keeps the listener it was built with.
        adapter.setClickListener(this);
        adapter.setSongPlayer(playSongListener);
    }

    @Override
    public void loadTopCharts() {
        // Starts the library load; the rows come back through showItems from the presenter's
        // success callback.
        presenter.loadLibrary();
    }

    @Override
    public void onItemClick(int position) {
        // These are adapter positions, so their meaning depends on the order of the items the
        // presenter delivers; position 0 and any position above 5 do nothing. Each case hands
        // MainActivity a new fragment with its own tag.
        switch (position) {
            case 1:
                ((MainActivity) activity).addFragmentWithBackStack(PlayListFragment.newInstance((Song) null, 1), "TAG_FRAGMENT_PLAYLIST");
                break;
            case 2:
                ((MainActivity) activity).addFragmentWithBackStack(ArtistFragment.newInstance(), "TAG_FRAGMENT_ARTIST");
                break;
            case 3:
                ((MainActivity) activity).addFragmentWithBackStack(AlbumFragment.newInstance(), "TAG_FRAGMENT_ALBUM");
                break;
            case 4:
                ((MainActivity) activity).addFragmentWithBackStack(SongFragment.newInstance(), "TAG_FRAGMENT_SONG");
                break;
            case 5:
                ((MainActivity) activity).addFragmentWithBackStack(FolderFragment.newInstance(), "TAG_FRAGMENT_FOLDER");
                break;
        }
    }

    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void showItems(ArrayList<Object> items, ArrayList<Song> songs) {
        // Replaces the whole grid content; LibraryAdapter.setData copies both lists.
        adapter.setData(items, songs);
    }
}
