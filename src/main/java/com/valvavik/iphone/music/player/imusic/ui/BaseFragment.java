/*
 * Base for content fragments. onCreateView casts the host activity to four listener types,
 * inflates getLayoutId() and binds its views. onViewCreated then attaches the presenter and runs
 * the subclass hooks in a fixed order. onAttach keeps the host as BaseActivity so showMessage can
 * forward to it, and onDestroy detaches the presenter and releases the bindings.
 */
package com.valvavik.iphone.music.player.imusic.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.valvavik.iphone.music.player.imusic.ui.container.album.AlbumAdapter.AlbumItemListener;
import com.valvavik.iphone.music.player.imusic.ui.container.artist.ArtistAdapter.ArtistItemListener;

public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseView {

    /**
     * These are filled from the host activity in every onCreateView and are public so subclasses
     * and adapters can reach the host's callbacks.
     */
    public PlaySongListener playSongListener;
    public SongSelectListener songSelectListener;
    public AlbumItemListener albumListener;
    public ArtistItemListener artistListener;
    protected BaseActivity baseActivity;

    public abstract Unbinder bindViews(View view);

    public abstract void initComponents();

    public abstract void setupTitle();

    public abstract void loadTopCharts();

    public abstract void setupAdapterListener();

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            // This stays null when the host is not a BaseActivity, and showMessage then throws
            // NullPointerException.
            baseActivity = (BaseActivity) context;
        }
    }
    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each cast throws ClassCastException unless the host activity implements that interface,
        // so a host must implement all four.
        playSongListener = (PlaySongListener) getActivity();
        songSelectListener = (SongSelectListener) getActivity();
        albumListener = (AlbumItemListener) getActivity();
        artistListener = (ArtistItemListener) getActivity();
        View view = inflater.inflate(getLayoutId(), container, false);
        // A view made again on return from the back stack drops the bindings of the old one.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        detachPresenter();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showMessage(int msg) {
        baseActivity.showMessage(msg);
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs after onCreateView, so bound views exist. The presenter is attached before
        // initComponents and loadTopCharts use it.
        initPresenter();
        initComponents();
        setupTitle();
        loadTopCharts();
        setupAdapterListener();
    }
}
