/*
 * Shows the selectable themes in a two-column grid and opens a reload dialog when one is tapped.
 * ThemeFragment binds its views through ButterKnife, builds an empty list and a ThemeAdapter that
 * shares that list, and creates a ThemePresenter that it attaches as the ThemeView. When
 * loadTopCharts asks the presenter to load, the presenter calls back showThemes, which refills the
 * shared list in place and refreshes the adapter. Taps on a grid cell reach onThemeClick through
 * the adapter listener, and the back row triggers the activity's back handling.
 */
package com.valvavik.iphone.music.player.imusic.ui.themes;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.dialog.CustomDialogReload;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.model.Theme;
import com.valvavik.iphone.music.player.imusic.ui.BaseFragment;
import com.valvavik.iphone.music.player.imusic.ui.themes.adapter.ThemeAdapter;

import java.util.ArrayList;

public class ThemeFragment extends BaseFragment implements View.OnClickListener, ThemeAdapter.OnThemeClickListener, ThemeView {

    @BindView(R.id.line3)
    ImageView imageView;

    @BindView(R.id.layout_content_ad)
    ImageView imgBack;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.src_in)
    LinearLayout linearBackLibrary;

    @BindView(R.id.relative_back_ground)
    RelativeLayout relativeBackGround;

    @BindView(R.id.txt_back_library)
    TextView txtBackLibrary;

    @BindView(R.id.txt_title)
    TextView txtTitle;
    private ThemeAdapter adapter;
    /**
     * This is the same list object the adapter was built with, so edits made here are what the
     * grid shows.
     */
    private ArrayList<Theme> themes;
    private FragmentActivity activity;
    private ThemePresenter presenter;

    public static ThemeFragment newInstance() {
        return new ThemeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_theme;
    }

    @Override
    public Unbinder bindViews(View view) {
        return ButterKnife.bind(this, view);
    }


    @Override
    public void onClick(View view) {
        // Only the back row (src_in) is handled; clicks from any other view fall through and do
        // nothing.
        switch (view.getId()) {
            case R.id.src_in:
                activity.onBackPressed();
                break;

        }
    }

    /**
     * Must run before showThemes, which edits the list and notifies the adapter created here. Two
     * columns match ThemeViewHolder, which sizes each cell from half the screen width.
     */
    @Override
    public void initComponents() {
        activity = getActivity();
        themes = new ArrayList<>();
        adapter = new ThemeAdapter(themes);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setupTitle() {
        ThemeManager.getInstance().applyImage(imgBack, R.drawable.main_background);
        ThemeManager.getInstance().applyTheme(relativeBackGround);
        ThemeManager.getInstance().applyTheme(txtTitle);
        ThemeManager.getInstance().applyTextColor(ThemeManager.getInstance().getColor(), new TextView[]{txtBackLibrary});
    }

    @Override
    public void detachPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void initPresenter() {
        // The presenter is created once and reused; only attachView repeats, so a fragment that
        // detached is wired to the same presenter again.
        if (presenter == null) {
            presenter = new ThemePresenter(iMusicApplication.getInstance().getAdManager());
        }
        presenter.attachView(this);

    }

    @Override
    public void loadTopCharts() {
        // Relies on initPresenter having set presenter; the presenter answers at once by calling
        // showThemes on this fragment.
        this.presenter.loadThemes();
    }

    @Override
    public void setupAdapterListener() {
        linearBackLibrary.setOnClickListener(this);
        adapter.setOnThemeClickListener(this);
    }

    @Override
    public void showThemes(ArrayList<Theme> themes) {
        // A null list is ignored and the grid keeps what it shows. The list is cleared and
        // refilled rather than replaced because the adapter holds the original list object.
        if (themes != null) {
            this.themes.clear();
            this.themes.addAll(themes);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onThemeClick(Theme theme, int position) {
        CustomDialogReload mReload = new CustomDialogReload(activity, theme.getFolderName());
        // Window attributes are set before show so the dialog opens at the bottom with the
        // DialogAnimation style; only the theme's folder name is passed, and position is not used.
        mReload.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mReload.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mReload.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
