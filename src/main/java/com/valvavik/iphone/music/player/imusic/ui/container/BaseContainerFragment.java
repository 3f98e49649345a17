/*
 * Base screen for one library section shown under a collapsing app bar with play, shuffle, sort
 * and back-to-library controls. Views are bound with ButterKnife and then themed through
 * ThemeManager and ImageLoader. A ContainerPresenter built on the application's ad manager object
 * loads the data and calls back through the ContainerView methods. Setup runs in two steps:
 * initComponents stores the activity and calls the subclass's initViews, then setupAdapterListener
 * wires listeners and calls initContent. The show* callbacks do nothing here, so each subclass
 * overrides the ones for its content, and play requests go to the inherited playSongListener.
 */
package com.valvavik.iphone.music.player.imusic.ui.container;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.dialog.CustomDialogDelete;
import com.valvavik.iphone.music.player.imusic.dialog.CustomDialogSort;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.model.SongCollection;
import com.valvavik.iphone.music.player.imusic.prefs.DialogHelper;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;
import com.valvavik.iphone.music.player.imusic.ui.BaseFragment;
import com.valvavik.iphone.music.player.imusic.ui.container.folder.FolderAdapter;
import com.valvavik.iphone.music.player.imusic.ui.detail.DetailFragment;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;
import com.valvavik.iphone.music.player.imusic.widget.SideBar;

import java.util.ArrayList;

