/*
 * Holds one album grid cell: ButterKnife fills the artwork view and two text views from the row
 * layout, and bind then fills them from an Album each time the row is bound.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.album.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.ui.BaseViewHolder;
import com.valvavik.iphone.music.player.imusic.widget.SquareImageView;

public class AlbumViewHolder extends BaseViewHolder<Album> {

  @BindView(R.id.ln_info)
  SquareImageView imgAlbum;
  @BindView(R.id.txt_album_name)
  TextView txtName;
  @BindView(R.id.submenu_textview)
  TextView txtArtist;

  public AlbumViewHolder(View view) {
    super(view);
  }

  @Override
  public void initViews() {
    // ButterKnife finds AlbumViewHolder_ViewBinding and runs its constructor, which assigns the
    // three annotated fields that bind relies on.
    ButterKnife.bind(this, itemView);
  }

  public void bind(Album album) {
    // Runs on every bind, so a reused row passes through ThemeManager again. The artwork call gets
    // the art path, the artist and a placeholder drawable.
    ThemeManager.getInstance().applyTheme(txtName);
    ImageLoader.loadArtwork(itemView.getContext(), album.getArtPath(), album.getArtist(),
        imgAlbum, R.drawable.ic_album_placeholder);
    txtName.setText(album.getName());
    txtArtist.setText(album.getArtist());
  }
}
