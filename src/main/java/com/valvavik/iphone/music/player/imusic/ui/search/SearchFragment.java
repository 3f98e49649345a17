/*
 * Runs a two-tab search screen and acts as the SearchView that SearchPresenter reports back to.
 * When appleTab is true, a search key press, the search icon or a recent entry calls
 * performSearch, which sends the query to presenter.searchSongs; the songs come back through
 * showSongs into appleAdapter. In the other tab, every non-empty text change calls
 * presenter.loadSuggestions, and songs, albums and artists fill songAdapter. The searchActive flag
 * is set by openSearch and cleared by closeSearch, and onBack uses it to decide whether to close
 * the panel or leave the screen. setupAdapterListener uses all three adapters, so it works only
 * after initComponents has created them.
 */
package com.valvavik.iphone.music.player.imusic.ui.search;

import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.image.AppUtils;
import com.valvavik.iphone.music.player.imusic.image.font.FontLoader;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.model.TextHolder;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.storage.EventBus;
import com.valvavik.iphone.music.player.imusic.ui.BaseFragment;
import com.valvavik.iphone.music.player.imusic.ui.PlaySongListener;
import com.valvavik.iphone.music.player.imusic.ui.SongSelectListener;
import com.valvavik.iphone.music.player.imusic.ui.container.album.AlbumAdapter;
import com.valvavik.iphone.music.player.imusic.ui.container.artist.ArtistAdapter;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;
import com.valvavik.iphone.music.player.imusic.ui.search.adapter.RecentAdapter;
import com.valvavik.iphone.music.player.imusic.ui.search.adapter.SearchAdapter;
import com.valvavik.iphone.music.player.imusic.ui.search.adapter.SongAdapter;

import java.util.ArrayList;

/**
 * One instance serves as the text watcher, click, touch, editor-action, back-press and recent-item
 * listener; setupAdapterListener registers it with each source.
 */
public class SearchFragment extends BaseFragment implements TextWatcher, View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener, MainActivity.BackPressListener, RecentAdapter.OnRecentClickListener, SearchView {

    @BindView(R.id.ad_media)
    AppBarLayout appBarLayout;

    @BindView(R.id.end_padder)
    EditText edtSearch;
    /**
     * Created lazily in initPresenter and reused, so re-attaching keeps the same presenter and its
     * disposables.
     */
    private SearchPresenter presenter;
    /**
     * Result adapter for the non-apple tab; it receives songs, albums and artists from
     * loadSuggestions.
     */
    private SearchAdapter songAdapter;

    private RecentAdapter recentAdapter;

    private FragmentActivity activity;

    @BindView(R.id.native_ad_call_to_action)
    ImageView imgClose;

    @BindView(R.id.screen)
    ImageView imgSearch;
    /**
     * Picks which adapter showSongs attaches and whether typing searches at once (false) or waits
     * for an explicit search (true); initComponents starts it as true.
     */
    private boolean appleTab;
    private SongAdapter appleAdapter;
    /**
     * True while the search panel is open; onBack closes the panel instead of leaving while it is
     * set.
     */
    private boolean searchActive;
    @BindView(R.id.src_over)
    LinearLayout linearBorderSearch;

    @BindView(R.id.right)
    ProgressBar progressBar;

    @BindView(R.id.recycler_results)
    RecyclerView recyclerView;

    @BindView(R.id.recycler_recent)
    RecyclerView recyclerViewRecent;

    @BindView(R.id.background_layout)
    RelativeLayout relativeBackground;

    @BindView(R.id.relative_container)
    RelativeLayout relativeContainer;

    @BindView(R.id.relative_search)
    RelativeLayout relativeSearch;

    @BindView(R.id.relative_title_search)
    RelativeLayout relativeTitleSearch;

    @BindView(R.id.relative_visible)
    RelativeLayout relativeVisible;

    @BindView(R.id.search_overlay)
    RelativeLayout search;

    @BindView(R.id.txt_apple)
    TextView txtApple;

    @BindView(R.id.txt_cancel)
    TextView txtCancel;

    @BindView(R.id.txt_clear)
    TextView txtClear;

    @BindView(R.id.txt_library)
    TextView txtLibrary;

    @BindView(R.id.txt_message_not_result)
    TextView txtMessageNotResult;

    @BindView(R.id.txt_title_not_result)
    TextView txtTitleNotResult;

    @BindView(R.id.txt_title_recent)
    TextView txtTitleRecent;

    @BindView(R.id.txt_large_title)
    TextView txtTitleSearch;


    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    private void setupRecentList() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerViewRecent.setLayoutManager(layoutManager);

