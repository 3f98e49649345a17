package com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.dialog.CustomDialogSelectPhoto;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.image.AppUtils;
import com.valvavik.iphone.music.player.imusic.image.font.FontLoader;
import com.valvavik.iphone.music.player.imusic.model.PlaylistInfo;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.ui.BaseFragment;
import com.valvavik.iphone.music.player.imusic.ui.touch.DragStartListener;
import com.valvavik.iphone.music.player.imusic.ui.touch.SimpleItemTouchCallback;
import com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.adapter.SongDragAdapter;
import com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.dialog.AddPlaylistSongDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Screen that creates a playlist or edits one. loadTopCharts sets mode to 2 when a playlist was
 * passed in and to 1 otherwise.
 */
public class NewPlaylistFragment extends BaseFragment
        implements View.OnClickListener, CustomDialogSelectPhoto.PhotoSelectListener, DragStartListener, SongDragAdapter.SongDragListener, NewPlaylistView, AddPlaylistSongDialog.AddSongsCallback {

    @BindView(R.id.left)
    ImageView imgPlaylist;
    @BindView(R.id.end)
    EditText edtName;
    @BindView(R.id.title)
    LinearLayout linearAddSong;
    @BindView(R.id.titleDividerNoCustom)
    RecyclerView recyclerView;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_done)
    TextView txtDone;
    @BindView(R.id.relative_playlist_background)
    RelativeLayout relativeBackground;
    @BindView(R.id.txt_toolbar_title)
    TextView txtTitle;
    @BindView(R.id.view8)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.txt_add_song)
    TextView txtAddSong;
    @BindView(R.id.line3)
    ImageView imageView;
    private AddPlaylistSongDialog addSongDialog;
    private FragmentActivity activity;
    private String imagePath;
    private String photoPath;
    // 1 = creating a new playlist, 2 = editing an existing one
    private int mode;
    private SongDragAdapter songAdapter;
    private NewPlaylistPresenter presenter;
    private PlaylistFragmentListener listener;
    private PlaylistInfo playlist;
    private ArrayList<Song> songs;
    private Song initialSong;
    private ItemTouchHelper touchHelper;

    /**
     * playlistInfo and initialSong may each be null. A null playlist means create mode. The
     * listener is told when Done saves.
     */
    public static NewPlaylistFragment newInstance(PlaylistInfo playlistInfo, Song initialSong, PlaylistFragmentListener listener) {
        NewPlaylistFragment fragment = new NewPlaylistFragment();
        fragment.setPlaylist(playlistInfo);
        fragment.setInitialSong(initialSong);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void initPresenter() {
        // The presenter is created only once and reattached to this view on every call.
        if (presenter == null) {
            presenter = new NewPlaylistPresenter(iMusicApplication.getInstance().getAdManager());
        }
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_playlist;
    }

    /**
     * songs is the same list the drag adapter shows, so every change to it must be followed by a
     * notify call. Each setup starts with a new empty list.
     */
    private void setupRecyclerView() {
        songs = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        songAdapter = new SongDragAdapter(songs, this);
        recyclerView.setAdapter(songAdapter);
        recyclerView.setHasFixedSize(true);
        SimpleItemTouchCallback callback = new SimpleItemTouchCallback(songAdapter, true, true);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    private void showPhotoDialog() {
        CustomDialogSelectPhoto photoDialog = new CustomDialogSelectPhoto(activity, this);
        photoDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        photoDialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        photoDialog.show();
    }

    @Override
    public Unbinder bindViews(View view) {
        return ButterKnife.bind(this, view);
    }

    @Override
    public void onItemRemove(int position) {
        songs.remove(position);
        songAdapter.notifyItemRemoved(position);
        refreshSongsDelayed();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Remove first, then insert, e.g. [A,B,C] moved from 0 to 2 becomes [B,C,A].
        Song temp = songs.remove(fromPosition);
        songs.add(toPosition, temp);
        songAdapter.notifyItemMoved(fromPosition, toPosition);
        // After a move or remove, the delayed full refresh rebinds rows so their positions are
        // current.
        refreshSongsDelayed();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        touchHelper.startDrag(holder);
    }

    public void setPlaylist(PlaylistInfo playlistInfo) {
        this.playlist = playlistInfo;
    }

    public void setInitialSong(Song initialSong) {
        this.initialSong = initialSong;
    }

    public void setListener(PlaylistFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * addSongDialog is created only when the add-song row is clicked, so this relies on that click
     * having happened first.
     */
    @Override
    public void showSongs(ArrayList<Song> songs) {
        addSongDialog.setSongs(songs);
    }

    @Override
    public void onSelectGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 202);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // Unlike onItemRemove, this does no delayed refresh.
        songs.remove(position);
        songAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onSongsAdded(ArrayList<Song> songs) {
        // Null is ignored. Songs are appended and duplicates are not filtered.
        if (songs != null) {
            this.songs.addAll(songs);
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initComponents() {
        activity = getActivity();
        edtName.setTypeface(FontLoader.getTypeface(getContext(), "ios_11_medium.ttf"));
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
        edtName.setTextColor(ThemeManager.getInstance().getTextColor());
        ThemeManager.getInstance().applyBackground(relativeBackground);
        ThemeManager.getInstance().applyTextColor(txtTitle);
        ThemeManager.getInstance().setViewsColor(ThemeManager.getInstance().getLineColor(), new View[]{view1, view2});
        ThemeManager.getInstance().setTextsColor(ThemeManager.getInstance().getAccentColor(), new TextView[]{txtCancel, txtDone, txtAddSong});
    }

    @Override
    public void loadTopCharts() {
        // The initial song is added before the playlist's songs, so it ends up first.
        if (initialSong != null) {
            ArrayList<Song> initialSongs = new ArrayList<>();
            initialSongs.add(initialSong);
            onSongsAdded(initialSongs);
        }
        if (playlist != null) {
            // Edit mode keeps the old id, getImage(), so Done replaces the stored entry instead of
            // adding a new one.
            mode = 2;
            onSongsAdded(playlist.getSongs());
            edtName.setText(playlist.getDescription());
            // getName() holds the image path. Keeping it means Done without a new photo keeps the
            // old image.
            imagePath = playlist.getName();
            Glide.with(this)
                    .load(imagePath)
                    .placeholder(R.drawable.ic_song_placeholder)
                    .override(200, 200)
                    .into(imgPlaylist);
        } else {
            mode = 1;
        }
    }

    @Override
    public void setupAdapterListener() {
        imgPlaylist.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtDone.setOnClickListener(this);
        linearAddSong.setOnClickListener(this);
        songAdapter.setActionListener(this);
    }

    @Override
    public void onSelectCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Random random = new Random();
            // The file is named "<0-999>Pic.jpg" at the external storage root, e.g. "417Pic.jpg".
            // Any existing file with that name is deleted before the camera writes to it.
            int num = random.nextInt(1000);
            File file = new File(Environment.getExternalStorageDirectory(), num + "Pic.jpg");
            if (file.exists()) {
                file.delete();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtils.contentUri(getContext(), file));
            // The photo's path becomes imagePath only once the camera reports it taken, so a
            // cancelled capture keeps the image there was.
            photoPath = file.getPath();
            startActivityForResult(intent, 203);

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public void refreshSongsDelayed() {
        // The 500 ms delay lets the remove or move animation run before every row is rebound. Each
        // call posts its own runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                songAdapter.notifyDataSetChanged();
            }
        }, 500L);
    }

    @Override
    public void onLoadSongs() {
        presenter.loadSongs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 202 = picked from the gallery, 203 = taken with the camera
        switch (requestCode) {
            case 203:
                // On a successful capture the photo onSelectCamera asked for is the new image.
                if (resultCode == Activity.RESULT_OK) {
                    imagePath = photoPath;
                    break;
                }
                return;
            case 202:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    // The gallery returns a content URI, and its string form is stored as the
                    // path.
                    imagePath = data.getData().toString();
                } else {
                    return;
                }

                break;
            default:
                return;
        }
        // Preview of the new image at 300x300.
        Glide.with(getContext())
                .load(imagePath)
                .placeholder(R.drawable.ic_playlist_placeholder)
                .override(300, 300)
                .into(imgPlaylist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                showPhotoDialog();
                break;
            case R.id.title:
                addSongDialog = new AddPlaylistSongDialog(activity, this);
                addSongDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                addSongDialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
                addSongDialog.show();
                break;
            case R.id.txt_cancel:
                activity.onBackPressed();
                break;
            case R.id.txt_done:
                // Only an exactly empty name is rejected; a name of only spaces is accepted.
                if (edtName.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "Input Playlist Name", Toast.LENGTH_SHORT).show();
                } else {
                    AppUtils.hideKeyboard(activity);
                    PlaylistInfo playlistInfo;

                    if (mode == 1) {
                        // Create: gets a new id from AppUtils.createId, saves, and passes only the
                        // name to the listener.
                        playlistInfo = new PlaylistInfo(imagePath, edtName.getText().toString(), songs, AppUtils.createId());
                        AppSettings.getInstance(iMusicApplication.getAppContext())
                                .addPlaylist(playlistInfo);
                        AppSettings.getInstance(iMusicApplication.getAppContext())
                                .save();
                        listener.onPlaylistCreated(edtName.getText().toString());
                    } else {
                        // Edit: reuses the old id so updatePlaylist replaces the entry stored
                        // under it.
                        playlistInfo = new PlaylistInfo(imagePath, edtName.getText().toString(), songs, playlist.getImage());
                        AppSettings.getInstance(iMusicApplication.getAppContext())
                                .updatePlaylist(playlistInfo, playlist.getImage());
                        AppSettings.getInstance(iMusicApplication.getAppContext())
                                .save();
                        listener.onPlaylistUpdated(playlistInfo);
                    }
                    // Leaves the screen after saving, whichever mode was used.
                    activity.onBackPressed();

                }
                break;
        }
    }

    public interface PlaylistFragmentListener {

        void onPlaylistCreated(String playlistName);

        void onPlaylistUpdated(PlaylistInfo playlist);
    }
}
