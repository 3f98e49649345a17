/*
 * The browse screen shows a category list and a card pager of top-chart songs. During
 * onViewCreated the category list is filled from the presenter and the title is themed. The
 * presenter is then asked for charts, which it delivers back through showCharts, and finally this
 * fragment becomes the list's click listener. Tapping a category opens a song list or the genres
 * screen on the host activity's back stack.
 */
package com.valvavik.iphone.music.player.imusic.ui.browse;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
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
import com.valvavik.iphone.music.player.imusic.ui.browse.cards.CardPageListener;
import com.valvavik.iphone.music.player.imusic.ui.browse.cards.CardPagerAdapter;
import com.valvavik.iphone.music.player.imusic.ui.browse.cards.GenreAdapter;
import com.valvavik.iphone.music.player.imusic.ui.browse.genres.GenresFragment;
import com.valvavik.iphone.music.player.imusic.ui.browse.songs.SongListFragment;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;

import java.util.ArrayList;

public class BrowseFragment extends BaseFragment implements BrowseView, ItemClickListener {

    @BindView(R.id.my_tracker)
    RecyclerView recyclerView;
    @BindView(R.id.ad_media)
    AppBarLayout appBarLayout;
    @BindView(R.id.text_control_status)
    ViewPager viewPager;
    @BindView(R.id.title)
    TextView txtTitle;
    @BindView(R.id.right)
    ProgressBar progressBar;
    @BindView(R.id.tag_unhandled_key_event_manager)
    RelativeLayout linearShowPager;

    private GenreAdapter adapter;
    private BrowsePresenter presenter;
    private CardPagerAdapter pagerAdapter;
    /**
     * The host is captured in initComponents. It is used as the layout manager's context and the
     * request context, and it is cast to MainActivity when a category is tapped.
     */
    private FragmentActivity activity;

    public static BrowseFragment newInstance() {
        return new BrowseFragment();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GenreAdapter();
        recyclerView.setAdapter(adapter);
        // The rows are Genres, Top Charts and New & Hot, in that order; onItemClick matches on
        // this exact text.
        adapter.setGenres(presenter.getCategories());
    }

    @Override
    public Unbinder bindViews(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    public void onItemClick(int position) {
        BaseFragment fragment;
        String tag;
        MainActivity mainActivity;
        // Dispatch uses the row's text, not its index, so reordering getCategories is harmless but
        // renaming a label leaves that row doing nothing. The casts require the host to be a
        // MainActivity.
        switch (adapter.genres.get(position).getValue()) {
            case "Top Charts":
                // Top Charts and New & Hot both open SongListFragment, differing only in title,
                // under the same tag.
                fragment = SongListFragment.withTitle("Top Charts");
                tag = "TAG_FRAGMENT_DETAIL_SONG_ONLINE";
                mainActivity = (MainActivity) activity;
                mainActivity.addFragmentWithBackStack(fragment, tag);
                break;
            case "New & Hot":
                fragment = SongListFragment.withTitle("New & Hot");
                tag = "TAG_FRAGMENT_DETAIL_SONG_ONLINE";
                mainActivity = (MainActivity) activity;
                mainActivity.addFragmentWithBackStack(fragment, tag);
                break;
            case "Genres":
                tag = "TAG_FRAGMENT_GENRES";
                fragment = GenresFragment.newInstance();
                mainActivity = (MainActivity) activity;
                mainActivity.addFragmentWithBackStack(fragment, tag);
                break;
        }
    }

    @Override
    public void showCharts(ArrayList<Song> data) {
        // A null list comes from the presenter's error path and hides the whole pager panel.
        if (data != null) {
            linearShowPager.setVisibility(View.VISIBLE);
            pagerAdapter = new CardPagerAdapter();
            // The adapter gets 20 placeholder pages before the real songs are added; the chart
            // request in BrowsePresenter also asks for 20 tracks.
            for (int i = 0; i < 20; i++) {
                pagerAdapter.addPlaceholder();
            }
            // The listener is given the pager and adapter, set enlarged, and then installed below
            // as the page transformer.
            CardPageListener listener = new CardPageListener(viewPager, pagerAdapter);
            listener.setEnlarged(true);
            pagerAdapter.addSongs(data);
            viewPager.setAdapter(pagerAdapter);
            // The host's PlaySongListener, taken in onCreateView, is handed to the pager adapter
            // after it is attached.
            pagerAdapter.setPlaybackController(playSongListener);
            viewPager.setPageTransformer(false, listener);
            // Three pages on each side of the current one are kept alive instead of ViewPager's
            // default of one.
            viewPager.setOffscreenPageLimit(3);
        } else {
            linearShowPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void initComponents() {
        // The host must be stored before the rest of the onViewCreated sequence runs, because
        // setupRecyclerView and loadTopCharts read it.
        activity = getActivity();
        setupRecyclerView();
    }

    @Override
    public void detachPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void setupTitle() {
        // The current theme is applied to the title text only.
        ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().getCurrentTheme(), new TextView[]{txtTitle});
    }

    @Override
    public void loadTopCharts() {
        // The progress bar is passed in so the presenter can hide it when songs arrive, the
        // request fails, or songs are replayed from the repository.
        presenter.loadTopCharts(activity, progressBar);
    }

    @Override
    public void setupAdapterListener() {
        adapter.setListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_dialog_item_material;
    }

    @Override
    public void initPresenter() {
        // A presenter is created once per fragment instance and reattached on each view creation,
        // so a view rebuilt from the back stack keeps the same presenter.
        if (presenter == null) {
            presenter = new BrowsePresenter(iMusicApplication.getInstance().getAdManager());
        }
        presenter.attachView(this);
    }
}
