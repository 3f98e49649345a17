/*
 * Attaches AddPlaylistSongDialog's view fields by finding each id under a root view, and detaches
 * them again. The one-argument constructor searches the dialog window's decor view. The
 * two-argument one fills all nine fields, and which views are found depends on the ids written
 * here. unbind clears the same fields and can run only once.
 */
package com.valvavik.iphone.music.player.imusic.ui.playlist.newplaylist.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;

public class AddPlaylistSongDialog_ViewBinding implements Unbinder {
    private AddPlaylistSongDialog target;

    public AddPlaylistSongDialog_ViewBinding(AddPlaylistSongDialog target) {
        // The decor view is the window's root, so the search covers whatever setContentView
        // installed. This means it must run after that call.
        this(target, target.getWindow().getDecorView());
    }

    public AddPlaylistSongDialog_ViewBinding(AddPlaylistSongDialog target, View source) {
        this.target = target;
        // Each field needs a view with its id and type under source. If one is missing, an error
        // is raised that names the field in the quoted text.
        target.listSong = Utils.findRequiredViewAsType(source, R.id.text_policy, "field 'listSong'", RecyclerView.class);
        target.linearBackLibrary = Utils.findRequiredViewAsType(source, R.id.src_in, "field 'linearBackLibrary'", LinearLayout.class);
        target.relativeBackGroundSong = Utils.findRequiredViewAsType(source, R.id.pgLoaded, "field 'relativeBackGroundSong'", RelativeLayout.class);
        target.txtBackLibrary = Utils.findRequiredViewAsType(source, R.id.adLayout, "field 'txtBackLibrary'", TextView.class);
        target.txtDone = Utils.findRequiredViewAsType(source, R.id.counter, "field 'txtDone'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.layout_content_ad, "field 'imgBack'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.line3, "field 'imageView'", ImageView.class);
        target.txtNumberSongAdd = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'txtNumberSongAdd'", TextView.class);
    }

    /**
     * target is cleared first, so a second call sees null and throws IllegalStateException. The
     * fields are then set to null so the dialog no longer holds its views.
     */
    @Override
    public void unbind() {
        AddPlaylistSongDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.listSong = null;
        target.linearBackLibrary = null;
        target.relativeBackGroundSong = null;
        target.txtBackLibrary = null;
        target.txtDone = null;
        target.txtTitle = null;
        target.imgBack = null;
        target.imageView = null;
        target.txtNumberSongAdd = null;
    }
}
