/*
 * Binds LyricsDialog's eight view fields by looking up each id under a root view, and clears them
 * in unbind. The pattern is the same as the binder for CustomDialogBottom. The one-argument
 * constructor looks views up under the dialog window's decor view, so the content must be set
 * before it runs. Each lookup throws IllegalStateException if the id is missing or the view has
 * the wrong type, so construction either fills every field or fails.
 */
package com.valvavik.iphone.music.player.imusic.ui.play.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.valvavik.iphone.music.player.imusic.R;

public class LyricsDialog_ViewBinding
implements Unbinder
{

    /**
     * The bound dialog. It becomes null after unbind, which is how a repeated unbind is detected.
     */
    private LyricsDialog target;

    public LyricsDialog_ViewBinding(LyricsDialog lyricsdialog)
    {
        this(lyricsdialog, lyricsdialog.getWindow().getDecorView());
    }

    public LyricsDialog_ViewBinding(LyricsDialog lyricsdialog, View view)
    {
    target = lyricsdialog;
    lyricsdialog.txtNameSong = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.txt_song_title, "field 'txtNameSong'", android.widget.TextView.class);
    lyricsdialog.txtArtistSong = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.txt_song_artist, "field 'txtArtistSong'", android.widget.TextView.class);
    lyricsdialog.imgBackground = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.line3, "field 'imgBackground'", android.widget.ImageView.class);
    lyricsdialog.relativeBackground = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.background_layout, "field 'relativeBackground'", android.widget.RelativeLayout.class);
    lyricsdialog.txtLyrics = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.txt_lyrics, "field 'txtLyrics'", android.widget.TextView.class);
    lyricsdialog.txtDone = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.txt_done, "field 'txtDone'", android.widget.TextView.class);
    // The SwipeBackLayout and NestedScrollView fields are checked against those exact classes, so
    // the views in the layout must be of those types or their subclasses.
    lyricsdialog.swipeBackLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.swipe_back_lyrics, "field 'swipeBackLayout'", com.valvavik.iphone.music.player.imusic.widget.swipeback.SwipeBackLayout.class);
    lyricsdialog.nestedScrollView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.txt_download, "field 'nestedScrollView'", android.support.v4.widget.NestedScrollView.class);
    }

    /**
     * Sets all eight fields to null so the dialog stops holding its views. Calling this a second
     * time throws IllegalStateException, because target is already null.
     */
    @Override
    public void unbind()
    {
        LyricsDialog lyricsdialog = target;
        if(lyricsdialog == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            target = null;
            lyricsdialog.txtNameSong = null;
            lyricsdialog.txtArtistSong = null;
            lyricsdialog.imgBackground = null;
            lyricsdialog.relativeBackground = null;
            lyricsdialog.txtLyrics = null;
            lyricsdialog.txtDone = null;
            lyricsdialog.swipeBackLayout = null;
            lyricsdialog.nestedScrollView = null;
            return;
        }
    }
}
