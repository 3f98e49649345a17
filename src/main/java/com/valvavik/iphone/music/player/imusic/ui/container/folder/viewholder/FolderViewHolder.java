/*
 * Fills one folder row from a SongCollection: the uppercased first letter of the name as a badge,
 * the name, its description and a song count. The theme is applied to the name text and divider
 * once, when the holder is created, not on each bind.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.folder.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.model.SongCollection;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.ui.BaseViewHolder;

public class FolderViewHolder extends BaseViewHolder<SongCollection> {
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.txtFirstLetter)
    TextView txtFirstFolder;
    @BindView(R.id.txtArtist)
    TextView txtArtist;
    @BindView(R.id.txtFolderRight)
    TextView txtNumberSong;
    @BindView(R.id.line)
    View line;

    public FolderViewHolder(View itemView) {
        super( itemView );

        ThemeManager.getInstance().applyTextTheme( txtName );
        ThemeManager.getInstance().applyLineTheme( line );
    }

    @SuppressLint("SetTextI18n")
    public void bindFolder(SongCollection folder) {
        try {
            String name = folder.getName();
            // An empty name makes substring throw, and the catch below then skips every remaining
            // setText in this bind.
            txtFirstFolder.setText( name.substring( 0,1 ).toUpperCase() );
            txtName.setText( name );
            txtArtist.setText( folder.getDescription() );
            // A collection with 12 songs reads "12 songs".
            txtNumberSong.setText( "" + folder.getSongs().size() + " songs" );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        ButterKnife.bind( this, itemView);
    }
}
