/*
 * Looks up each view field of DetailFragment in the fragment's inflated layout and assigns it, and
 * clears every field again on unbind. ButterKnife.bind in DetailFragment.bindViews creates this
 * binding and returns it as the Unbinder, so the fields hold views only between that call and
 * unbind. unbind works once: it drops the target first, so a second call throws
 * IllegalStateException.
 */
package com.valvavik.iphone.music.player.imusic.ui.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class DetailFragment_ViewBinding implements Unbinder {
    private DetailFragment target;

    /**
     * Every lookup is required. A missing id, or a view of the wrong class, stops binding with an
     * exception whose message names the field from the description string.
     */
    public DetailFragment_ViewBinding(DetailFragment detailFragment, View view) {
        this.target = detailFragment;
        detailFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
        detailFragment.linearBackLibrary = Utils.findRequiredViewAsType(view, R.id.src_in, "field 'linearBackLibrary'", RelativeLayout.class);
        detailFragment.imgAlbum = Utils.findRequiredViewAsType(view, R.id.search_badge, "field 'imgAlbum'", ImageView.class);
        detailFragment.txtName = Utils.findRequiredViewAsType(view, R.id.txt_item_name, "field 'txtName'", TextView.class);
        detailFragment.txtArtists = Utils.findRequiredViewAsType(view, R.id.txt_artists, "field 'txtArtists'", TextView.class);
        detailFragment.txtAlbum = Utils.findRequiredViewAsType(view, R.id.txt_album, "field 'txtAlbum'", TextView.class);
        detailFragment.linearPlay = Utils.findRequiredViewAsType(view, R.id.submenuarrow, "field 'linearPlay'", LinearLayout.class);
        detailFragment.linearShuffle = Utils.findRequiredViewAsType(view, R.id.tag_unhandled_key_listeners, "field 'linearShuffle'", LinearLayout.class);
        detailFragment.txtEdit = Utils.findRequiredViewAsType(view, R.id.txt_edit, "field 'txtEdit'", TextView.class);
        detailFragment.txtBackName = Utils.findRequiredViewAsType(view, R.id.txt_name_back, "field 'txtBackName'", TextView.class);
        detailFragment.linearShuffleBackground = Utils.findRequiredViewAsType(view, R.id.text, "field 'linearShuffleBackground'", LinearLayout.class);
        detailFragment.linearPlayBackground = Utils.findRequiredViewAsType(view, R.id.tabMode, "field 'linearPlayBackground'", LinearLayout.class);
        detailFragment.relativeBackground = Utils.findRequiredViewAsType(view, R.id.relative_background, "field 'relativeBackground'", RelativeLayout.class);
        detailFragment.imgBack = Utils.findRequiredViewAsType(view, R.id.layout_content_ad, "field 'imgBack'", ImageView.class);
        detailFragment.txtPlay = Utils.findRequiredViewAsType(view, R.id.txt_play, "field 'txtPlay'", TextView.class);
        detailFragment.txtShuffle = Utils.findRequiredViewAsType(view, R.id.txt_shuffle, "field 'txtShuffle'", TextView.class);
        detailFragment.imgPlay = Utils.findRequiredViewAsType(view, R.id.radial, "field 'imgPlay'", ImageView.class);
        detailFragment.imgShuffle = Utils.findRequiredViewAsType(view, R.id.scrollIndicatorUp, "field 'imgShuffle'", ImageView.class);
        // view1 and view2 are fetched as plain View with no cast, since the fragment only sets
        // their background colour.
        detailFragment.view1 = Utils.findRequiredView(view, R.id.view8, "field 'view1'");
        detailFragment.view2 = Utils.findRequiredView(view, R.id.view2, "field 'view2'");
        detailFragment.imageView = Utils.findRequiredViewAsType(view, R.id.line3, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        DetailFragment detailFragment = this.target;
        if (detailFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated unbind throw at the check
        // above.
        this.target = null;
        // Setting each field to null drops the fragment's references to the old views. Any use of
        // a field after unbind then throws a NullPointerException.
        detailFragment.recyclerView = null;
        detailFragment.linearBackLibrary = null;
        detailFragment.imgAlbum = null;
        detailFragment.txtName = null;
        detailFragment.txtArtists = null;
        detailFragment.txtAlbum = null;
        detailFragment.linearPlay = null;
        detailFragment.linearShuffle = null;
        detailFragment.txtEdit = null;
        detailFragment.txtBackName = null;
        detailFragment.linearShuffleBackground = null;
        detailFragment.linearPlayBackground = null;
        detailFragment.relativeBackground = null;
        detailFragment.imgBack = null;
        detailFragment.txtPlay = null;
        detailFragment.txtShuffle = null;
        detailFragment.imgPlay = null;
        detailFragment.imgShuffle = null;
        detailFragment.view1 = null;
        detailFragment.view2 = null;
        detailFragment.imageView = null;
    }
}
