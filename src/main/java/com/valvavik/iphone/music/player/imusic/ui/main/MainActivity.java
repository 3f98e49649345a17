/*
 * Hosts the music screens and links them to the playback service. Fragments, adapters and dialogs
 * report taps here; album, artist and song requests go to MainPresenter, which decides whether the
 * service queue is replaced and calls back through the MainView methods. The service is started
 * and bound lazily: a play request made while unbound is kept in fields and replayed by
 * onServiceConnected once the binding arrives. A broadcast receiver keeps the shown fragment in
 * step with notification updates and drops the binding on the service's broadcast when playState
 * is 2. Library loading waits for storage permission, and the theme it loads is what finally adds
 * the home fragment.
 */
package com.valvavik.iphone.music.player.imusic.ui.main;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valvavik.iphone.music.player.imusic.MusicPlayer;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.broadcast.BroadcastReceiverHeadset;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.model.LibraryConfig;
import com.valvavik.iphone.music.player.imusic.model.TextHolder;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.storage.EventBus;
import com.valvavik.iphone.music.player.imusic.dialog.CustomDialogBlurSong;
import com.valvavik.iphone.music.player.imusic.dialog.CustomDialogDelete;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.image.AppUtils;
import com.valvavik.iphone.music.player.imusic.utils.StatusBarBuilder;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.service.MediaService;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseActivity;
import com.valvavik.iphone.music.player.imusic.ui.PlaySongListener;
import com.valvavik.iphone.music.player.imusic.ui.SongSelectListener;
import com.valvavik.iphone.music.player.imusic.ui.container.album.AlbumAdapter;
import com.valvavik.iphone.music.player.imusic.ui.container.artist.ArtistAdapter;
import com.valvavik.iphone.music.player.imusic.ui.detail.DetailFragment;
import com.valvavik.iphone.music.player.imusic.ui.home.HomeFragment;
import com.valvavik.iphone.music.player.imusic.ui.play.PlayMusicFragment;
import com.valvavik.iphone.music.player.imusic.ui.playlist.home.PlayListFragment;
import com.valvavik.iphone.music.player.imusic.widget.FitSystemWindowsLayout;
import com.valvavik.iphone.music.player.imusic.widget.swipeback.core.SwipeBackHelper;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements
        CustomDialogBlurSong.BlurSongListener, AlbumAdapter.AlbumItemListener,
        ArtistAdapter.ArtistItemListener, PlaySongListener, SongSelectListener,
        MainView {

    /**
     * Ratios of the real display size to a 1080 by 1920 reference, filled in by computeScreenScale
     * during setupViews; public static so they can be read without an activity reference.
     */
    public static float screenHeightScale;
    public static float screenWidthScale;

    /**
     * Static flag that detachPresenter clears when the screen lets go of its presenter and
     * service.
     */
    public static boolean isActive;
    @BindView(R.id.frameLayoutRoot)
    public ViewGroup root;
    @BindView(R.id.center_horizontal)
    FitSystemWindowsLayout container;
    @BindView(R.id.middle)
    ImageView imgBackground;
    public PlayMusicFragment playMusicFragment;
    @BindView(R.id.gp_add_to)
    RelativeLayout relativeContainer;
    private MainPresenter presenter;
    private BroadCastMainActivity receiver;
    private exit.dialog.ExitConfirmDialog exitDialog;
    private CustomDialogDelete.DeleteListener deleteListener;
    private HomeFragment homeFragment;
    /**
     * Arguments of a play request made while no service was bound; onServiceConnected hands them
     * back to playSong once the binding arrives.
     */
    private Song currentSong;
    private String playSource;
    private int playType;
    private ArrayList<Song> playlist;
    private int currentPosition;
    /**
     * While set, onBackPressed calls only this listener and skips both the exit dialog and the
     * default back handling.
     */
    private BackPressListener backListener;
    /**
     * Null until onServiceConnected and again after the receiver unbinds; playSong uses null to
     * decide whether it must bind first.
     */
    private MediaService mediaService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MediaService.LocalBinder binder = (MediaService.LocalBinder) service;
            mediaService = binder.getService();
            try {
                // Replays the stored request; with mediaService now set, playSong passes it on to
                // the presenter instead of binding again.
                playSong(currentSong, currentPosition, playSource, playType, playlist);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Sends hardware media button events to BroadcastReceiverHeadset through AudioManager; nothing
     * is registered if the audio service is unavailable.
     */
    private void registerMediaButtonReceiver() {
        AudioManager audio_manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ComponentName remote_control_receiver = new ComponentName(this,
                BroadcastReceiverHeadset.class);
        if (audio_manager != null) {
            audio_manager.registerMediaButtonEventReceiver(remote_control_receiver);
        }
    }

    private void computeScreenScale() {
        WindowManager window_manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        assert window_manager != null;
        Display display = window_manager.getDefaultDisplay();
        int screen_width = display.getWidth();
        int screen_height = display.getHeight();
        // Example: a 720 by 1280 display gives 1280 / 1920 = 0.667 and 720 / 1080 = 0.667.
        screenHeightScale = (float) screen_height / 1920;
        screenWidthScale = (float) screen_width / 1080;
    }

    @Override
    public void showDetail(Bundle bundle) {
        addFragmentWithBackStack(DetailFragment.newInstance(bundle),
                DetailFragment.fragmentTag);
    }

    @Override
    public void onItemLongClick(Album album, int position) {
    }

    @Override
    public void onItemClick(Album album, int position, int gone) {
        // When gone is 1 the presenter first calls onSearch, posting the current search text, and
        // then opens the album detail screen.
        presenter.openAlbum(album, gone);
    }

    @Override
    public void onItemLongClick(Artist artist, int position) {
    }

    @Override
    public void onItemClick(Artist artist, int position, int gone) {
        presenter.openArtist(artist, gone);
    }

    @Override
    public void onConfigLoaded(LibraryConfig config) {
        // A null config makes applyTheme read it again, which calls back here, so the home
        // fragment is added only once a config exists. The default theme also turns on the status
        // bar builder before the fragment and background are set up.
        if (config != null) {
            if (config.getThemeName().equals("theme_default")) {
                StatusBarBuilder.with(this).setEnabled(true).apply();
            }
            homeFragment = HomeFragment.newInstance();
            addFragment(homeFragment, "TAG_FRAGMENT_HOME");
            ThemeManager.getInstance().applyBackground(imgBackground, this);
        } else {
            presenter.applyTheme(this);
        }
    }

    public void setDeleteListener(CustomDialogDelete.DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void showPlaylist(Song song) {
        addFragmentWithBackStack(PlayListFragment.newInstance(song, 2), "TAG_FRAGMENT_PLAYLIST");
    }

    @Override
    public void onSongSelected(Song song, int position) {
        AppUtils.clearFocus(this);
        AppUtils.hideKeyboard(this);
        CustomDialogBlurSong dialogAddPlaylist = CustomDialogBlurSong.newInstance(song);
        dialogAddPlaylist.setBlurSongListener(this);
        dialogAddPlaylist.setDeleteListener(deleteListener);
        dialogAddPlaylist.show(getSupportFragmentManager(), "blur_fragment_song");
    }

    @Override
    public void playSong(Song song, int position, String s, int positionDetail, ArrayList<Song> playlist) {
        // Without a bound service the request is stored and a bind is started; the presenter sees
        // it only after onServiceConnected replays it, which is why playSong(boolean, ...) can use
        // mediaService directly.
        if (mediaService == null) {
            currentSong = song;
            currentPosition = position;
            playSource = s;
            playType = positionDetail;
            this.playlist = playlist;
            bindMediaService();
        } else {
            presenter.playSong(song, position, s, positionDetail, playlist);
        }
    }

    public void setBackListener(BackPressListener songListener) {
        this.backListener = songListener;
    }

    /**
     * Reached only from the bound branch of the other playSong, so mediaService is set. autoPlay
     * true means the presenter found a new source and the service queue is replaced by playlist;
     * otherwise the existing queue stays and playback restarts at the queueIndex the presenter
     * just set.
     */
    @Override
    public void playSong(boolean autoPlay, Song song, ArrayList<Song> playlist) {
        homeFragment.showBlur();
        refreshFragmentSong(song);
        if (autoPlay) {
            mediaService.setSongs(playlist);
        }
        mediaService.startPlayback();
    }

    @Override
    public void playNext(Song song) {
        try {
            // With no service or queue the song plays alone. An empty queue gets the song at index
            // 0 and plays it as TYPE_NOT_CHANGE_SONG, so the presenter keeps the service's list.
            // Otherwise it is inserted right after the current song: with queueIndex 3 it goes to
            // position 4 and later songs shift back.
            if (mediaService == null || mediaService.getSongs() == null) {
                playAsItsOwnQueue(song);
            } else if (mediaService.getSongs().size() == 0) {
                mediaService.getSongs().add(song);
                MediaService.queueIndex = 0;
                playSong(song, 0, "TYPE_NOT_CHANGE_SONG", -1, mediaService.getSongs());
            } else {
                int pos = MediaService.queueIndex;
                pos += 1;
                if (mediaService.getSongs().size() == 0) {
                    mediaService.getSongs().add(song);
                } else {
                    mediaService.getSongs().add(pos, song);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For playNext and addToQueue when no service is bound yet, or playback was closed: the song
     * plays as a queue of its own, under its own source so that the service takes that queue.
     */
    private void playAsItsOwnQueue(Song song) {
        ArrayList<Song> queue = new ArrayList<>();
        queue.add(song);
        playSong(song, 0, "TYPE_QUEUE_SONG", -1, queue);
    }

    @Override
    public void addToQueue(Song song) {
        try {
            // Same first two cases as playNext; a non-empty queue gets the song appended, so in a
            // queue of 5 songs it lands at index 5 without changing what plays now.
            if (mediaService == null || mediaService.getSongs() == null) {
                playAsItsOwnQueue(song);
            } else if (mediaService.getSongs().size() == 0) {
                mediaService.getSongs().add(song);
                MediaService.queueIndex = 0;
                playSong(song, 0, "TYPE_NOT_CHANGE_SONG", -1, mediaService.getSongs());
            } else {
                mediaService.getSongs().add(mediaService.getSongs().size(), song);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detachPresenter() {
        // Also unregisters the playback receiver, where an exception such as one for a receiver
        // that was never registered is only printed, and unbinds the service unless the receiver
        // already did so and set mediaService to null.
        isActive = false;
        if (presenter != null) {
            presenter.detachView();
        }
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mediaService != null) {
            unbindService(serviceConnection);
        }
    }

    public void refreshFragmentSong(Song song) {
        // The fragment now in the center_horizontal container picks the target: the home fragment
        // shows the song itself, while any other tag, or none, sends it to playMusicFragment.
        String tag = getSupportFragmentManager().findFragmentById(R.id.center_horizontal).getTag();
        if (tag != null && tag.equals("TAG_FRAGMENT_HOME")) {
            homeFragment.showSong(song);
        } else {
            playMusicFragment.bindSong(song);
        }
    }

    @Override
    public void initPresenter() {

        // The presenter is created once and only reattached on later calls; if playState is
        // already 1 the service is bound right away, so this screen connects to it without a new
        // play request.
        if (presenter == null) {
            presenter = new MainPresenter(iMusicApplication.getInstance().getAdManager());
        }
        presenter.attachView(this);
        if (MediaService.playState == 1) {
            bindMediaService();
        }
    }

    @Override
    public void setupViews() {
        // exitDialog is created here and onBackPressed uses it without a null check, so this must
        // run before any back press.
        disableKeyguardIfEnabled();
        exitDialog = new exit.dialog.ExitConfirmDialog(this, "", getString(R.string.s4), R.mipmap.ic_launcher);
        SwipeBackHelper.getInstance().attach(getSupportFragmentManager());
        registerPlaybackReceiver();
        registerMediaButtonReceiver();
        computeScreenScale();
    }

    @Override
    public void setupData() {
        // Without storage permission the presenter requests it with code 123, and loading waits
        // for onRequestPermissionsResult.
        if (presenter.checkPermissions(this)) {
            loadLibrary();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.abc_select_dialog_material;
    }

    @Override
    public void setupListeners() {
        //nothing
    }

    public MediaService getMediaService() {
        return mediaService;
    }

    @Override
    public void onBackPressed() {
        if (backListener != null) {
            backListener.onBack();
        } else if (hasNoBackStack() && !exitDialog.isOpen()) {
            exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The notification's tap reaches a running screen here (SINGLE_TOP): its intent is kept and
     * the home screen reads it again, which opens the player.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (homeFragment != null) {
            homeFragment.loadTopCharts();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 123 is the code MainPresenter uses for the first request and for the rationale
            // dialog's retry, so a denial shows the rationale and the user can ask again until
            // granted.
            case 123:
                // An interrupted request returns no results and counts as not granted.
                boolean isGranted = grantResults.length > 0;
                for (int permission : grantResults) {
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false;
                    }
                }

                if (isGranted) {
                    loadLibrary();
                } else {
                    presenter.showPermissionRationale(this);
                }
                break;
        }
    }

    @Override
    public void onSearch() {
        // Posts the text of the search box on EventBus as a TextHolder; the presenter calls this
        // first when it is given the value 1 for an album, artist or song.
        EventBus.getInstance().post(new TextHolder(homeFragment.searchFragment.getSearchEditText().getText().toString()));
        AppUtils.hideKeyboard(this);
    }

    public void registerPlaybackReceiver() {

        receiver = new BroadCastMainActivity();

        IntentFilter filter = new IntentFilter();
        // Notification updates refresh the shown song; the service action may drop the binding.
        // Both strings must match what the senders broadcast.
        filter.addAction("ACTION_UPDATE_FROM_NOTIFICATION");
        filter.addAction("com.valvavik.iphone.music.player.imusic.fore_service");

        registerReceiver(receiver, filter);
    }

    public void bindMediaService() {
        Intent intent = new Intent();
        intent.setClass(iMusicApplication.getAppContext(), MediaService.class);
        intent.setAction("com.valvavik.iphone.music.player.imusic.action_none");
        // Starting the service before binding keeps it running after unbindService;
        // BIND_AUTO_CREATE creates it if it is not running yet.
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public boolean hasNoBackStack() {
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    public void disableKeyguardIfEnabled() {
        // Runs only when the KEY_VALUE_LOCK_SCREEN preference is true, false by default, and then
        // disables the keyguard through a KeyguardLock.
        if (AppSettings.getInstance(this).getPreferences().getBoolean("KEY_VALUE_LOCK_SCREEN", false)) {
            KeyguardManager.KeyguardLock keyguard_lock;
            KeyguardManager keyguard_manager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            assert keyguard_manager != null;
            keyguard_lock = keyguard_manager.newKeyguardLock("keyguard");
            keyguard_lock.disableKeyguard();
        }
    }

    public void loadLibrary() {
        // Called either directly from setupData or after permission is granted; applyTheme ends in
        // onConfigLoaded, which adds the home fragment.
        presenter.loadSongs();
        presenter.applyTheme(this);
        presenter.resume();
    }

    public interface BackPressListener {
        void onBack();
    }

    public class BroadCastMainActivity extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            assert action != null;

            switch (action) {
                case "com.valvavik.iphone.music.player.imusic.fore_service":
                    // Unbinds and clears mediaService so the next playSong binds again and
                    // detachPresenter does not unbind a second time. A repeated broadcast finds
                    // nothing bound and does nothing.
                    if (MediaService.playState == 2 && mediaService != null) {
                        homeFragment.hideBlur();
                        unbindService(serviceConnection);
                        mediaService = null;
                    }
                    break;
                case "ACTION_UPDATE_FROM_NOTIFICATION":
                    // Takes the current song from the MusicPlayer singleton rather than from the
                    // intent, so the screen shows what the player holds.
                    Song song = MusicPlayer.getInstance().getSong();
                    refreshFragmentSong(song);
                    break;
            }
        }
    }

}
