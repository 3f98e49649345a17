/*
 * Connects SongViewHolder's four view fields to views inside the row, and clears them again on
 * unbind. The constructor does every lookup at once. unbind can run only once: it drops the target
 * first, so a second call throws IllegalStateException.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.song.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class SongViewHolder_ViewBinding implements Unbinder {
    private SongViewHolder target;

    public SongViewHolder_ViewBinding(SongViewHolder songViewHolder, View view) {
        this.target = songViewHolder;
        // These are required lookups, so a missing id or a view of the wrong class makes binding
        // fail with an exception instead of leaving the field null.
        songViewHolder.imageSong = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'imageSong'", ImageView.class);
        songViewHolder.txtName = Utils.findRequiredViewAsType(view, R.id.textView7, "field 'txtName'", TextView.class);
        songViewHolder.txtArtist = Utils.findRequiredViewAsType(view, R.id.txt_artist, "field 'txtArtist'", TextView.class);
        songViewHolder.line = Utils.findRequiredView(view, R.id.view8, "field 'line'");
    }

    @Override
    public void unbind() {
        SongViewHolder songViewHolder = this.target;
        if (songViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        songViewHolder.imageSong = null;
        songViewHolder.txtName = null;
        songViewHolder.txtArtist = null;
        songViewHolder.line = null;
    }
}
