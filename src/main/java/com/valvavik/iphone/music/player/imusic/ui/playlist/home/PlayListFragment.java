/*
 * Lists the saved playlists from AppSettings and routes taps by the mode the list was opened with.
 * The static mode is shared with PlaylistAdapter, so each instance keeps its own copy and restores
 * the static value when it becomes the visible list again after a back stack change. The editor
 * and detail screens are opened through MainActivity, and the editor callbacks reload the list.
 */
package com.valvavik.iphone.music.player.imusic.ui.playlist.home;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.PlaylistInfo;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.ui.BaseFragment;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;
import com.valvavik.iphone.music.player.imusic.ui.playlist.home.adapter.PlaylistAdapter;
import com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.NewPlaylistFragment;

/**
 * The saved playlists. Mode 1 (from the Library) opens a playlist's detail screen; mode 2 (from a
 * song's menu) adds the song to the playlist tapped and closes. New Playlist opens the new
 * playlist screen with the song, a row's more icon opens it to edit that playlist.
 */
public class PlayListFragment extends BaseFragment implements PlaylistAdapter.PlaylistListener,
        NewPlaylistFragment.PlaylistFragmentListener, View.OnClickListener, FragmentManager.OnBackStackChangedListener {

    /** The mode of the list on top, which PlaylistAdapter reads. */
    public static int mode;

    /**
     * This instance's mode; the static field is overwritten by every newInstance call, so this
     * copy is what onBackStackChanged puts back.
     */
    private int screenMode;

    private Song song;
    private PlaylistAdapter adapter;
    private View root;

    /**
     * The static mode is set at once, before the fragment is shown, so the adapter of this new
     * list reads the new mode.
     */
    public static PlayListFragment newInstance(Song song, int mode) {
        PlayListFragment.mode = mode;
        PlayListFragment fragment = new PlayListFragment();
        fragment.song = song;
        fragment.screenMode = mode;
        return fragment;
    }

    @Override
    public Unbinder bindViews(View view) {
        // No views are bound by field, so only the root is kept and an empty Unbinder is returned.
        root = view;
        return Unbinder.EMPTY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_playlist;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void detachPresenter() {
        // Pairs with the registration in initComponents; without it the fragment keeps receiving
        // back stack changes after it is gone.
        getFragmentManager().removeOnBackStackChangedListener(this);
    }

    /** A list shown again, when the screens over it close, sets the shared mode back to its own. */
    @Override
    public void onBackStackChanged() {
        // Example: a mode 1 list opens a mode 2 list, which sets mode to 2; when the screens above
        // close and this fragment is the one under the tag, mode returns to 1.
        if (getFragmentManager().findFragmentByTag("TAG_FRAGMENT_PLAYLIST") == this) {
            mode = screenMode;
        }
    }

    @Override
    public void initComponents() {
        RecyclerView recyclerView = root.findViewById(R.id.playlist_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PlaylistAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        getFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void setupTitle() {
        ThemeManager.getInstance().applyBackground(root);
        ThemeManager.getInstance().applyTextColor((TextView) root.findViewById(R.id.playlist_title));
        ThemeManager.getInstance().applyTextColor(ThemeManager.getInstance().getAccentColor(),
                (TextView) root.findViewById(R.id.playlist_back), (TextView) root.findViewById(R.id.playlist_new));
    }

    @Override
    public void loadTopCharts() {
        // Reloads all playlists from AppSettings; the create and update callbacks call this so
        // edits show at once.
        adapter.updatePlaylists(AppSettings.getInstance(getActivity()).getPlaylists());
    }

    @Override
    public void setupAdapterListener() {
        root.findViewById(R.id.playlist_back).setOnClickListener(this);
        root.findViewById(R.id.playlist_new).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.playlist_new) {
            // Any other click, which here can only be the back label, acts as the back key.
            showPlaylistEditor(null);
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * A null playlist opens a new playlist that carries this screen's song; an existing one opens
     * for editing with no song.
     */
    private void showPlaylistEditor(PlaylistInfo playlist) {
        ((MainActivity) getActivity()).addFragmentWithBackStack(
                NewPlaylistFragment.newInstance(playlist, playlist == null ? song : null, this), "TAG_NEW_FRAGMENT");
    }

    @Override
    public void onMoreClick(PlaylistInfo playlistInfo) {
        showPlaylistEditor(playlistInfo);
    }

    @Override
    public void onItemClick(PlaylistInfo playlistInfo, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_POSITION_DETAIL", "TYPE_PLAY_LIST_SONG");
        bundle.putSerializable("KEY_DETAIL_PLAYLIST", playlistInfo);
        ((MainActivity) getActivity()).showDetail(bundle);
    }

    @Override
    public void onIdClick(String id) {
        AppSettings settings = AppSettings.getInstance(getActivity());
        PlaylistInfo playlist = settings.getPlaylist(id);
        // The song is added only when the playlist is found and a song was given; the screen
        // closes either way.
        if (playlist != null && song != null) {
            playlist.getSongs().add(song);
            settings.updatePlaylist(playlist, id);
            settings.save();
        }
        getActivity().onBackPressed();
    }

    @Override
    public void onPlaylistCreated(String playlistName) {
        loadTopCharts();
    }

    @Override
    public void onPlaylistUpdated(PlaylistInfo playlist) {
        loadTopCharts();
    }
}