public abstract class BaseContainerFragment extends BaseFragment
    implements AppBarLayout.OnOffsetChangedListener, ContainerView, CustomDialogDelete.DeleteListener,
    CustomDialogSort.SortListener, View.OnClickListener, FolderAdapter.ItemClickListener {
  @BindView(R.id.line3) ImageView imageView;
  @BindView(R.id.center) CollapsingToolbarLayout collapsing;
  @BindView(R.id.layout_content_ad) ImageView imgBack;
  @BindView(R.id.percent) protected ImageView imgNoAlbumArtist;
  @BindView(R.id.radial) ImageView imgPlay;
  @BindView(R.id.right) protected ProgressBar imgProgress;
  @BindView(R.id.scrollIndicatorUp) ImageView imgShuffle;
  @BindView(R.id.title) LinearLayout linearBackGroundAppbar;
  @BindView(R.id.src_in) LinearLayout linearBackLibrary;
  @BindView(R.id.submenuarrow) protected LinearLayout linearPlay;
  @BindView(R.id.tabMode) LinearLayout linearPlayBackground;
  @BindView(R.id.tag_unhandled_key_listeners) protected LinearLayout linearShuffle;
  @BindView(R.id.text) LinearLayout linearShuffleBackground;
  @BindView(R.id.normal_window) protected RecyclerView recyclerView;
  @BindView(R.id.transfer_to_companion_ref) RelativeLayout relativeBackground;
  @BindView(R.id.scrollArrowDown) LinearLayout relativeLayout;
  @BindView(R.id.side_bar) protected SideBar sideBar;
  @BindView(R.id.txtBackLibrary) TextView txtBackLibrary;
  @BindView(R.id.separator_text) TextView txtPlay;
  @BindView(R.id.tvAlbum) TextView txtShuffle;
  @BindView(R.id.sort_button) protected TextView txtSort;
  @BindView(R.id.notiUri) protected TextView txtTitle;
  @BindView(R.id.singer_album) protected TextView txtTitle1;
  @BindView(R.id.toast) View viewLine;
  @BindView(R.id.ad_media) AppBarLayout appBarLayout;
  /**
   * Set in initComponents; setupAdapterListener, onItemClick and showSortDialog depend on it being
   * non-null.
   */
  protected FragmentActivity activity;
  /**
   * Created once in initPresenter and reused when the view attaches again.
   */
  protected ContainerPresenter presenter;
  // A list a subclass shows before its own loads; null leaves the shown list as it is.
  protected ArrayList<Song> songs;

  /**
   * Window attributes are changed before show(), so the dialog opens at the bottom of the screen
   * with the custom animation. The sort listener is attached only after the dialog is shown.
   */
  protected void showSortDialog(int sortingType) {
    CustomDialogSort dialogSort = new CustomDialogSort(activity, sortingType);
    dialogSort.getWindow().getAttributes().gravity = android.view.Gravity.BOTTOM;
    dialogSort.getWindow().getAttributes().windowAnimations = R.style.AppThemeDialogAnimation3;
    dialogSort.show();
    dialogSort.setSortListener(this);
  }

  @Override public int getLayoutId() {
    return R.layout.select_dialog_multichoice_material;
  }

  @Override public void onDeleteConfirmed() {

  }

  /**
   * Shows the no-connection dialog using the connection strings. The two trailing integers are
   * passed through to DialogHelper unchanged.
   */
  @Override public void loadTopCharts() {
    DialogHelper.showDialog(getResources().getString(R.string.no_internet_connect),
        getResources().getString(R.string.check_connection), activity,
        2,
        4);
  }

  /**
   * Clears the songs held by the ad manager object, then reloads the saved songs. The presenter
   * first calls onDataEmpty and later showSongs with the result.
   */
  @Override public void onDialogConfirmed(String message, boolean isClearAll) {
    iMusicApplication.getInstance().getAdManager().setSongs((ArrayList<Song>) null);
    presenter.loadSavedSongs();
  }

  /**
   * Empty default; a subclass overrides the show callback matching the data it lists.
   */
  @Override public void showAlbums(ArrayList<Album> albums) {

  }

  @Override public void showArtists(ArrayList<Artist> artists) {

  }

  @Override public void showFolders(ArrayList<SongCollection> folders) {

  }

  @Override public void showSongs(ArrayList<Song> data) {

  }

  /**
   * The null check keeps an existing presenter, so repeated calls only re-attach this view.
   */
  @Override public void initPresenter() {
    if (presenter == null) {
      presenter = new ContainerPresenter(iMusicApplication.getInstance().getAdManager());
    }
    presenter.attachView(this);
  }

  /**
   * The guard covers a detach that happens before initPresenter ever ran.
   */
  @Override public void detachPresenter() {
    if (presenter != null) {
      presenter.detachView();
    }
  }

  @Override public void setupTitle() {
    ThemeManager.getInstance().applyIcon(imgBack, R.drawable.ic_action_arrow_back);
    ThemeManager.getInstance().applyIcon(imgPlay, R.drawable.ic_play_circle_filled_white_48dp);
    ThemeManager.getInstance().applyIcon(imgShuffle, R.drawable.ic_shuffle_white_24dp);
    ImageLoader.applyTintedBackground(linearPlayBackground, R.drawable.ic_button, ThemeManager.getInstance().getBackgroundColor());
    ImageLoader.applyTintedBackground(linearShuffleBackground, R.drawable.ic_button, ThemeManager.getInstance().getBackgroundColor());
    ThemeManager.getInstance().applyBackground(relativeBackground);
    ThemeManager.getInstance().applyTint(viewLine);
    // Title texts take the primary text colour; the play, shuffle, back and sort labels below take
    // the secondary one.
    ThemeManager.getInstance()
        .applyTextColors(ThemeManager.getInstance().getPrimaryTextColor(), new TextView[]{txtTitle1,
              txtTitle});
    ThemeManager.getInstance()
        .applyTextColors(ThemeManager.getInstance().getSecondaryTextColor(), new TextView[]{txtPlay, txtShuffle,
            txtBackLibrary, txtSort});
  }

  /**
   * Adds -1 as the fourth argument before forwarding, and keeps the caller's song, index, type tag
   * and list unchanged.
   */
  @Override public void playSong(Song songs, int caseId, String type, ArrayList<Song> listSong) {
    playSongListener.playSong(songs, caseId, type,-1, listSong);
  }

  @Override public void onDialogDismissed() {

  }

  /**
   * Listeners are registered before initContent, so subclass content loads with the app bar, back
   * button and delete callback already wired. The MainActivity cast requires the host activity to
   * be a MainActivity.
   */
  @Override public void setupAdapterListener() {
    appBarLayout.addOnOffsetChangedListener(this);
    linearBackLibrary.setOnClickListener(this);
    ((MainActivity) activity).setDeleteListener(this);
    initContent();
  }

  @Override public void initComponents() {
    // Must come before initViews, because subclass view setup may read activity.
    activity = getActivity();
    initViews();
  }

  public abstract void initViews();

  public abstract void initContent();

  @Override public Unbinder bindViews(View view) {
    return ButterKnife.bind(this, view);
  }

  /**
   * The app bar reports offsets from 0 down to -totalScrollRange. With a range of 300, an offset
   * of -300 means fully collapsed and shows the title, while -150 hides it.
   */
  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    if (verticalOffset == -appBarLayout.getTotalScrollRange()) {
      txtTitle.setVisibility(View.VISIBLE);
    } else {
      txtTitle.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The tag combines DetailFragment.fragmentTag with folderId, so folder 7 gets a tag ending in
   * "7" and each folder's detail screen on the back stack is tagged separately.
   */
  @Override public void onItemClick(SongCollection folders, int folderId) {
    Bundle bundle = new Bundle();
    bundle.putString("KEY_POSITION_DETAIL", "TYPE_FOLDER_SONG");
    bundle.putSerializable("KEY_DETAIL_FOLDERS", folders);
    ((MainActivity) activity).addFragmentWithBackStack(DetailFragment.newInstance(bundle), DetailFragment.fragmentTag + folderId);
  }
}
