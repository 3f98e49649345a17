/*
 * Attaches SongViewAddHolder's view fields by finding each id under a source view, and detaches
 * them again. The constructor fills all five fields at once. unbind clears them and can run only
 * once.
 */
package com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class SongViewAddHolder_ViewBinding implements Unbinder {
    private SongViewAddHolder target;

    public SongViewAddHolder_ViewBinding(SongViewAddHolder target, View source) {
        this.target = target;
        // Each lookup needs the view to exist with the given type. The quoted text names the field
        // in the error raised when it does not.
        target.imageSong = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'imageSong'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'txtName'", TextView.class);
        target.txtArtist = Utils.findRequiredViewAsType(source, R.id.item_notification_subtext, "field 'txtArtist'", TextView.class);
        target.imgAdd = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'imgAdd'", ImageView.class);
        target.view = Utils.findRequiredView(source, R.id.view8, "field 'view'");
    }

    /**
     * target is cleared first, so a second call sees null and throws instead of silently doing
     * nothing.
     */
    @Override
    public void unbind() {
        SongViewAddHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageSong = null;
        target.txtName = null;
        target.txtArtist = null;
        target.imgAdd = null;
        target.view = null;
    }
}
