/*
 * Connects CustomDialogBottom's @BindView fields to views by looking each id up under a root view,
 * and clears those fields again in unbind. ButterKnife.bind on the dialog finds this class by its
 * name. All lookups happen in the two-argument constructor, so either every field is set or
 * construction throws. One instance serves one target, and unbind may run only once.
 */
package com.valvavik.iphone.music.player.imusic.ui.play.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.valvavik.iphone.music.player.imusic.R;

public class CustomDialogBottom_ViewBinding
implements Unbinder
{

    /**
     * The dialog whose fields this binding set. unbind sets it to null, which is how a second
     * unbind is detected.
     */
    private CustomDialogBottom target;

    /**
     * Uses the window's decor view as the root, so an id anywhere in the dialog's content is
     * found. The layout must already be set, because the lookups run immediately.
     */
    public CustomDialogBottom_ViewBinding(CustomDialogBottom customdialogbottom)
    {
        this(customdialogbottom, customdialogbottom.getWindow().getDecorView());
    }

    /**
     * Each findRequiredViewAsType call finds the id under view and casts it to the given class. It
     * throws IllegalStateException if the view is absent or of another type, and the quoted field
     * description goes into that message.
     */
    public CustomDialogBottom_ViewBinding(CustomDialogBottom customdialogbottom, View view)
    {
    target = customdialogbottom;
    customdialogbottom.txtCancelDialog = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.txt_cancel_dialog, "field 'txtCancelDialog'", android.widget.TextView.class);
    customdialogbottom.txtNameSong = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.txt_item_name, "field 'txtNameSong'", android.widget.TextView.class);
    customdialogbottom.txtArtistPlay = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.txt_artists, "field 'txtArtistPlay'", android.widget.TextView.class);
    customdialogbottom.relativeAddPlaylist = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.relative_add_playlist, "field 'relativeAddPlaylist'", android.widget.RelativeLayout.class);
    customdialogbottom.txtAlbumPlay = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.txt_album, "field 'txtAlbumPlay'", android.widget.TextView.class);
    customdialogbottom.imgSong = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.search_badge, "field 'imgSong'", android.widget.ImageView.class);
    customdialogbottom.relativeRemove = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.relative_remove, "field 'relativeRemove'", android.widget.RelativeLayout.class);
    customdialogbottom.relativeShareSong = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.relative_share_song, "field 'relativeShareSong'", android.widget.RelativeLayout.class);
    customdialogbottom.relativeLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.relative_dialog_content, "field 'relativeLayout'", android.widget.RelativeLayout.class);
    customdialogbottom.relativeBackground = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.relative_dialog_background, "field 'relativeBackground'", android.widget.RelativeLayout.class);
    customdialogbottom.txtSleepTimer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.txt_sleep_timer, "field 'txtSleepTimer'", android.widget.TextView.class);
    customdialogbottom.txtShare = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.txt_share, "field 'txtShare'", android.widget.TextView.class);
    customdialogbottom.imgRemove = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.right_side, "field 'imgRemove'", android.widget.ImageView.class);
    customdialogbottom.imgShare = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.scrollIndicatorDown, "field 'imgShare'", android.widget.ImageView.class);
    // These two fields are plain View, so findRequiredView is enough and no type check is needed.
    customdialogbottom.view = butterknife.internal.Utils.findRequiredView(view, R.id.view8, "field 'view'");
    customdialogbottom.view2 = butterknife.internal.Utils.findRequiredView(view, R.id.divider_second, "field 'view2'");
    }

    /**
     * Sets every field that this binding filled back to null, so the dialog no longer holds its
     * views. A second call finds target null and throws.
     */
    @Override
    public void unbind()
    {
        CustomDialogBottom customdialogbottom = target;
        if(customdialogbottom == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            // target is cleared first, which marks the binding as released before its fields are
            // emptied.
            target = null;
            customdialogbottom.txtCancelDialog = null;
            customdialogbottom.txtNameSong = null;
            customdialogbottom.txtArtistPlay = null;
            customdialogbottom.relativeAddPlaylist = null;
            customdialogbottom.txtAlbumPlay = null;
            customdialogbottom.imgSong = null;
            customdialogbottom.relativeRemove = null;
            customdialogbottom.relativeShareSong = null;
            customdialogbottom.relativeLayout = null;
            customdialogbottom.relativeBackground = null;
            customdialogbottom.txtSleepTimer = null;
            customdialogbottom.txtShare = null;
            customdialogbottom.imgRemove = null;
            customdialogbottom.imgShare = null;
            customdialogbottom.view = null;
            customdialogbottom.view2 = null;
            return;
        }
    }
}
