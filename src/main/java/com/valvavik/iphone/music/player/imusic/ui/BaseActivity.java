/*
 * Base for the app's activities. onCreate runs a fixed setup sequence: it sets the layout,
 * attaches the presenter, binds views, then calls the subclass hooks. onDestroy then detaches the
 * presenter and releases the bindings before the framework teardown. It also provides a white-text
 * Snackbar for messages and three ways to place fragments. Two of these use the R.id.add_fragment
 * container and one uses R.id.center_horizontal.
 */
package com.valvavik.iphone.music.player.imusic.ui;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.ads.AdSettings;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.common.ControllerMain;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, because binding looks up the
        // annotated fields among its views.
        setContentView(getLayoutId());
        // The presenter is set up before the hooks below, so setupData, setupViews and
        // setupListeners can already use it.
        initPresenter();
        unbinder = ButterKnife.bind(this);
        setupData();
        setupViews();
        setupListeners();
        ControllerMain.initSDK(this,"FULL","");
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void showMessage(int msg) {
        // The Snackbar is anchored to the window's content root and shown briefly; its text view
        // is recolored white before show.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        snackbar.show();
    }

    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // This adds to R.id.center_horizontal without a back-stack entry, so Back does not remove
        // this fragment.
        fm.add(R.id.center_horizontal, fragment, tag);
        fm.commit();
    }

    public abstract void setupViews();

    public abstract void setupData();

    public abstract int getLayoutId();

    public abstract void setupListeners();

    @Override
    protected void onDestroy() {
        // The presenter is detached first, then the bound fields are cleared, and only then does
        // the framework destroy the activity.
        detachPresenter();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void addFragmentWithBackStack(Fragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The first pair animates the add on commit; the second pair plays when this entry is
        // popped off the back stack.
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.add(R.id.add_fragment, fragment, tag);
        // The tag doubles as the back-stack entry name.
        ft.addToBackStack(tag);
        ft.commit();
    }

    public void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace removes every fragment currently added to R.id.add_fragment, and no back-stack
        // entry is recorded.
        ft.replace(R.id.add_fragment, fragment, tag);
        ft.commit();
    }
}
