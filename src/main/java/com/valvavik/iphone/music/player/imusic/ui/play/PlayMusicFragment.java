/*
 * Runs the full-screen now-playing screen: artwork, title, artist, lyrics, playback progress,
 * music volume and an editable up-next queue. Playback commands go to the MediaService that
 * MainActivity exposes, and the screen then re-reads the current song and position from the
 * MusicPlayer singleton. PlayPresenter is attached in initPresenter, delivers lyrics through
 * showLyrics and is started by loadTopCharts. Queue edits change the service's song list in place,
 * and the drag fields plus pendingAction keep the static MediaService.queueIndex pointing at the
 * same song. A swipe-back layout closes the screen once dragged far enough, and a content observer
 * keeps the volume bar in step with the system music volume.
 */
package com.valvavik.iphone.music.player.imusic.ui.play;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavik.iphone.music.player.imusic.MusicPlayer;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.image.AppUtils;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;
import com.valvavik.iphone.music.player.imusic.utils.StatusBarBuilder;
import com.valvavik.iphone.music.player.imusic.image.font.FontLoader;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.service.MediaService;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseFragment;
import com.valvavik.iphone.music.player.imusic.ui.touch.DragStartListener;
import com.valvavik.iphone.music.player.imusic.ui.touch.SimpleItemTouchCallback;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;
import com.valvavik.iphone.music.player.imusic.ui.play.adapter.PlayingAdapter;
import com.valvavik.iphone.music.player.imusic.ui.play.adapter.holder.PlayingViewHolder;
import com.valvavik.iphone.music.player.imusic.ui.play.dialog.CustomDialogBottom;
import com.valvavik.iphone.music.player.imusic.widget.SquareImageView;
import com.valvavik.iphone.music.player.imusic.widget.SquareLinearView;
import com.valvavik.iphone.music.player.imusic.widget.swipeback.SwipeBackLayout;

/**
 * Acts as listener for the app bar, clicks, both seek bars, queue drags and menu events, the
 * swipe-back layout and the presenter's PlayView callbacks, so several callbacks branch on the
 * source view id.
 */
