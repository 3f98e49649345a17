/*
 * Runs a settings screen with four on/off switches stored in shared preferences, plus rows that
 * open a policy URL, an email chooser, the app's store listing or the theme screen. initComponents
 * reads the stored values into the boolean fields and draws the switches, setupTitle applies the
 * current theme colours, and setupAdapterListener sends every row tap to onClick. A tap on a
 * switch flips its field, redraws its image and writes the value back. The lock screen switch is
 * the exception: turning it on goes through checkOverlayPermission and, when the system settings
 * screen is opened, onActivityResult, and the value is saved only once overlay permission is
 * confirmed. The activity field is set in initComponents, so the click and permission paths depend
 * on that having run first.
 */
package com.valvavik.iphone.music.player.imusic.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.ui.BaseFragment;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;
import com.valvavik.iphone.music.player.imusic.ui.themes.ThemeFragment;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.txt_title_settings)
    TextView txtTitleSettings;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.txt_policy)
    TextView txtPolicy;

    @BindView(R.id.txt_lock)
    TextView txtLock;

    @BindView(R.id.txt_select)
    TextView txtSelect;

    @BindView(R.id.txt_rate)
    TextView txtRate;

    @BindView(R.id.txt_feedback)
    TextView txtFeedBack;

    @BindView(R.id.relative_policy)
    RelativeLayout relativePolicy;

    @BindView(R.id.relative_select_theme)
    RelativeLayout relativeSelectTheme;

    @BindView(R.id.relative_rate)
    RelativeLayout relativeRate;

    @BindView(R.id.relative_feedback)
    RelativeLayout relativeFeedBack;

    @BindView(R.id.relative_lock_screen)
    RelativeLayout relativeLockScreen;

    @BindView(R.id.relative_disconnect)
    RelativeLayout relativeDisConnect;

    @BindView(R.id.relative_head)
    RelativeLayout relativeHead;

    @BindView(R.id.txt_head)
    TextView txtHead;

    /**
     * The four switch images are bound from ids that differ from their field names (this one from
     * native_icon_view; the lock, disconnect and connect images likewise), so layout edits must
     * keep these exact ids.
     */
    @BindView(R.id.native_icon_view)
    ImageView imgHeadEnable;

    @BindView(R.id.relative_connect)
    RelativeLayout relativeConnect;

    @BindView(R.id.notification_background)
    ImageView imageLockEnable;

    @BindView(R.id.txt_disconnect)
    TextView txtDisconnect;

    @BindView(R.id.txt_connect)
    TextView txtConnect;

    @BindView(R.id.native_ad_social_context)
    ImageView imageDis;

    @BindView(R.id.native_ad_icon)
    ImageView imageCon;

    @BindView(R.id.relative_setting_background)
    RelativeLayout relativeBackground;

    @BindView(R.id.relative_space_1)
    RelativeLayout space1;

    @BindView(R.id.relative_space_2)
    RelativeLayout space2;

    @BindView(R.id.relative_space_3)
    RelativeLayout space3;

    @BindView(R.id.view1)
    View view1;

    @BindView(R.id.view2)
    View view2;

    @BindView(R.id.view3)
    View view3;

    @BindView(R.id.view4)
    View view4;

    @BindView(R.id.view5)
    View view5;

    @BindView(R.id.view6)
    View view6;

    @BindView(R.id.view7)
    View view7;

    /**
     * In-memory copies of the four switch states, loaded in initComponents; the stored value
     * changes only when a save step runs, not when the field alone flips.
     */
    private boolean lockScreenEnabled;
    private boolean disconnectEnabled;
    private boolean connectEnabled;
    private boolean headsetEnabled;
    /**
     * Null until initComponents runs; openMarket, the permission checks, onActivityResult and
     * onClick all dereference it.
     */
    private FragmentActivity activity;
    private AlertDialog permissionDialog;
    /**
     * Tags the overlay settings request so onActivityResult can tell its reply apart from any
     * other result delivered to this fragment.
     */
    private int overlayRequestCode = 321;

    /**
     * Only draws the state by choosing one of two drawables; it stores nothing.
     */
    private void setSwitchImage(ImageView imageSwitch, boolean isActive) {
        imageSwitch.setImageResource(isActive ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }


    /**
     * If no activity can handle the URL, or parsing fails, the exception is printed and the tap
     * has no visible effect.
     */
    private void openUrl(String url) {
        try {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the store app's market: link first; when no activity handles it, the catch opens the
     * web store page for the same package id instead.
     */
    private void openMarket() {
        final String appName = activity.getPackageName();
        try {
            activity.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appName)
                    ));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appName)
            ));
        }
    }

    @Override
    public Unbinder bindViews(View view) {
        // Returns ButterKnife's generated binder, which fills every @BindView field above from the
        // given view and can later clear them.
        return ButterKnife.bind(this, view);
    }

    @Override
    public void initComponents() {
        activity = getActivity();
        // Defaults apply when nothing is stored yet: lock screen starts off, while disconnect,
        // connect and headset start on.
        lockScreenEnabled = AppSettings.getInstance(getContext()).preferences.getBoolean("KEY_VALUE_LOCK_SCREEN", false);
        disconnectEnabled = AppSettings.getInstance(getContext()).preferences.getBoolean("KEY_VALUE_DISCONNECT", true);
        connectEnabled = AppSettings.getInstance(getContext()).preferences.getBoolean("KEY_VALUE_CONNECT", true);
        headsetEnabled = AppSettings.getInstance(getContext()).preferences.getBoolean("KEY_VALUE_HEADSET", true);
        setSwitchImage(imageLockEnable, lockScreenEnabled);
        setSwitchImage(imageDis, disconnectEnabled);
        setSwitchImage(imageCon, connectEnabled);
        setSwitchImage(imgHeadEnable, headsetEnabled);
    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public void setupTitle() {
        // Pulls the current colours from ThemeManager and applies them to the background, the nine
        // labels, the three space layouts and the seven plain views.
        ThemeManager.getInstance().applyBackground(relativeBackground);
        ThemeManager.getInstance().applyTextColors(ThemeManager.getInstance().getTextColor(), new TextView[]{txtConnect, txtDisconnect, txtFeedBack, txtHead, txtLock, txtPolicy, txtRate, txtSelect, txtTitleSettings});
        ThemeManager.getInstance().applySpaceColors(ThemeManager.getInstance().getSpaceColor(), space1, space2, space3);
        ThemeManager.getInstance().applyViewColors(ThemeManager.getInstance().getViewColor(), view1, view2, view3, view4, view5, view6, view7);
    }

    @Override
    public void loadTopCharts() {

    }

    @Override
    public void setupAdapterListener() {
        // All eight rows share this fragment as listener; onClick tells them apart by view id.
        relativeSelectTheme.setOnClickListener(this);
        relativePolicy.setOnClickListener(this);
        relativeRate.setOnClickListener(this);
        relativeFeedBack.setOnClickListener(this);
        relativeLockScreen.setOnClickListener(this);
        relativeDisConnect.setOnClickListener(this);
        relativeConnect.setOnClickListener(this);
        relativeHead.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * On API 23 and up, the lock screen setting is saved as enabled only once overlay permission
     * is held. Without it, a dialog offers the system settings screen; with it, or below API 23
     * where no such permission exists, the switch is redrawn and the value saved at once.
     */
    public void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                // The dialog is built on the first denied check and then reused, so repeated taps
                // show the same instance rather than stacking new ones.
                if (permissionDialog == null) {
                    permissionDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialog_Lightapp_CustomBg))
                            .setTitle(R.string.dialog_permission_title)
                            .setMessage(R.string.dialog_permission_message)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try {
                                        //If the draw over permission is not available open the settings screen
                                        //to grant the permission.
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                Uri.parse("package:" + activity.getPackageName()));
                                        // The reply arrives in onActivityResult under
                                        // overlayRequestCode, and the switch is saved there only
                                        // after the permission is checked again.
                                        startActivityForResult(intent, overlayRequestCode);
                                    } catch (Exception ex) {
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Declined: the switch stays off, so the next tap asks again.
                                    lockScreenEnabled = false;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    }, 1000);
                                }
                            })
                            .create();
                }
                // While the dialog is open, lockScreenEnabled is already true in memory, but the
                // switch image and the stored value have not changed yet.
                permissionDialog.show();
            } else {
                // Permission already held, so the new true value is drawn and saved at once.
                setSwitchImage(imageLockEnable, lockScreenEnabled);
                AppSettings.getInstance(activity).preferences.edit().putBoolean("KEY_VALUE_LOCK_SCREEN", lockScreenEnabled).apply();
            }
        } else {
            // Below API 23 drawing over other apps needs no runtime grant, so the toggle is saved
            // directly.
            setSwitchImage(imageLockEnable, lockScreenEnabled);
            AppSettings.getInstance(activity).preferences.edit().putBoolean("KEY_VALUE_LOCK_SCREEN", lockScreenEnabled).apply();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The version check must come first because Settings.canDrawOverlays exists only from API
        // 23.
        if (requestCode == overlayRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // If the user returns without granting, nothing is redrawn or saved, so the stored
            // lock screen value stays as it was before the tap.
            if (Settings.canDrawOverlays(activity)) {
                setSwitchImage(imageLockEnable, lockScreenEnabled);
                AppSettings.getInstance(activity).preferences.edit().putBoolean("KEY_VALUE_LOCK_SCREEN", lockScreenEnabled).apply();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_lock_screen:
                // Example: stored false, a tap flips it to true and goes through the permission
                // check; from true, a tap flips it to false and saves at once, since turning the
                // feature off needs no permission.
                lockScreenEnabled = !lockScreenEnabled;
                if (lockScreenEnabled) {
                    checkOverlayPermission();
                } else {
                    setSwitchImage(imageLockEnable, lockScreenEnabled);
                    AppSettings.getInstance(activity).preferences.edit().putBoolean("KEY_VALUE_LOCK_SCREEN", lockScreenEnabled).apply();
                }
                break;
            case R.id.relative_disconnect:
                // Disconnect, connect and headset need no permission: each flips, redraws and
                // saves with apply(), which queues the write without blocking the UI thread.
                disconnectEnabled = !disconnectEnabled;
                setSwitchImage(imageDis, disconnectEnabled);
                AppSettings.getInstance(activity).preferences.edit().putBoolean("KEY_VALUE_DISCONNECT", disconnectEnabled).apply();
                break;
            case R.id.relative_connect:
                connectEnabled = !connectEnabled;
                setSwitchImage(imageCon, connectEnabled);
                AppSettings.getInstance(activity).preferences.edit().putBoolean("KEY_VALUE_CONNECT", connectEnabled).apply();
                break;
            case R.id.relative_head:
                headsetEnabled = !headsetEnabled;
                setSwitchImage(imgHeadEnable, headsetEnabled);
                AppSettings.getInstance(activity).preferences.edit().putBoolean("KEY_VALUE_HEADSET", headsetEnabled).apply();
                break;
            case R.id.relative_policy:
                // The address comes from a string resource; openUrl swallows the failure when
                // nothing can open it.
                openUrl(getString(R.string.link_policy));
                break;
            case R.id.relative_feedback:
                try {
                    // A SENDTO intent with a mailto URI is offered only to apps that handle
                    // mailto; the chooser always asks the user to pick, and any failure to start
                    // it is printed and ignored.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "feedback@mail.example", null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack Music");
                    intent.putExtra(Intent.EXTRA_TEXT, "Body");
                    startActivity(Intent.createChooser(intent, "Send email..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.relative_rate:
                openMarket();
                break;
            // The cast assumes the host is MainActivity, and any other host throws
            // ClassCastException here; the theme screen is added to the back stack under
            // TAG_FRAGMENT_THEMES so Back returns to these settings.
            case R.id.relative_select_theme:
                ((MainActivity) activity).addFragmentWithBackStack(ThemeFragment.newInstance(), "TAG_FRAGMENT_THEMES");
                break;
        }
    }
}
