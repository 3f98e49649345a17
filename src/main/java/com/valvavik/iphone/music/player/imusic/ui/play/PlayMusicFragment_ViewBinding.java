/*
 * Connects each view field of PlayMusicFragment to a view inside the layout root passed in, and
 * later sets every one of those fields back to null. The constructor does all lookups at once, so
 * the fragment's fields are usable as soon as it returns. unbind reverses this exactly once, and
 * after it the fragment must not touch these fields. Field names and id names differ in many
 * lines, so the id in each line, not the field name, decides which view a field gets.
 */
package com.valvavik.iphone.music.player.imusic.ui.play;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.widget.SquareImageView;
import com.valvavik.iphone.music.player.imusic.widget.SquareLinearView;
import com.valvavik.iphone.music.player.imusic.widget.swipeback.SwipeBackLayout;

/**
 * Binds the PlayMusicFragment fields to views in its layout and clears them again on unbind.
 */
public class PlayMusicFragment_ViewBinding implements Unbinder {
  /**
   * The fragment bound by the constructor; it is null once unbind has run, which is how a repeated
   * unbind is caught.
   */
  private PlayMusicFragment target;

  /**
   * source is the fragment's inflated layout and every lookup searches inside it; a missing id or
   * a view of another class makes the lookup throw instead of leaving a field null.
   */
  public PlayMusicFragment_ViewBinding(PlayMusicFragment target, View source) {
    this.target = target;

    // Each call passes the field name only for the error message, so a failed lookup names the
    // field that could not be bound.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.title_template, "field 'appBarLayout'", AppBarLayout.class);
    target.imgRepeat = Utils.findRequiredViewAsType(source, R.id.rl_more_app, "field 'imgRepeat'", ImageView.class);
    target.imgShuffle = Utils.findRequiredViewAsType(source, R.id.scrollIndicatorUp, "field 'imgShuffle'", ImageView.class);
    target.imgTouchDrop = Utils.findRequiredViewAsType(source, R.id.search_go_btn, "field 'imgTouchDrop'", ImageView.class);
    target.linearSoundCloud = Utils.findRequiredViewAsType(source, R.id.text2, "field 'linearSoundCloud'", LinearLayout.class);
    target.linearRepeat = Utils.findRequiredViewAsType(source, R.id.tag_transition_group, "field 'linearRepeat'", LinearLayout.class);
    target.linearShuffle = Utils.findRequiredViewAsType(source, R.id.tag_unhandled_key_listeners, "field 'linearShuffle'", LinearLayout.class);
    target.disableHomeLayout = Utils.findRequiredViewAsType(source, R.id.disableHome, "field 'disableHomeLayout'", RelativeLayout.class);
    target.imgBackSong = Utils.findRequiredViewAsType(source, R.id.left_to_right, "field 'imgBackSong'", ImageView.class);
    target.imgNextSong = Utils.findRequiredViewAsType(source, R.id.layout_native_admob, "field 'imgNextSong'", ImageView.class);
    target.imgPlaySong = Utils.findRequiredViewAsType(source, R.id.layout_view_ad, "field 'imgPlaySong'", ImageView.class);
    // The artwork field must be a SquareImageView in the layout; a plain ImageView under this id
    // would fail the class check.
    target.imgSong = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'imgSong'", SquareImageView.class);
    target.imgMorePlay = Utils.findRequiredViewAsType(source, R.id.parent, "field 'imgMorePlay'", ImageView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.center, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.center_horizontal, "field 'container'", RelativeLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'cardView'", CardView.class);
    target.swipeBackLayout = Utils.findRequiredViewAsType(source, R.id.swipeBackLayout, "field 'swipeBackLayout'", SwipeBackLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.sbVol = Utils.findRequiredViewAsType(source, R.id.volume_media, "field 'sbVol'", SeekBar.class);
    target.txtTimeBegin = Utils.findRequiredViewAsType(source, R.id.tv_single_chat_time, "field 'txtTimeBegin'", TextView.class);
    target.txtNameSong = Utils.findRequiredViewAsType(source, R.id.multi_autocomplete, "field 'txtNameSong'", TextView.class);
    target.txtTitleUpNext = Utils.findRequiredViewAsType(source, R.id.alertTitle, "field 'txtTitleUpNext'", TextView.class);
    target.txtArtistSong = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'txtArtistSong'", TextView.class);
    // The lyrics body is an ExpandableTextView from the at.blogc library, so the layout must use
    // that class under this id.
    target.txtBodyLyrics = Utils.findRequiredViewAsType(source, R.id.expandableTextView, "field 'txtBodyLyrics'", ExpandableTextView.class);
    target.txtTitleLyrics = Utils.findRequiredViewAsType(source, R.id.titleLyrics, "field 'txtTitleLyrics'", TextView.class);
    target.txtShowLyrics = Utils.findRequiredViewAsType(source, R.id.tv_load_more, "field 'txtShowLyrics'", TextView.class);
    target.txtShuffle = Utils.findRequiredViewAsType(source, R.id.text_shuffle, "field 'txtShuffle'", TextView.class);
    target.txtRepeat = Utils.findRequiredViewAsType(source, R.id.text_repeat, "field 'txtRepeat'", TextView.class);
    target.txtTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_single_chat_fullname, "field 'txtTimeEnd'", TextView.class);
    // relativeAds takes a SquareLinearView, so the view under this id must be of that class.
    target.relativeAds = Utils.findRequiredViewAsType(source, R.id.relativeAds, "field 'relativeAds'", SquareLinearView.class);
    // view1 to view4 are looked up without a class, so any View is accepted and the fields hold
    // plain Views.
    target.view1 = Utils.findRequiredView(source, R.id.viewRepeat, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view_play_pause_navigation_, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view_pause, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.inputExtractAction, "field 'view4'");
    // This binding only finds the RecyclerView; it sets no adapter or layout manager on it.
    target.recyclerPlaying = Utils.findRequiredViewAsType(source, R.id.recycler_playing, "field 'recyclerPlaying'", RecyclerView.class);
    target.relativeLyrics = Utils.findRequiredViewAsType(source, R.id.rl_lyrics, "field 'relativeLyrics'", RelativeLayout.class);
    target.relativeGrayBackGround = Utils.findRequiredViewAsType(source, R.id.grayBackground, "field 'relativeGrayBackGround'", RelativeLayout.class);
    target.relativeBackground = Utils.findRequiredViewAsType(source, R.id.relativeBackground, "field 'relativeBackground'", RelativeLayout.class);
  }

  /**
   * Must be called once, after which the fragment's view fields are all null and any use of them
   * fails with a NullPointerException.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before the views, so a second call
    // finds null and throws.
    PlayMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order; a new binding above
    // needs its own line here, or the fragment keeps a reference to the old view.
    target.appBarLayout = null;
    target.imgRepeat = null;
    target.imgShuffle = null;
    target.imgTouchDrop = null;
    target.linearSoundCloud = null;
    target.linearRepeat = null;
    target.linearShuffle = null;
    target.disableHomeLayout = null;
    target.imgBackSong = null;
    target.imgNextSong = null;
    target.imgPlaySong = null;
    target.imgSong = null;
    target.imgMorePlay = null;
    target.collapsingToolbarLayout = null;
    target.container = null;
    target.cardView = null;
    target.swipeBackLayout = null;
    target.seekBar = null;
    target.sbVol = null;
    target.txtTimeBegin = null;
    target.txtNameSong = null;
    target.txtTitleUpNext = null;
    target.txtArtistSong = null;
    target.txtBodyLyrics = null;
    target.txtTitleLyrics = null;
    target.txtShowLyrics = null;
    target.txtShuffle = null;
    target.txtRepeat = null;
    target.txtTimeEnd = null;
    target.relativeAds = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.recyclerPlaying = null;
    target.relativeLyrics = null;
    target.relativeGrayBackGround = null;
    target.relativeBackground = null;
  }
}
