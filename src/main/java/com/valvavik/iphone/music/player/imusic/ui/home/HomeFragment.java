/*
 * Main screen with a bottom tab bar and a blurred mini-player strip showing the current song.
 * Choosing a tab shows a full-screen ad and then asks MainActivity to swap in that tab's fragment
 * under a tag. initComponents stores the activity, sets the status bar style, sets up the blur and
 * shows the strip only while a song is playing. Taps on the strip go to the media service (next,
 * play/pause) or open PlayMusicFragment with a shared-element transition. The activity field is
 * set only in initComponents, and every other path casts it to MainActivity.
 */
package com.valvavik.iphone.music.player.imusic.ui.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.abc.bottombar.BottomBar;
import com.abc.bottombar.OnTabSelectListener;
import com.valvavik.iphone.music.player.imusic.MusicPlayer;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.common.ControllerMain;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.image.AppUtils;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;
import com.valvavik.iphone.music.player.imusic.utils.StatusBarBuilder;
import com.valvavik.iphone.music.player.imusic.image.font.FontLoader;
import com.valvavik.iphone.music.player.imusic.service.MediaService;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseFragment;
import com.valvavik.iphone.music.player.imusic.ui.browse.BrowseFragment;
import com.valvavik.iphone.music.player.imusic.ui.equalizer.EqualizerFragment;
import com.valvavik.iphone.music.player.imusic.ui.library.LibraryFragment;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;
import com.valvavik.iphone.music.player.imusic.ui.play.PlayMusicFragment;
import com.valvavik.iphone.music.player.imusic.ui.search.SearchFragment;
import com.valvavik.iphone.music.player.imusic.ui.settings.SettingFragment;
import com.valvavik.iphone.music.player.imusic.widget.blur.BlurView;
import com.valvavik.iphone.music.player.imusic.widget.blur.algorithm.DefaultBlurAlgorithm;

public class HomeFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, OnTabSelectListener {

