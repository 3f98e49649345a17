/*
 * Shows the songs of one album, artist, playlist or folder, chosen by the bare key stored under
 * KEY_POSITION_DETAIL in the arguments. initComponents reads that key and calls the matching bind
 * method. That method takes the model out of the arguments, builds a type string by appending a
 * value from the model to the key, creates the adapter with it, and gets the songs, which arrive
 * through showSongs into the songs list. Long-pressing a row opens a song dialog whose confirm
 * callback reloads or edits the source, and Play and Shuffle start playback from that list. The
 * album, artist and playlist bind methods call the presenter, so initPresenter must already have
 * run.
 */
package com.valvavik.iphone.music.player.imusic.ui.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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

import com.bumptech.glide.Glide;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.dialog.CustomDialogBlurSong;
import com.valvavik.iphone.music.player.imusic.dialog.CustomDialogDelete;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.image.AppUtils;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.model.PlaylistInfo;
import com.valvavik.iphone.music.player.imusic.model.SongCollection;
import com.valvavik.iphone.music.player.imusic.service.MediaService;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.ui.BaseFragment;
import com.valvavik.iphone.music.player.imusic.ui.detail.adapter.DetailSongAdapter;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;
import com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.NewPlaylistFragment;

import java.util.ArrayList;
import java.util.Random;

public class DetailFragment extends BaseFragment implements View.OnClickListener, CustomDialogBlurSong.BlurSongListener, CustomDialogDelete.DeleteListener, DetailSongAdapter.OnSongLongClickListener, DetailView, NewPlaylistFragment.PlaylistFragmentListener {

    public static String fragmentTag = "TAG_FRAGMENT_DETAIL";

    private DetailSongAdapter adapter;

    /**
     * Suffixed type strings: for example "TYPE_ALBUM_SONG" plus album id 42 gives
     * "TYPE_ALBUM_SONG42". Only the string for the shown source is set, and the other three stay
     * null. onDialogConfirmed relies on this when it compares currentType against them.
     */
    private String albumType;

    private String artistType;
    @BindView(R.id.search_badge)
    ImageView imgAlbum;

    @BindView(R.id.layout_content_ad)
    ImageView imgBack;

    @BindView(R.id.radial)
    ImageView imgPlay;

    @BindView(R.id.scrollIndicatorUp)
    ImageView imgShuffle;
    @BindView(R.id.tag_unhandled_key_listeners)
    LinearLayout linearShuffle;
    /**
     * The bundle passed to newInstance, read in initComponents; each bind method takes its model
     * out of it.
     */
    private Bundle arguments;
    @BindView(R.id.src_in)
    RelativeLayout linearBackLibrary;
    @BindView(R.id.submenuarrow)
    LinearLayout linearPlay;
    @BindView(R.id.tabMode)
    LinearLayout linearPlayBackground;
    @BindView(R.id.text)
    LinearLayout linearShuffleBackground;
    private Album album;
    /**
     * Row index and adapter type of the last long-pressed song. They are stored before the dialog
     * opens, so onDialogConfirmed knows which source and which row to act on.
     */
    private int currentIndex;
    private String currentType;
    private DetailPresenter presenter;
    private Artist artist;
    private PlaylistInfo playlist;
    private SongCollection folder;
    private String folderType;
    private String playlistType;
    /**
     * Created in initComponents. showSongs replaces its content with the rows shown.
     */
    private ArrayList<Song> songs;
    /**
     * The bare key from the arguments, with no suffix. Play and Shuffle switch on it, while the
     * suffixed fields are what reach the player.
     */
    private String sourceType;

    @BindView(R.id.my_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.relative_background)
    RelativeLayout relativeBackground;

    @BindView(R.id.txt_album)
    TextView txtAlbum;

    @BindView(R.id.txt_artists)
    TextView txtArtists;

    @BindView(R.id.txt_name_back)
    TextView txtBackName;

    @BindView(R.id.txt_edit)
    TextView txtEdit;

    @BindView(R.id.txt_item_name)
    TextView txtName;

    @BindView(R.id.txt_play)
    TextView txtPlay;

    @BindView(R.id.txt_shuffle)
    TextView txtShuffle;

    @BindView(R.id.view8)
    View view1;

    @BindView(R.id.view2)
    View view2;

    @BindView(R.id.line3)
    ImageView imageView;
    /**
     * Host activity, taken in initComponents. The MainActivity casts in showPlaylist(Song),
     * playNext and addToQueue require the host to be MainActivity.
     */
    private FragmentActivity activity;