public class PlayMusicFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, DragStartListener, PlayingAdapter.PlayingAdapterListener,
        PlayingViewHolder.MenuListener, PlayView, SwipeBackLayout.SwipeBackListener {

    @BindView(R.id.title_template)
    AppBarLayout appBarLayout;
    @BindView(R.id.rl_more_app)
    ImageView imgRepeat;
    @BindView(R.id.scrollIndicatorUp)
    ImageView imgShuffle;
    @BindView(R.id.search_go_btn)
    ImageView imgTouchDrop;
    @BindView(R.id.text2)
    LinearLayout linearSoundCloud;
    @BindView(R.id.tag_transition_group)
    LinearLayout linearRepeat;
    @BindView(R.id.tag_unhandled_key_listeners)
    LinearLayout linearShuffle;
    @BindView(R.id.disableHome)
    RelativeLayout disableHomeLayout;
    @BindView(R.id.left_to_right)
    ImageView imgBackSong;
    @BindView(R.id.layout_native_admob)
    ImageView imgNextSong;
    @BindView(R.id.layout_view_ad)
    ImageView imgPlaySong;
    @BindView(R.id.scrollView)
    SquareImageView imgSong;
    @BindView(R.id.parent)
    ImageView imgMorePlay;
    @BindView(R.id.center)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.center_horizontal)
    RelativeLayout container;
    @BindView(R.id.btn_download)
    CardView cardView;
    @BindView(R.id.swipeBackLayout)
    SwipeBackLayout swipeBackLayout;
    @BindView(R.id.seekbar)
    SeekBar seekBar;
    @BindView(R.id.volume_media)
    SeekBar sbVol;
    @BindView(R.id.tv_single_chat_time)
    TextView txtTimeBegin;
    @BindView(R.id.multi_autocomplete)
    TextView txtNameSong;
    @BindView(R.id.alertTitle)
    TextView txtTitleUpNext;
    @BindView(R.id.edit_text)
    TextView txtArtistSong;
    @BindView(R.id.expandableTextView)
    ExpandableTextView txtBodyLyrics;
    @BindView(R.id.titleLyrics)
    TextView txtTitleLyrics;
    @BindView(R.id.tv_load_more)
    TextView txtShowLyrics;
    @BindView(R.id.text_shuffle)
    TextView txtShuffle;
    @BindView(R.id.text_repeat)
    TextView txtRepeat;
    @BindView(R.id.tv_single_chat_fullname)
    TextView txtTimeEnd;
    @BindView(R.id.relativeAds)
    SquareLinearView relativeAds;
    @BindView(R.id.viewRepeat)
    View view1;
    @BindView(R.id.view_play_pause_navigation_)
    View view2;
    @BindView(R.id.view_pause)
    View view3;
    @BindView(R.id.inputExtractAction)
    View view4;
    @BindView(R.id.recycler_playing)
    RecyclerView recyclerPlaying;
    @BindView(R.id.rl_lyrics)
    RelativeLayout relativeLyrics;
    @BindView(R.id.grayBackground)
    RelativeLayout relativeGrayBackGround;
    @BindView(R.id.relativeBackground)
    RelativeLayout relativeBackground;

    /**
     * Static flag set true by loadTopCharts and false by detachPresenter, readable from outside
     * without a fragment reference.
     */
    public static boolean isVisible;

    private PlayPresenter presenter;

    private AudioManager audioManager;
    private VolumeObserver volumeObserver;
    private PlayingAdapter playingAdapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Queue position where the current drag began; moveSong records it only on the first move of a
     * drag, so a drag over several rows still counts from its start.
     */
    private int dragFrom = -1;
    /**
     * Queue position the current drag last reached, updated on every move.
     */
    private int dragTo = -1;
    /**
     * Set to 1 by removeSong so the next onMenuClick skips the drag-based index update (removeSong
     * already adjusted the index) and resets it to -1.
     */
    public int pendingAction = -1;
    /**
     * Static layout marker; applyPlayLayout sets it to 2.
     */
    public static int layoutMode;
    /**
     * -1 means no drag is being tracked; moveSong sets 1 after recording dragFrom and onMenuClick
     * resets it to -1.
     */
    private int dragState = -1;
    /**
     * True while a swipe-back drag is in progress, which stops refreshPlayback from moving the
     * seek bar under the user.
     */
    private boolean swiping;
    /**
     * Host activity cached by initComponents; most methods use it or cast it to MainActivity, so
     * they need initComponents to have run first.
     */
    private FragmentActivity activity;


    public static PlayMusicFragment newInstance() {
        return new PlayMusicFragment();
    }

    /**
     * Wraps setMax so a failure while the bar is being set up is only logged instead of breaking
     * bindSong.
     */
    private void setSeekMax(int maxProgress) {
        try {
            seekBar.setMax(maxProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the static flags, makes the swipe-back start from the top edge and sizes the content to
     * the screen below the status bar.
     */
    private void applyPlayLayout() {
        layoutMode = 2;
        MainActivity.isActive = true;
        swipeBackLayout.setDirectionMode(SwipeBackLayout.FROM_TOP);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) disableHomeLayout.getLayoutParams();
        // Example: a 1920 px screen with a 63 px status bar gives a height of 1857 px.
        params.height = getResources().getDisplayMetrics().heightPixels - ImageLoader.getStatusBarHeight(activity);
        AppUtils.setStatusBarColor(getActivity(), ThemeManager.getInstance().getThemeColor(), Color.BLACK);
        ImageLoader.bindShuffleRepeat(MediaService.shuffleMode, MediaService.repeatMode, imgShuffle, imgRepeat, linearShuffle, linearRepeat, txtShuffle, txtRepeat);
    }

    /**
     * Builds the queue list; playingAdapter and itemTouchHelper stay null until this runs from
     * setupTitle's delayed runnable, so queue callbacks before then would fail.
     */
    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerPlaying.setLayoutManager(layoutManager);
        playingAdapter = new PlayingAdapter(this, this);
        recyclerPlaying.setAdapter(playingAdapter);
        playingAdapter.setDragStartListener(this);
        playingAdapter.setPlaySongListener(playSongListener);
        recyclerPlaying.setHasFixedSize(true);
        // Drag handling goes through this helper, and onStartDrag hands each drag to it;
        // SimpleItemTouchCallback gets the adapter, which forwards moves and removals back to
        // moveSong and removeSong.
        SimpleItemTouchCallback callback = new SimpleItemTouchCallback(playingAdapter, false, false);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerPlaying);
    }

    /**
     * Copies the player's position (milliseconds, as MediaPlayer reports it) into the seek bar and
     * start label; exceptions such as a missing player are only logged.
     */
    private void updateProgress() {
        try {
            int currentPosition = MusicPlayer.getInstance().getMediaPlayer().getCurrentPosition();
            seekBar.setProgress(currentPosition);
            txtTimeBegin.setText(AppUtils.formatTime(currentPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateTimeEnd() {
        try {
            int currentPosition = MusicPlayer.getInstance().getMediaPlayer().getCurrentPosition();
            int duration = MusicPlayer.getInstance().getMediaPlayer().getDuration();
            // At position 0 the label is left alone, so the full duration written by bindSong
            // stays; e.g. duration 180000 and position 60000 show minus formatTime(120000).
            if (currentPosition != 0) {
                txtTimeEnd.setText("-" + AppUtils.formatTime(duration - currentPosition));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupTitle() {
        // Delays background setup, list creation and queue loading by 400 ms, while the theming
        // below runs at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ThemeManager.getInstance().getThemeName().equals("theme_default")) {
                        container.setBackgroundColor(Color.BLACK);
                    } else {
                        container.setBackgroundColor(Color.WHITE);
                    }
                    // The animator gets an empty update listener and is never started, so it has
                    // no visible effect.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 200, 0);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                        }
                    });
                    setupRecycler();
                    // The adapter gets the service's own song list, the same one removeSong and
                    // moveSong change in place.
                    playingAdapter.setSongs(((MainActivity) activity).getMediaService().getSongs());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 400);
        // The default theme gets a dark status bar and seek bar drawable; any other theme gets the
        // light background, light status bar and light seek bar.
        if (ThemeManager.getInstance().getThemeName().equals("theme_default")) {
            AppUtils.setStatusBarColor(getActivity(), ThemeManager.getInstance().getThemeColor(), Color.BLACK);
            StatusBarBuilder.with(activity).setLightStatusBar(false).apply();
            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.play_seekbar));
        } else {
            swipeBackLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.player_background_light));
            AppUtils.setStatusBarColor(getActivity(), ThemeManager.getInstance().getThemeColor(), Color.WHITE);
            StatusBarBuilder.with(activity).setLightStatusBar(true).apply();
            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.play_seekbar_light));
        }
        ThemeManager.getInstance().applyBackground(relativeBackground, R.drawable.bg_gradient_default, ThemeManager.getInstance().getThemeColor());
        ThemeManager.getInstance().applyIcon(imgBackSong, R.drawable.ic_previous);
        ThemeManager.getInstance().applyIcon(imgNextSong, R.drawable.ic_next);
        ThemeManager.getInstance().applySecondaryIcon(imgMorePlay, R.drawable.ic_more);
        ImageLoader.setPlayIcon(MediaService.isPaused, imgPlaySong, ThemeManager.getInstance().getIconColor());
        ThemeManager.getInstance().applyTextColor(ThemeManager.getInstance().getPrimaryTextColor(),
                new TextView[]{txtTitleUpNext, txtTitleLyrics, txtBodyLyrics, txtNameSong});
        ThemeManager.getInstance().applyTextColor(ThemeManager.getInstance().getSecondaryTextColor(),
                new TextView[]{txtShowLyrics, txtTimeBegin, txtArtistSong});
        ThemeManager.getInstance().applyViewColor(ThemeManager.getInstance().getDividerColor(), view4, view3, view2, view1);
    }

    @Override
    public Unbinder bindViews(View view) {
        return ButterKnife.bind(this, view);
    }

    /**
     * Plays the gray background entry animation and routes every control, both seek bars, app bar
     * offsets and swipe events to this fragment.
     */
    @Override
    public void setupAdapterListener() {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.abc_tooltip_enter);
        relativeGrayBackGround.startAnimation(anim);
        seekBar.setOnSeekBarChangeListener(this);
        imgNextSong.setOnClickListener(this);
        imgBackSong.setOnClickListener(this);
        imgTouchDrop.setOnClickListener(this);
        imgPlaySong.setOnClickListener(this);
        linearRepeat.setOnClickListener(this);
        txtShowLyrics.setOnClickListener(this);
        imgMorePlay.setOnClickListener(this);
        linearShuffle.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        swipeBackLayout.setSwipeBackListener(this);
    }

    @Override
    public void initPresenter() {
        // Keeps one presenter for the fragment's life and only reattaches the view on later calls;
        // detachPresenter detaches it.
        if (presenter == null) {
            presenter = new PlayPresenter(iMusicApplication.getInstance().getAdManager());
        }
        presenter.attachView(this);
    }

    @Override
    public void initComponents() {
        // Must come first: the font lookup, applyPlayLayout and bindSong below all use activity.
        activity = getActivity();
        txtBodyLyrics.setTypeface(FontLoader.getTypeface(activity, "ios_11_medium.ttf"));
        applyPlayLayout();
        bindSong(MusicPlayer.getInstance().getSong());
        setupVolume();
    }

    /**
     * Shows the music stream volume on sbVol and watches system settings so outside volume changes
     * move the bar.
     */
    public void setupVolume() {
        volumeObserver = new VolumeObserver(new Handler());
        // The observer is registered with descendants included on the app context and stays
        // registered until detachPresenter unregisters it.
        iMusicApplication.getAppContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, volumeObserver);
        audioManager = (AudioManager) iMusicApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        assert audioManager != null;
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The bar's range is the stream's own step count, so progress values map straight to
        // volume steps.
        sbVol.setMax(maxVolume);
        sbVol.setProgress(currentVolume);
        sbVol.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Removes the song from the service list first, then from the adapter, so both keep the same
     * order.
     */
    @Override
    public void removeSong(int position) {
        ((MainActivity) activity).getMediaService().getSongs().remove(position);
        pendingAction = 1;
        // Removing a row at or above the playing index moves the index back one; e.g. with
        // queueIndex 4, removing position 2 makes it 3.
        if (position <= MediaService.queueIndex) {
            MediaService.queueIndex--;
        }
        playingAdapter.removeItem(position);
    }

    /**
     * Moves the song in the service list the same way the adapter moves its row, one step per
     * callback.
     */
    @Override
    public void moveSong(int fromPosition, int toPosition) {
        Song song = ((MainActivity) activity).getMediaService().getSongs().remove(fromPosition);
        ((MainActivity) activity).getMediaService().getSongs().add(toPosition, song);
        if (dragState == -1) {
            dragFrom = fromPosition;
            dragState = 1;
        }
        dragTo = toPosition;
        playingAdapter.moveItem(fromPosition, toPosition);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Edge swipe is turned on only while the app bar is offset from its resting position.
        swipeBackLayout.setSwipeFromEdge(verticalOffset != 0);
    }

    @Override
    public void showLyrics(String lyrics) {
        // Null or empty lyrics hide the panel and reset it to collapsed with the read-more label,
        // so the next song starts collapsed.
        if (lyrics != null && !lyrics.equals("")) {
            relativeLyrics.setVisibility(View.VISIBLE);
            txtBodyLyrics.setText(lyrics);
        } else {
            relativeLyrics.setVisibility(View.GONE);
            txtBodyLyrics.collapse();
            txtShowLyrics.setText(getString(R.string.read_more));
        }
    }

    /**
     * Fills every song field; a null song leaves the screen as it is.
     */
    @SuppressLint("SetTextI18n")
    public void bindSong(Song song) {
        if (song == null) {
            return;
        }
        ImageLoader.setPlayIcon(MediaService.isPaused, imgPlaySong, ThemeManager.getInstance().getIconColor());
        // Songs with a user object use the SoundCloud branch: badge shown, larger artwork URL,
        // uploader name as artist and no lyrics; other songs show artist and album and ask the
        // presenter for lyrics.
        if (song.user != null) {
            linearSoundCloud.setVisibility(View.VISIBLE);
            String urlImage;
            if (song.getArtwork_url() != null && !song.getArtwork_url().isEmpty()) {
                // Replaces every "large" in the URL, e.g. "x-large.jpg" becomes "x-t500x500.jpg".
                urlImage = song.getArtwork_url().replace("large", "t500x500");
                ImageLoader.loadArtwork(getContext(), urlImage, song.getArtistSong(), imgSong, R.drawable.ic_no_image);
            } else {
                ImageLoader.loadArtwork(getContext(), song.getArtwork_url(), song.getArtistSong(), imgSong, R.drawable.ic_no_image);
            }
            if (song.user.username != null) {
                txtArtistSong.setText(song.user.username);
            } else {
                txtArtistSong.setText(getString(R.string.unknowArtist));
            }
            relativeLyrics.setVisibility(View.GONE);
        } else {
            linearSoundCloud.setVisibility(View.GONE);
            ImageLoader.loadArtwork(getContext(), song.getArtwork_url(), song.getArtistSong(), imgSong, R.drawable.ic_no_image);
            txtArtistSong.setText(song.getArtistSong() + " - " + song.getNameAlbum());
            // Lyrics are requested for the song shown, which may be ahead of the one MusicPlayer
            // still reports.
            presenter.loadLyrics(song.getDataSong());
        }
        txtNameSong.setSelected(true);
        txtNameSong.setText(song.getTitle());
        txtArtistSong.setSelected(true);
        // Starts the end label and seek range at the song's full duration; updateProgress and
        // updateTimeEnd then overwrite them from the player's live position.
        txtTimeEnd.setText("-" + AppUtils.formatTime(song.getDuration()));
        setSeekMax(song.getDuration());
        updateProgress();
        updateTimeEnd();
    }

    /**
     * Undoes the volume observer registration and presenter attachment; the null checks allow a
     * call before initComponents or initPresenter ran.
     */
    @Override
    public void detachPresenter() {
        isVisible = false;
        if (volumeObserver != null) {
            iMusicApplication.getAppContext().getContentResolver().unregisterContentObserver(volumeObserver);
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void refreshPlayback() {
        // Skipped while no player exists or a swipe-back is in progress.
        if (MusicPlayer.getInstance().getMediaPlayer() != null && !swiping) {
            updateProgress();
            updateTimeEnd();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        // One callback serves both seek bars, so the view id picks the playback or volume
        // handling.
        switch (id) {
            case R.id.seekbar:
                if (MusicPlayer.getInstance().getMediaPlayer() != null) {
                    int duration = MusicPlayer.getInstance().getMediaPlayer().getDuration();
                    // While dragging the playback bar only the labels change; the actual seek
                    // waits for onStopTrackingTouch. Progress 0 leaves the labels unchanged.
                    if (progress != 0) {
                        txtTimeBegin.setText(AppUtils.formatTime(progress));
                        txtTimeEnd.setText("-" + AppUtils.formatTime(duration - progress));
                    }
                }
                break;
            case R.id.volume_media:
                // Flag 0 sets the music volume without asking for the system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                sbVol.setProgress(progress);
                break;
        }
    }

    /**
     * Starting a drag on the playback bar recolors the start label and shrinks the artwork card;
     * volume bar drags do nothing here.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int id = seekBar.getId();
        if (id == R.id.seekbar) {
            txtTimeBegin.setTextColor(ThemeManager.getInstance().getSecondaryTextColor());
            cardView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pulse_close));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int id = seekBar.getId();
        if (id == R.id.seekbar) {
            try {
                txtTimeBegin.setTextColor(ThemeManager.getInstance().getSecondaryTextColor());
                // Seeks once on release to the bar's final value, then restores the card; any
                // failure is only logged.
                MusicPlayer.getInstance().getMediaPlayer().seekTo(seekBar.getProgress());
                cardView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pulse_open));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSwipeStateChanged(View view, boolean isCompleted) {
    }

    @Override
    public void onSwipeDelta(View view, float delta, float progress) {
        // Positive delta means the screen is being pulled away: the background is cleared and the
        // gray layer hidden so what lies behind shows through.
        if (delta > 0.0f) {
            swiping = true;
            container.setBackgroundColor(0);
            relativeGrayBackGround.setVisibility(View.GONE);
            // Past 0.2 the screen closes through the activity's back handling.
            if (delta > 0.2D) {
                activity.onBackPressed();
            } else {
                // Fades the mask from 125 toward 0 as delta nears 0.2; e.g. delta 0.1 gives 125 -
                // 62.5, truncated to 62.
                swipeBackLayout.setMaskAlpha((int) (125.0D - 125.0F * delta / 0.2D));
                swipeBackLayout.invalidate();
            }
        } else {
            // When the pull returns to zero, the themed background and gray layer come back and
            // progress refreshes resume.
            swiping = false;
            if (ThemeManager.getInstance().getThemeName().equals("theme_default")) {
                container.setBackgroundColor(Color.BLACK);
            } else {
                container.setBackgroundColor(Color.WHITE);
            }
            relativeGrayBackGround.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the screen visible and starts the presenter, which must already exist through
     * initPresenter.
     */
    @Override
    public void loadTopCharts() {
        isVisible = true;
        presenter.startUpdates();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Previous and next send a service action and then rebind at once from MusicPlayer, so
            // the screen shows whatever song the player reports right after the call.
            case R.id.left_to_right:
                ((MainActivity) activity).getMediaService().sendPrevAction("");
                bindSong(MusicPlayer.getInstance().getSong());
                break;
            // Play/pause toggles through the service, hides the ad container and redraws the icon
            // from MediaService.isPaused.
            case R.id.layout_view_ad:
                ((MainActivity) activity).getMediaService().notifyPlayer("");
                relativeAds.setVisibility(View.GONE);
                ImageLoader.setPlayIcon(MediaService.isPaused, imgPlaySong, ThemeManager.getInstance().getIconColor());
                return;
            case R.id.layout_native_admob:
                ((MainActivity) activity).getMediaService().sendAction("");
                bindSong(MusicPlayer.getInstance().getSong());
                break;
            // Opens the options dialog for the current song, anchored to the bottom with its slide
            // animation style.
            case R.id.parent:
                CustomDialogBottom dialogBottom = new CustomDialogBottom(activity, MusicPlayer.getInstance().getSong());
                dialogBottom.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                dialogBottom.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimationBottom;
                dialogBottom.show();
                return;
            case R.id.tag_transition_group:
                ImageLoader.toggleRepeat(imgRepeat, txtRepeat, linearRepeat, activity);
                return;
            case R.id.tag_unhandled_key_listeners:
                ImageLoader.toggleShuffle(imgShuffle, txtShuffle, linearShuffle, activity);
                return;
            case R.id.search_go_btn:
                activity.onBackPressed();
                return;
            case R.id.tv_load_more:
                if (txtBodyLyrics.isExpanded()) {
                    txtShowLyrics.setText(getString(R.string.read_more));
                    txtBodyLyrics.collapse();
                } else {
                    txtShowLyrics.setText(getString(R.string.collapse));
                    txtBodyLyrics.expand();
                }
                return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_music;
    }

    // Keeps the playing index in step with the queue after an item was moved or removed.
    @Override
    public void onMenuClick() {
        // Without a pending removal, the index follows the dragged song. Example with queueIndex
        // 3: dragging 3 to 6 sets it to 6; 5 to 2 raises it to 4, since a row now sits before it;
        // 1 to 4 lowers it to 2.
        if (pendingAction != 1) {
            if (dragFrom == MediaService.queueIndex) {
                MediaService.queueIndex = dragTo;
            } else {
                if (dragFrom > MediaService.queueIndex && dragTo <= MediaService.queueIndex) {
                    MediaService.queueIndex++;
                }
                if (dragFrom < MediaService.queueIndex && dragTo >= MediaService.queueIndex) {
                    MediaService.queueIndex--;
                }
            }
        } else {
            // A removal already fixed the index, so this event only clears the flag.
            pendingAction = -1;
        }
        // Ends drag tracking so the next moveSong records a new start, then redraws the list.
        dragState = -1;
        playingAdapter.refreshItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the enter transition until it is resumed and, on API 21 and up, uses the platform
        // move transition for shared elements.
        postponeEnterTransition();
        if (Build.VERSION.SDK_INT >= 21) {
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
        }
    }

    /**
     * Inner observer, so it reaches sbVol and audioManager of this fragment; the Handler passed in
     * decides which thread onChange runs on.
     */
    public class VolumeObserver extends ContentObserver {

        public VolumeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        /**
         * Any system setting change re-reads the music volume; errors such as a missing
         * audioManager are only logged.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            try {
                sbVol.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
