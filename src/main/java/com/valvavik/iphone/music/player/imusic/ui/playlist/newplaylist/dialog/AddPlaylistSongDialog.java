/*
 * Shows a dialog where the user picks songs to add to a playlist. The constructor builds the view,
 * creates a SongAddAdapter and asks the callback to load songs, which then come in through
 * setSongs. Each row tap reaches onChoose, which toggles the song in two parallel selection lists
 * and updates the count text. Done hands the selected songs to onSongsAdded, and both Done and
 * back close the dialog. dismiss then clears the choose flags.
 */
package com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.adapter.SongAddAdapter;

import java.util.ArrayList;

public class AddPlaylistSongDialog extends Dialog implements View.OnClickListener, SongAddAdapter.SongChooseListener {
    private AddSongsCallback listener;
    @BindView(R.id.line3)
    ImageView imageView;
    @BindView(R.id.layout_content_ad)
    ImageView imgBack;
    @BindView(R.id.src_in)
    LinearLayout linearBackLibrary;
    @BindView(R.id.text_policy)
    RecyclerView listSong;
    /**
     * selectedIndices and selectedSongs are parallel lists, so entry i of one matches entry i of
     * the other. toggleSong changes both at the same index every time.
     */
    private ArrayList<Integer> selectedIndices;
    private ArrayList<Song> selectedSongs;
    private SongAddAdapter songAdapter;
    @BindView(R.id.pgLoaded)
    RelativeLayout relativeBackGroundSong;
    @BindView(R.id.txt_name_back)
    TextView txtBackLibrary;
    @BindView(R.id.counter)
    TextView txtDone;
    @BindView(R.id.textView8)
    TextView txtNumberSongAdd;
    @BindView(R.id.txt_toolbar_title)
    TextView txtTitle;

    public interface AddSongsCallback {
        void onLoadSongs();

        void onSongsAdded(ArrayList<Song> songs);
    }

    /**
     * The order of these calls matters. The content view must exist before ButterKnife.bind, and
     * setupList must create songAdapter before setupListeners registers on it. setupList also
     * calls onLoadSongs, so the callback runs while the dialog is still being built.
     */
    public AddPlaylistSongDialog(Context context, AddSongsCallback listener1) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_playlist_song);
        listener = listener1;
        ButterKnife.bind(this);
        applyTheme();
        setupList();
        setupListeners();
    }

    private void applyTheme() {
        ThemeManager.getInstance().applyBackground(relativeBackGroundSong);
        ThemeManager.getInstance().applyIconTint(imgBack, R.drawable.ic_back);
        ThemeManager.getInstance().applyTextColor(txtTitle);
        ThemeManager.getInstance().applyTextColor(txtNumberSongAdd);
        ThemeManager.getInstance().setTextColors(ThemeManager.getInstance().getAccentColor(), new TextView[]{txtDone, txtBackLibrary});
    }

    private void setupListeners() {
        linearBackLibrary.setOnClickListener(this);
        songAdapter.setChooseListener(this);
        txtDone.setOnClickListener(this);
    }

    @SuppressLint({"SetTextI18n"})
    private void toggleSong(Song song, int index) {
        // The index is searched for in selectedIndices. If it is found it is removed from both
        // lists, and if not, the song is appended to both. For example, with [3, 7] selected,
        // tapping row 3 leaves [7], and tapping row 5 gives [3, 7, 5].
        if (selectedIndices.size() != 0) {
            boolean removed = false;
            int i = 0;
            while (true) {
                if (i >= selectedIndices.size()) {
                    break;
                } else if (selectedIndices.get(i) == index) {
                    // remove here removes by position because i is an int. An Integer argument
                    // would remove by value instead.
                    selectedIndices.remove(i);
                    selectedSongs.remove(i);
                    removed = true;
                    break;
                } else {
                    i++;
                }
            }
            if (!(removed)) {
                selectedIndices.add(index);
                selectedSongs.add(song);
            }
        } else {
            selectedIndices.add(index);
            selectedSongs.add(song);
        }
        // The count is the size of the selection followed by the songs_selected string, for
        // example "2 " plus that text.
        txtNumberSongAdd.setText(selectedIndices.size() + " " + getContext().getResources().getString(R.string.songs_selected));
    }

    private void setupList() {
        selectedSongs = new ArrayList<>();
        selectedIndices = new ArrayList<>();
        songAdapter = new SongAddAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listSong.setLayoutManager(layoutManager);
        listSong.setAdapter(songAdapter);
        listener.onLoadSongs();
    }

    @Override
    public void onChoose(Song song, int index) {
        toggleSong(song, index);
    }

    /**
     * Songs are handed to the adapter, which ignores null. The selection lists are not reset here.
     */
    public void setSongs(ArrayList<Song> songs) {
        songAdapter.replaceSongs(songs);
    }

    /**
     * Runs after the base dismiss. The list passed to onSongsAdded is this same selectedSongs, so
     * its songs also lose the choose flag, while the list itself is not emptied.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        for (int i = 0; i < selectedSongs.size(); i++) {
            selectedSongs.get(i).setChoose(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Back (src_in) only dismisses. Done (counter) hands over selectedSongs and then
        // dismisses. Any other id returns without dismissing.
        switch (v.getId()) {
            case R.id.src_in:
                break;
            case R.id.counter:
                listener.onSongsAdded(selectedSongs);
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window gets a transparent background and full width with wrap-content height, set
        // after the base onCreate.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