    /**
     * The bundle must carry KEY_POSITION_DETAIL and the model key read by the matching bind
     * method. Without the first, no source is bound; without the second, the bind method fails on
     * a null model.
     */
    public static DetailFragment newInstance(Bundle bundle) {
        DetailFragment detailFragment = new DetailFragment();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    // Plays the song at the given position with the type key of the source it was loaded from
    private void playSongAt(String sourceKey, int position) {
        // Only the bare keys match, and any other value uses folderType. sourceKey must be
        // non-null.
        switch (sourceKey) {
            // position must be a valid index into songs, and the callers return on an empty list
            // first. Example: with sourceType "TYPE_ALBUM_SONG" and album 42, Play sends
            // songs.get(0) with "TYPE_ALBUM_SONG42" and the whole list.
            case "TYPE_ALBUM_SONG":
                playSongListener.playSong(this.songs.get(position), position, this.albumType, -1, this.songs);
                return;
            case "TYPE_ARTIST_SONG":
                playSongListener.playSong(this.songs.get(position), position, this.artistType, -1, this.songs);
                return;
            case "TYPE_PLAY_LIST_SONG":
                playSongListener.playSong(this.songs.get(position), position, this.playlistType, -1, this.songs);
                return;
            default:
                playSongListener.playSong(this.songs.get(position), position, this.folderType, -1, this.songs);
                return;
        }
    }

    @SuppressLint({"SetTextI18n"})
    private void bindFolder() {
        this.folder = (SongCollection) this.arguments.getSerializable("KEY_DETAIL_FOLDERS");
        // Assertions are off unless explicitly enabled, so a missing argument usually surfaces
        // instead as a NullPointerException on the next line.
        assert this.folder != null;
        // The folder description is the suffix. For example, a description "Music" gives
        // "TYPE_FOLDER_SONGMusic".
        this.folderType = "TYPE_FOLDER_SONG" + this.folder.getDescription();
        this.adapter = new DetailSongAdapter(this.folderType);
        this.recyclerView.setAdapter(this.adapter);
        // Folders go through no presenter, because their songs travel inside the SongCollection
        // and are shown at once. The adapter has to exist before this call, because showSongs
        // pushes the list into it.
        showSongs(this.folder.getSongs());
        this.txtBackName.setText(getResources().getString(R.string.detail_back_folders));
        this.txtName.setText(this.folder.getName());
        this.txtArtists.setVisibility(View.GONE);
        Glide.with(getContext()).load(R.drawable.ic_playlist_placeholder).into(this.imgAlbum);
        // The count comes from the folder's own list. For example, 12 entries gives "12 songs".
        this.txtAlbum.setText(this.folder.getSongs().size() + " songs");
    }

    @SuppressLint({"SetTextI18n"})
    private void bindPlaylist() {
        this.playlist = (PlaylistInfo) this.arguments.getSerializable("KEY_DETAIL_PLAYLIST");
        assert this.playlist != null;
        // getImage() serves as the suffix and is also the key loadPlaylistSongs uses to fetch the
        // stored playlist.
        this.playlistType = "TYPE_PLAY_LIST_SONG" + this.playlist.getImage();
        this.adapter = new DetailSongAdapter(this.playlistType);
        // Playlist songs are read synchronously, so showSongs runs inside this call. That works
        // only because the adapter was created on the line before.
        this.presenter.loadPlaylistSongs(this.playlist);
        this.recyclerView.setAdapter(this.adapter);
        showPlaylist(this.playlist);
        this.txtEdit.setVisibility(View.VISIBLE);
        this.txtBackName.setText(getResources().getString(R.string.detail_back_playlists));
    }

    @SuppressLint({"SetTextI18n"})
    private void bindArtist() {
        this.artist = (Artist) this.arguments.getSerializable("KEY_DETAIL_ARTIST");
        assert this.artist != null;
        // The artist id both suffixes the type and selects the songs to load; the presenter
        // answers through showSongs.
        this.artistType = "TYPE_ARTIST_SONG" + this.artist.getId();
        this.adapter = new DetailSongAdapter(this.artistType);
        this.presenter.loadArtistSongs(this.artist.getId());
        this.recyclerView.setAdapter(this.adapter);
        ImageLoader.loadArtwork(getContext(), this.artist.getArtwork(), this.artist.getName(), this.imgAlbum, R.drawable.ic_artist_placeholder);
        this.txtBackName.setText(getResources().getString(R.string.s6));
        this.txtName.setText(this.artist.getName());
        // The album and song counts come from the Artist model, not from the loaded songs.
        this.txtArtists.setText(this.artist.getNumberOfAlbums() + " albums");
        this.txtAlbum.setText(this.artist.getNumberOfSongs() + " songs");
    }

    @SuppressLint({"SetTextI18n"})
    private void bindAlbum() {
        this.album = (Album) this.arguments.getSerializable("KEY_DETAIL_ALBUM");
        assert this.album != null;
        this.albumType = "TYPE_ALBUM_SONG" + this.album.getId();
        this.adapter = new DetailSongAdapter(this.albumType);
        // The adapter field is already set, so showSongs can update it whenever the result
        // arrives, even before setAdapter below runs.
        this.presenter.loadAlbumSongs(this.album.getId());

        this.recyclerView.setAdapter(this.adapter);
        ImageLoader.loadArtwork(getContext(), this.album.getArtwork(), this.album.getArtist(), this.imgAlbum, R.drawable.ic_album_placeholder);
        this.txtBackName.setText(getResources().getString(R.string.s2));
        this.txtName.setText(this.album.getName());
        this.txtArtists.setText(this.album.getArtist());
        this.txtAlbum.setText(this.album.getNumberOfSongs() + " songs");
    }

    @Override
    public Unbinder bindViews(View view) {
        return ButterKnife.bind(this, view);
    }

    /**
     * Adds the fragment into the container on top of what is already there, rather than replacing
     * it. The transaction goes on the back stack under the tag, so Back removes the new fragment
     * again. The four fade animations cover enter, exit and both back-stack directions.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        transaction.add(R.id.center_horizontal, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @SuppressLint({"SetTextI18n"})
    public void showPlaylist(PlaylistInfo playlistInfo) {
        this.txtName.setText(playlistInfo.getDescription());
        this.txtArtists.setVisibility(View.GONE);
        Glide.with(getContext()).load(playlistInfo.getName()).placeholder(R.drawable.ic_playlist_placeholder).into(this.imgAlbum);
        this.txtAlbum.setText(playlistInfo.getSongs().size() + " songs");
    }

    @Override
    public void showPlaylist(Song song) {
        ((MainActivity) this.activity).showPlaylist(song);
    }

    @Override
    public void onSongLongClick(Song song, String type, int index) {
        this.currentIndex = index;
        this.currentType = type;
        AppUtils.prepareBackground((Context) this.activity);
        CustomDialogBlurSong dialog = CustomDialogBlurSong.newInstance(song);
        dialog.setBlurSongListener((CustomDialogBlurSong.BlurSongListener) this);
        dialog.setDeleteListener((CustomDialogDelete.DeleteListener) this);
        dialog.show(this.activity.getSupportFragmentManager(), "blur_fragment_song");
    }

    @Override
    public void onPlaylistCreated(String playlistName) {

    }

    @Override
    public void onDialogConfirmed(String type, boolean isRemove) {
        if (this.currentType.equals(this.albumType)) {
            // The app-level album list is set to null before the album's songs are requested
            // again; the artist branch below does the same with artists.
            iMusicApplication.getInstance().getAdManager().setAlbums(null);
            this.presenter.loadAlbumSongs(this.album.getId());
        } else if (this.currentType.equals(this.folderType)) {
            // Folders have nothing to reload from, so the row is removed from the folder's own
            // list by its index and the list is shown again. For example, removing index 2 from
            // five songs leaves four.
            this.folder.getSongs().remove(this.currentIndex);
            showSongs(this.folder.getSongs());
        } else if (this.currentType.equals(this.artistType)) {
            iMusicApplication.getInstance().getAdManager().setArtists(null);
            this.presenter.loadArtistSongs(this.artist.getId());
        } else {
            this.presenter.loadPlaylistSongs(this.playlist);
        }
    }

    @Override
    public void showSongs(ArrayList<Song> loaded) {
        if (loaded != null) {
            this.songs.clear();
            this.songs.addAll(loaded);
            this.adapter.updateSongs(loaded);
        }
    }

    @Override
    public void onPlaylistUpdated(PlaylistInfo playlistInfo) {
        this.playlist = playlistInfo;
        this.presenter.loadPlaylistSongs(playlistInfo);
        showPlaylist(playlistInfo);
    }

    @Override
    public void playNext(Song song) {
        ((MainActivity) this.activity).playNext(song);
    }

    @Override
    public void initComponents() {
        this.activity = getActivity();
        // Created before any bind method runs, because showSongs writes into it.
        this.songs = new ArrayList<>();
        this.arguments = getArguments();
        this.sourceType = this.arguments.getString("KEY_POSITION_DETAIL");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // With no key, no bind method runs and the adapter stays null, so no listener is attached;
        // the null check below covers that case.
        if (this.sourceType != null) {
            // A folder key or any unknown key leads to bindFolder.
            switch (this.sourceType) {
                case "TYPE_ARTIST_SONG":
                    bindArtist();
                    break;
                case "TYPE_PLAY_LIST_SONG":
                    bindPlaylist();
                    break;
                case "TYPE_ALBUM_SONG":
                    bindAlbum();
                    break;
                default:
                    bindFolder();
                    break;
            }
            // The player listener can only be attached here, after a bind method has created the
            // adapter.
            this.adapter.setPlayer(playSongListener);
        }
        if (this.adapter != null) {
            this.adapter.setLongClickListener(this);
        }
    }

    @Override
    public void addToQueue(Song song) {
        ((MainActivity) this.activity).addToQueue(song);
    }

    @Override
    public void detachPresenter() {
        // Skipped when initPresenter never created a presenter.
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    @Override
    public void setupTitle() {
        // img
        ThemeManager.getInstance().applyIcon(this.imgBack, R.drawable.ic_back);
        ThemeManager.getInstance().applyIcon(this.imgPlay, R.drawable.ic_play_button);
        ThemeManager.getInstance().applyIcon(this.imgShuffle, R.drawable.ic_shuffle_button);
        // background
        ImageLoader.applyTintedBackground(this.linearPlayBackground, R.drawable.bg_round_button, ThemeManager.getInstance().getButtonColor());
        ImageLoader.applyTintedBackground(this.linearShuffleBackground, R.drawable.bg_round_button, ThemeManager.getInstance().getButtonColor());
        // divider lines
        ThemeManager.getInstance().setBackgroundColors(ThemeManager.getInstance().getLineColor(), new View[]{this.view2, this.view1});
        // text
        ThemeManager.getInstance().applyPrimaryTextColor(this.txtName);
        ThemeManager.getInstance().applyBackground(this.relativeBackground);
        ThemeManager.getInstance().setTextColors(ThemeManager.getInstance().getAccentColor(), new TextView[]{this.txtPlay, this.txtShuffle, this.txtArtists, this.txtBackName, this.txtEdit});
    }

    @Override
    public void loadTopCharts() {

    }

    @Override
    public void setupAdapterListener() {
        // All four clickable views are routed to onClick, which tells them apart by view id.
        this.linearBackLibrary.setOnClickListener(this);
        this.linearPlay.setOnClickListener(this);
        this.linearShuffle.setOnClickListener(this);
        this.txtEdit.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_dialog_singlechoice_material;
    }

    @Override
    public void initPresenter() {
        // The presenter is created once and kept, but it is attached to this view on every call,
        // which pairs it with detachPresenter.
        if (this.presenter == null) {
            this.presenter = new DetailPresenter(iMusicApplication.getInstance().getAdManager());
        }
        this.presenter.attachView(this);
    }

    @Override
    public void onClick(View view) {
        // Back, Edit and unknown ids return directly. Play and Shuffle break out of the switch, so
        // the shuffle mode is saved at the end.
        switch (view.getId()) {
            case R.id.src_in:
                this.activity.onBackPressed();
                return;
            case R.id.submenuarrow:
                // The empty checks keep get(0) in range. Like a row, Play passes the suffixed type
                // of the source shown.
                if (this.songs == null) {
                    return;
                }
                if (this.songs.size() == 0) {
                    return;
                }
                // If sourceType is null, no bind method ran and songs is empty. The checks above
                // therefore return before playSongAt's switch could receive null.
                playSongAt(this.sourceType, 0);
                break;
            case R.id.tag_unhandled_key_listeners:
                // Shuffle picks a random starting row. For example, with five songs, nextInt(5)
                // gives an index from 0 to 4.
                Random random = new Random();
                if (this.songs == null) {
                    return;
                }
                if (this.songs.size() == 0) {
                    return;
                }
                playSongAt(this.sourceType, random.nextInt(this.songs.size()));
                // Set only after playSongAt has started playback, then written to preferences
                // below.
                MediaService.shuffleMode = 3;
                break;
            case R.id.txt_edit:
                // Opens the playlist editor for the current playlist with this fragment as its
                // listener, so the edit comes back through onPlaylistUpdated.
                showFragment(NewPlaylistFragment.newInstance(this.playlist, null, this), "TAG_NEW_FRAGMENT");
                return;
            default:
                return;
        }
        // Stores the current mode under KEY_SHUFFLE; apply() writes in the background. For Play,
        // this stores the mode unchanged.
        AppSettings.getInstance(iMusicApplication.appContext).preferences.edit().putInt("KEY_SHUFFLE", MediaService.shuffleMode).apply();
    }
}
