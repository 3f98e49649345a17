/*
 * Folder screen built on BaseContainerFragment: initViews sets the titles, a vertical list and its
 * FolderAdapter, then asks the presenter to load folders, and showFolders later fills the adapter
 * or shows an empty-state image. The last non-empty list received is kept in folders and handed to
 * presenter.playFolder or playRandomFolder from onClick.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.folder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.SongCollection;
import com.valvavik.iphone.music.player.imusic.ui.container.BaseContainerFragment;

import java.util.ArrayList;

public class FolderFragment extends BaseContainerFragment implements View.OnClickListener {
    private ArrayList<SongCollection> folders;
    private FolderAdapter adapter;

    public static FolderFragment newInstance() {
        return new FolderFragment();
    }

    private void initList() {
        // Starts empty so the click handlers get a non-null list even if no folders ever arrive.
        folders = new ArrayList<>(  );
        txtSort.setVisibility( View.GONE );
        txtTitle.setText( getResources().getString( R.string.folders ) );
        txtTitle1.setText( getResources().getString( R.string.folders ) );

        LinearLayoutManager layoutManager = new LinearLayoutManager( getContext() );
        recyclerView.setLayoutManager( layoutManager );

        adapter = new FolderAdapter();
        // Row clicks from the adapter are routed to this fragment.
        adapter.setListener( this );
        recyclerView.setAdapter( adapter );

        presenter.loadFolders();
    }

    @Override
    public void showFolders(ArrayList<SongCollection> folders) {
        imgProgress.setVisibility( View.GONE );
        // Null or empty results keep the previous folders list and adapter contents and only
        // reveal the grey folders placeholder; adapter must already exist, so initViews has to run
        // first.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
            adapter.setItems( folders );
            return;
        }
        imgNoAlbumArtist.setImageResource( R.drawable.ic_folders_grey );
        imgNoAlbumArtist.setVisibility( View.VISIBLE );
    }

    @Override
    public void initViews() {
        initList();
    }

    @Override
    public void initContent() {
        linearPlay.setOnClickListener( this );
        linearShuffle.setOnClickListener( this );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.src_in:
                activity.onBackPressed();
                break;
            case R.id.submenuarrow:
                presenter.playFolder(folders);
                break;
            case R.id.tag_unhandled_key_listeners:
                presenter.playRandomFolder(folders);
                break;
            default:
                break;
        }
    }
}
