/*
 * Genre picker screen: lists the genres that BrowsePresenter supplies and opens a SongListFragment
 * titled with the tapped genre. The BaseFragment hooks depend on each other's state. initPresenter
 * must run before initComponents, whose setupRecycler asks the presenter for genres.
 * initComponents must run before setupAdapterListener, which needs the adapter. The chart-related
 * BrowseView callbacks and the long-click handler are empty here.
 */
package com.valvavik.iphone.music.player.imusic.ui.browse.genres;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseFragment;
import com.valvavik.iphone.music.player.imusic.ui.ItemClickListener;
import com.valvavik.iphone.music.player.imusic.ui.browse.BrowsePresenter;
import com.valvavik.iphone.music.player.imusic.ui.browse.BrowseView;
import com.valvavik.iphone.music.player.imusic.ui.browse.cards.GenreAdapter;
import com.valvavik.iphone.music.player.imusic.ui.browse.songs.SongListFragment;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;

import java.util.ArrayList;

public class GenresFragment extends BaseFragment implements View.OnClickListener, BrowseView, ItemClickListener {

    /**
     * These fields are filled by GenresFragment_ViewBinding when bindViews runs and set back to
     * null on unbind; names and ids don't match, for example imgBack is bound to
     * layout_content_ad.
     */
    @BindView(R.id.txt_toolbar_title)
    TextView txtTitle;
    @BindView(R.id.layout_content_ad)
    ImageView imgBack;
    @BindView(R.id.line3)
    ImageView imageView;
    @BindView(R.id.recycler_genres)
    RecyclerView recyclerView;
    @BindView(R.id.src_in)
    LinearLayout linearBackLibrary;
    @BindView(R.id.txt_name_back)
    TextView txtBackLibrary;
    @BindView(R.id.txt_large_title)
    TextView txtTitle1;
    @BindView(R.id.ad_media)
    AppBarLayout appBarLayout;
    @BindView(R.id.background_layout)
    RelativeLayout relativeBackground;
    /**
     * Captured in initComponents and null before it; onItemClick casts it to MainActivity.
     */
    private FragmentActivity activity;
    private GenreAdapter genreAdapter;
    private BrowsePresenter presenter;

    public static GenresFragment newInstance() {
        return new GenresFragment();
    }

    /**
     * Builds the adapter and loads it at once, so the presenter must exist; a null genre list
     * makes setGenres throw.
     */
    private void setupRecycler() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.genreAdapter = new GenreAdapter();
        this.recyclerView.setAdapter(this.genreAdapter);
        this.genreAdapter.setGenres(this.presenter.getGenres());
    }

    @Override
    public Unbinder bindViews(View view) {
        return ButterKnife.bind(this, view);
    }

    /**
     * The tapped genre's value becomes the new screen's title, and SongListFragment loads songs
     * for any title other than "Top Charts" or "New & Hot" as a genre; the activity must be a
     * MainActivity or the cast throws.
     */
    @Override
    public void onItemClick(int position) {
        ((MainActivity) this.activity).addFragmentWithBackStack(SongListFragment.withTitle(this.genreAdapter.genres.get(position).getValue()), "TAG_FRAGMENT_DETAIL_SONG_ONLINE");
    }

    @Override
    public void showCharts(ArrayList<Song> data) {
    }

    @Override
    public void onItemLongClick(int i) {
    }

    @Override
    public void initComponents() {
        this.activity = getActivity();
        setupRecycler();
    }

    @Override
    public void detachPresenter() {
        // detachPresenter may run before initPresenter has created a presenter.
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    @Override
    public void setupTitle() {
        // Applies the current theme's back icon, background and text colours to the header views.
        ThemeManager.getInstance().tintImage(this.imgBack, R.drawable.ic_back);
        ThemeManager.getInstance().applyBackground(this.relativeBackground);
        ThemeManager.getInstance().applyTextColor(ThemeManager.getInstance().getPrimaryTextColor(), new TextView[]{this.txtTitle1, this.txtTitle});
        ThemeManager.getInstance().applyTextColor(ThemeManager.getInstance().getSecondaryTextColor(), new TextView[]{this.txtBackLibrary});
    }

    @Override
    public void loadTopCharts() {
    }

    @Override
    public void setupAdapterListener() {
        // Shows the toolbar title only while the app bar is fully collapsed.
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset equals minus the total scroll range only when the bar is fully
                // collapsed; with a range of 300 the title shows only at offset -300. INVISIBLE
                // keeps the title's space in the layout.
                if (i == (-appBarLayout.getTotalScrollRange())) {
                    GenresFragment.this.txtTitle.setVisibility(View.VISIBLE);
                } else {
                    GenresFragment.this.txtTitle.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Holders receive the listener only when they are created, so rows made before this call
        // get none.
        this.genreAdapter.setListener(this);
        this.linearBackLibrary.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_genres;
    }

    @Override
    public void initPresenter() {
        // The presenter is made once and attached again on later calls, so it survives repeated
        // view creation.
        if (this.presenter == null) {
            this.presenter = new BrowsePresenter(iMusicApplication.getInstance().getAdManager());
        }
        this.presenter.attachView(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back row is handled; it acts like the system back button.
        if (view.getId() == R.id.src_in) {
            this.activity.onBackPressed();
        }
    }
}