        recentAdapter = new RecentAdapter();
        recyclerViewRecent.setAdapter(recentAdapter);
    }

    private void setupResultList() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Neither result adapter is attached here; showSongs attaches the one that matches the
        // current tab each time results arrive.
        songAdapter = new SearchAdapter();

        appleAdapter = new SongAdapter(null);
    }

    /**
     * Sets searchActive first so a back press during the animations already closes the panel.
     */
    private void openSearch() {
        searchActive = true;
        relativeContainer.setVisibility(View.VISIBLE);

        AppUtils.showKeyboard(getContext(), edtSearch);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        relativeVisible.startAnimation(animation);

        Animation animation1 = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        txtCancel.startAnimation(animation1);

        // Collapses the app bar with animation; closeSearch expands it again.
        appBarLayout.setExpanded(false, true);
        edtSearch.requestFocus();
    }

    @Override
    public Unbinder bindViews(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    public void onBack() {
        // Two cases: an open panel is only closed; otherwise the fragment unregisters itself from
        // MainActivity so it gets no more back presses, then lets the activity handle this one.
        if (searchActive) {
            closeSearch();
        } else {
            ((MainActivity) activity).setBackListener(null);
            activity.onBackPressed();
        }
    }

    @Override
    public void onItemClick(int pos) {
        // Copies the chosen recent text into the field and moves the caret to its end. In the
        // library tab, setText already fires onTextChanged, which loads suggestions, so only the
        // apple tab needs the explicit search below.
        edtSearch.setText(recentAdapter.items.get(pos).getText());
        edtSearch.setSelection(edtSearch.getText().length());
        openSearch();

        if (appleTab) performSearch();
    }

    @Override
    public void showRecent(ArrayList<TextHolder> textHolders) {
        recentAdapter.setItems(textHolders);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The adapter is chosen by the tab that is active when results are delivered, not when they
     * were requested, and it is re-attached on every call.
     */
    @Override
    public void showSongs(ArrayList<Song> songs) {
        if (appleTab) {
            recyclerView.setAdapter(appleAdapter);
            appleAdapter.setSongs(songs);
        } else {
            recyclerView.setAdapter(songAdapter);
            songAdapter.setSongs(songs);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void initComponents() {
        // Cached so later methods can cast it to MainActivity and to the listener interfaces.
        activity = getActivity();
        txtTitleNotResult.setVisibility(View.GONE);
        txtMessageNotResult.setVisibility(View.GONE);
        edtSearch.setTypeface(FontLoader.getTypeface(getContext(), "ios_11_medium.ttf"));
        // Dim overlay while idle; closeSearch makes it transparent and emptying the text restores
        // it.
        search.setBackgroundColor(Color.parseColor("#60000000"));
        recyclerView.setVisibility(View.GONE);
        appleTab = true;
        updateTabState();
        setupRecentList();
        setupResultList();
    }

    @Override
    public void showArtists(ArrayList<Album> artists) {
        songAdapter.setAlbums(artists);
    }

    /**
     * Resets searchActive so a later back press does not try to close a panel that is no longer
     * open.
     */
    @Override
    public void detachPresenter() {
        this.searchActive = false;
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void showAlbums(ArrayList<Artist> artists) {
        songAdapter.setArtists(artists);
    }

    @Override
    public void setupTitle() {

        ThemeManager.getInstance().applyTheme(txtTitleSearch);

        ThemeManager.getInstance().applyTheme(txtTitleRecent);

        ThemeManager.getInstance().applyTheme(relativeVisible);

        ThemeManager.getInstance().applyTheme(recyclerView);

        // Both action labels take the theme color in one call.
        ThemeManager.getInstance().applyTextColor(ThemeManager.getInstance().getThemeColor(), new TextView[]{txtClear, txtCancel});
    }

    @Override
    public void loadTopCharts() {
        // Loads only the recent-search list; nothing else is fetched on this hook.
        presenter.loadRecent();
    }

    @Override
    public void setupAdapterListener() {
        // The casts of activity below throw ClassCastException unless the host activity implements
        // MainActivity and each listener interface.
        edtSearch.addTextChangedListener(this);
        relativeSearch.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtClear.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        recentAdapter.setClickListener(this);
        txtApple.setOnClickListener(this);
        txtLibrary.setOnClickListener(this);
        search.setOnTouchListener(this);
        imgSearch.setOnClickListener(this);

        ((MainActivity) activity).setBackListener(this);
        // The apple-tab adapter uses the inherited songSelectListener and playSongListener fields,
        // while songAdapter uses the activity directly.
        appleAdapter.setLongClickListener(songSelectListener);
        appleAdapter.setClickListener(playSongListener);
        edtSearch.setOnEditorActionListener(this);
        songAdapter.setAlbumListener(((AlbumAdapter.AlbumItemListener) activity));
        songAdapter.setArtistListener(((ArtistAdapter.ArtistItemListener) activity));
        songAdapter.setSongClickListener(((PlaySongListener) activity));
        songAdapter.setSongLongClickListener(((SongSelectListener) activity));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initPresenter() {
        // Keeps an existing presenter; attachView runs on every call so the presenter always
        // points to this view.
        if (presenter == null) {
            presenter = new SearchPresenter(iMusicApplication.getInstance().getAdManager());
        }
        presenter.attachView(this);
    }

    // Highlights the selected tab of the two-tab switch and swaps the search hint.
    public void updateTabState() {
        // Clearing the text first makes onTextChanged hide the result list and the close icon when
        // the tab changes.
        edtSearch.setText("");
        if (appleTab) {
            edtSearch.setHint(getString(R.string.search_hint_online));
            txtApple.setTextColor(Color.WHITE);
            txtLibrary.setTextColor(Color.BLACK);
            ThemeManager.getInstance().setStartTabBackground(txtApple, ThemeManager.getInstance().getThemeColor(), 8);
            ThemeManager.getInstance().setEndTabBackground(txtLibrary, Color.WHITE, 8);
        } else {
            edtSearch.setHint(getString(R.string.search_hint_library));
            txtApple.setTextColor(Color.BLACK);
            txtLibrary.setTextColor(Color.WHITE);
            ThemeManager.getInstance().setStartTabBackground(txtApple, Color.WHITE, 8);
            ThemeManager.getInstance().setEndTabBackground(txtLibrary, ThemeManager.getInstance().getThemeColor(), 8);
        }
    }

    /**
     * Reverses openSearch and reloads the recent list, since performSearch may have added an
     * entry.
     */
    public void closeSearch() {
        searchActive = false;
        AppUtils.hideKeyboard(activity);
        search.setBackgroundColor(Color.TRANSPARENT);
        appBarLayout.setExpanded(true, true);
        relativeContainer.setVisibility(View.GONE);
        relativeTitleSearch.setVisibility(View.VISIBLE);
        presenter.loadRecent();
    }

    public EditText getSearchEditText() {
        return edtSearch;
    }

    /**
     * The key is also passed to appleAdapter.setSourceKey, and it is stored as a recent search
     * after the request starts, whatever the request's outcome.
     */
    public void performSearch() {
        AppUtils.hideKeyboard(activity);
        recyclerView.setVisibility(View.VISIBLE);
        String key = edtSearch.getText().toString();
        appleAdapter.setSourceKey(key);
        presenter.searchSongs(key, activity, progressBar);
        EventBus.getInstance().addRecentSearch(new TextHolder(key));
    }

    @Override
    public void onClick(View v) {
        // This local shadows the field. Only the two tab cases break out of the switch to store it
        // and refresh the tabs; every other case returns.
        boolean appleTab;
        switch (v.getId()) {
            case R.id.native_ad_call_to_action:
                edtSearch.setText("");
                return;
            case R.id.txt_clear:
                EventBus.getInstance().clearRecentSearches();
                presenter.loadRecent();
                return;
            case R.id.txt_cancel:
                closeSearch();
                return;
            case R.id.relative_search:
                edtSearch.setText("");
                openSearch();
                return;
            case R.id.txt_apple:
                appleTab = true;
                break;
            case R.id.txt_library:
                appleTab = false;
                break;
            case R.id.screen:
                performSearch();
                return;
            default:
                return;
        }
        this.appleTab = appleTab;
        updateTabState();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles the keyboard search action only in the apple tab; returning false in the other
        // tab leaves the action to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && appleTab) {
            performSearch();
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing "a" in the library tab shows the close icon, shows the list and loads
        // suggestions for "a". Deleting back to "" hides the list and the close icon and restores
        // the dim overlay.
        if (s.length() > 0) {
            imgClose.setVisibility(View.VISIBLE);

            // The library tab filters while typing; the other tab waits for an explicit search.
            if (!appleTab) {
                recyclerView.setVisibility(View.VISIBLE);
                presenter.loadSuggestions(s.toString());
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            search.setBackgroundColor(Color.parseColor("#60000000"));
            imgClose.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch-down on the overlay closes the search; returning false lets the touch continue
        // to other handlers.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            closeSearch();
        }
        return false;
    }


}
