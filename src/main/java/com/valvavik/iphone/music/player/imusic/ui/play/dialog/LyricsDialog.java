/*
 * Dialog for a song's lyrics, with bound views for the title, artist, lyrics text, a background
 * image and layout, a scroll view and a SwipeBackLayout. It serves as both a click listener and a
 * swipe-back listener. Any click routed to it dismisses it, but a swipe closes it only when
 * onSwipeFinished reports true. onCreate gives the window a transparent background, full width and
 * a height sized to its content.
 */
package com.valvavik.iphone.music.player.imusic.ui.play.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.widget.swipeback.SwipeBackLayout;

public class LyricsDialog extends Dialog
implements android.view.View.OnClickListener, SwipeBackLayout.SwipeBackListener
{

    @BindView(R.id.line3)
    ImageView imgBackground;
    @BindView(R.id.txt_download)
    NestedScrollView nestedScrollView;
    @BindView(R.id.background_layout)
    RelativeLayout relativeBackground;
    @BindView(R.id.swipe_back_lyrics)
    SwipeBackLayout swipeBackLayout;
    @BindView(R.id.txt_song_artist)
    TextView txtArtistSong;
    @BindView(R.id.txt_done)
    TextView txtDone;
    @BindView(R.id.txt_lyrics)
    TextView txtLyrics;
    @BindView(R.id.txt_song_title)
    TextView txtNameSong;

    /**
     * Swipe progress along the way is ignored, since only the finished swipe matters.
     */
    @Override
    public void onSwipeEdge(View content, float delta, float progress)
    {
    }

    @Override
    public void onSwipeFinished(View view, boolean flag)
    {
        if(flag)
            dismiss();
    }

    @Override
    public void onClick(View view)
    {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Protected, so only classes in this package and subclasses can create this dialog.
     */
    protected LyricsDialog(Context context)
    {
        super(context);
    }

}