    /**
     * Each field is bound to the id beside it, and the ids do not follow the field names. The next
     * button is parentPanel and play/pause is restart, and onClick relies on this.
     */
    @BindView(R.id.appmix_accept_permission)
    BottomBar bottomBar;
    @BindView(R.id.relatoveBelow)
    BlurView relativeBelow;
    @BindView(R.id.textNameSong)
    TextView txtNameSong;
    @BindView(R.id.search_badge)
    ImageView imgSong;
    @BindView(R.id.textArtistSong)
    TextView txtArtistSong;
    @BindView(R.id.restart)
    ImageView imgPlayPause;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.parentPanel)
    ImageView imgNextSong;
    @BindView(R.id.textSpacerNoButtons)
    LinearLayout linearTransition;
    @BindView(R.id.layoutAlpha)
    RelativeLayout relativeAlpha;
    @BindView(R.id.viewDivider)
    View viewDivider;

    /**
     * Null until the search tab is first chosen, then replaced by a new instance on each choice.
     */
    public SearchFragment searchFragment;
    /**
     * Set only in initComponents. onTabSelected, loadTopCharts, openPlayer and onClick use it, so
     * they need initComponents to have run first.
     */
    private FragmentActivity activity;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public Unbinder bindViews(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    public void onTabSelected(int tabId) {
        // Each tab first shows an ad, then swaps in a new fragment. Unknown tab ids do nothing.
        switch (tabId) {
            case R.id.tab_library:
                showAD();
                ((MainActivity) (this.activity)).replaceFragment(LibraryFragment.newInstance(), "TAG_FRAGMENT_LIBRARY");

                break;
            case R.id.tab_search:
                searchFragment = SearchFragment.newInstance();
                showAD();
                ((MainActivity) (this.activity)).replaceFragment(searchFragment, "TAG_FRAGMENT_SEARCH");

                break;
            case R.id.tab_browser:
                showAD();
                ((MainActivity) (this.activity)).replaceFragment(BrowseFragment.newInstance(), "TAG_FRAGMENT_BROWSER");

                break;
            case R.id.tab_setting:
                showAD();
                ((MainActivity) (this.activity)).replaceFragment(SettingFragment.newInstance(), "TAG_FRAGMENT_SETTING");
                break;
            case R.id.tab_equalizer:
                showAD();
                ((MainActivity) (this.activity)).replaceFragment(EqualizerFragment.newInstance(), "TAG_FRAGMENT_EQUALIZER");
                break;
        }
    }

    public void showSong(Song song) {
        // A null song leaves the strip unchanged.
        if (song == null) {
            return;
        }
        try {
            ImageLoader.setPlayIcon(MediaService.isPaused, imgPlayPause, ThemeManager.getInstance().getIconColor());
            if (song.user != null) {
                if (song.getArtwork_url() != null && !song.getArtwork_url().isEmpty()) {
                    // Swaps the size token in the URL, so for example "...-large.jpg" becomes
                    // "...-t500x500.jpg". A null or empty URL goes to the loader unchanged.
                    String url_image = song.getArtwork_url().replace("large", "t500x500");

                    ImageLoader.loadArtwork(getContext(), url_image, song.getArtistSong(), imgSong, R.drawable.ic_song);
                } else {
                    ImageLoader.loadArtwork(getContext(), song.getArtwork_url(), song.getArtistSong(), imgSong, R.drawable.ic_song);
                }
                // Songs with a user show the username, or the unknown-artist string if it is null.
                // Songs without one use getArtistSong.
                if (song.user.username != null) {
                    txtArtistSong.setText(song.user.username);
                } else {

                    txtArtistSong.setText(getString(R.string.txt_unknown));
                }
            } else {
                ImageLoader.loadArtwork(getContext(), song.getArtwork_url(), song.getArtistSong(), imgSong, R.drawable.ic_song);
                txtArtistSong.setText(song.getArtistSong());
            }
            txtNameSong.setText(song.getTitle());
            // Selecting the TextView is what lets a marquee ellipsize scroll the title.
            txtNameSong.setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initComponents() {
        activity = getActivity();
        try {
            // When MainActivity is not active, the library screen is swapped in and the status bar
            // is left alone.
            if (!MainActivity.isActive) {

                ((MainActivity) activity).replaceFragment(LibraryFragment.newInstance(), "TAG_FRAGMENT_LIBRARY");
            } else {

                // The default theme gets a light status bar. Other themes paint the bar with the
                // primary colour and turn the light style off.
                if (ThemeManager.getInstance().getThemeName().equals("theme_default")) {
                    StatusBarBuilder.from(activity).setLightStatusBar(true).apply();
                } else {
                    AppUtils.setStatusBarColor(getActivity(), ThemeManager.getInstance().getPrimaryColor(), Color.BLACK);
                    StatusBarBuilder.from(activity).setLightStatusBar(false).apply();
                }
            }
            // All steps share one try, so a failure here also skips the strip visibility and the
            // tab font.
            applyBlur();
            // The strip shows only when playState is 1 and MusicPlayer has a song. Otherwise it is
            // INVISIBLE, so it still takes its space.
            if (MediaService.playState == 1) {
                Song song = MusicPlayer.getInstance().getSong();

                if (song != null) {
                    relativeBelow.setVisibility(View.VISIBLE);
                    showSong(song);
                } else {
                    relativeBelow.setVisibility(View.INVISIBLE);
                }
            } else {
                relativeBelow.setVisibility(View.INVISIBLE);
            }
            bottomBar.setTabTitleTypeface(FontLoader.getTypeface(getContext(), "ios_11_medium.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to release: initPresenter creates no presenter.
     */
    @Override
    public void detachPresenter() {
    }

    @Override
    public void setupTitle() {
        bottomBar.setActiveTabColor(ThemeManager.getInstance().getAccentColor());
        // Background mode "0" paints the bar in the primary colour, and any other mode leaves it
        // transparent.
        bottomBar.setBackgroundBottomBarColor(ThemeManager.getInstance().getBackgroundMode().equals("0") ? ThemeManager.getInstance().getPrimaryColor() : Color.TRANSPARENT);
        ThemeManager.getInstance().applyDivider(viewDivider);
        ThemeManager.getInstance().applyBackground(relativeAlpha);
        ThemeManager.getInstance().applyTextColor(txtNameSong);
        ThemeManager.getInstance().applyIcon(imgNextSong, R.drawable.ic_lock_next);
    }

    // Opens the player when the activity was started from the service notification.
    @Override
    public void loadTopCharts() {
        if (activity.getIntent() != null) {
            // A layoutMode of 2 skips the intent check once and resets to -1, so the next call
            // reads KEY_FROM_SERVICE again. A missing extra gives -1.
            if (PlayMusicFragment.layoutMode != 2) {
                PlayMusicFragment.layoutMode = activity.getIntent().getIntExtra("KEY_FROM_SERVICE", -1);
                if (PlayMusicFragment.layoutMode == 1) {
                    openPlayer();
                }
            } else {
                PlayMusicFragment.layoutMode = -1;
            }
        }
    }


    @Override
    public void setupAdapterListener() {
        // The strip, next and play/pause views share this fragment as listener, and onClick tells
        // them apart by view id.
        bottomBar.setOnTabSelectListener(this, false);
        bottomBar.setDefaultTab(R.id.tab_library);
        relativeLayout.setOnClickListener(this);
        relativeLayout.setOnLongClickListener(this);
        imgNextSong.setOnClickListener(this);
        imgPlayPause.setOnClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    /**
     * Only shows the main banner; no presenter is created.
     */
    @Override
    public void initPresenter() {
        ControllerMain.showBanner(getActivity(), "BANNER", "banner_main");
    }

    private void applyBlur() {
        // Blurs what MainActivity.root draws behind the strip at radius 25, filling with the
        // window background, so the activity must be a MainActivity.
        final float radius = 25f;
        final Drawable windowBackground = activity.getWindow().getDecorView().getBackground();

        relativeBelow.setupWith(((MainActivity) activity).root)
                .windowBackground(windowBackground)
                .blurAlgorithm(new DefaultBlurAlgorithm(getContext()))
                .blurRadius(radius);


    }

    public void showBlur() {
        // Only switches between VISIBLE and INVISIBLE, so showBlur and hideBlur both leave a GONE
        // strip as it is.
        if (relativeBelow.getVisibility() == View.INVISIBLE) {
            relativeBelow.setVisibility(View.VISIBLE);
        }
    }

    public void hideBlur() {
        if (relativeBelow.getVisibility() == View.VISIBLE) {
            relativeBelow.setVisibility(View.INVISIBLE);
        }
    }


    public void openPlayer() {
        showAD();
        ((MainActivity) activity).playMusicFragment = PlayMusicFragment.newInstance();
        // Transition names are set before addSharedElement, which matches views in the player
        // fragment by the same strings.
        ViewCompat.setTransitionName(imgSong, getString(R.string.transition_album_art));
        ViewCompat.setTransitionName(linearTransition, getString(R.string.transition_album_art_info));

        // Without a fragment manager nothing is committed, though the ad and the new fragment
        // reference have already been made.
        if (getFragmentManager() != null) {
            // Replacing center_horizontal and adding to the back stack means Back returns to this
            // screen.
            getFragmentManager().beginTransaction().addSharedElement(imgSong, getString(R.string.transition_album_art))
                    .addSharedElement(linearTransition, getString(R.string.transition_album_art_info))
                    .replace(R.id.center_horizontal, ((MainActivity) activity).playMusicFragment, "TAG_FRAGMENT_PLAY_MUSIC")
                    .addToBackStack("TAG_FRAGMENT_PLAY_MUSIC")
                    .commit();

            getActivity();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parentPanel:
                ((MainActivity) activity).getMediaService().sendAction("");
                showSong(MusicPlayer.getInstance().getSong());
                break;
            case R.id.restart:
                ((MainActivity) activity).getMediaService().notifyPlayer("");
                ImageLoader.setPlayIcon(MediaService.isPaused, imgPlayPause, ThemeManager.getInstance().getIconColor());
                break;
            case R.id.relativeLayout:
                openPlayer();
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout:
                openPlayer();
                break;
        }
        // Returning true consumes the long press, so releasing it does not also deliver onClick,
        // which would call openPlayer again.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called before every tab switch and before opening the player.
     */
    public void showAD() {

        ControllerMain.showFullAds(getActivity(), "FULL", "view_hide");

    }
}
