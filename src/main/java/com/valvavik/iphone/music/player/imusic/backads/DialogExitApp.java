/*
 * Shows an exit-confirmation dialog over an activity, with a native ad that ControllerAdmob places
 * in the rlAdsExit container. Cancel only closes the dialog; confirm closes it and then finishes
 * the activity. The layout and views are looked up through Utility by string name rather than by
 * generated ids.
 */
package com.valvavik.iphone.music.player.imusic.backads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valvavik.iphone.music.player.imusic.admob.ControllerAdmob;
import com.valvavik.iphone.music.player.imusic.util.Utility;

public class DialogExitApp extends Dialog {
    private Activity mActivity;
    private Button btnCancel, btnConfirm;
    private RelativeLayout rlAdsExit;

    public void mDismissDialog(Activity activity) {
        // Dismisses only while the activity is still alive. On API 17 and above a destroyed
        // activity is skipped, and below that a finishing one, because isDestroyed exists only
        // from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return;
            }
        } else if (activity.isFinishing()) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    public DialogExitApp(final Activity activity, final String activityName) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Utility.getIdLayout(activity, "exit_dialog_layout"));
        btnCancel = (Button) findViewById(Utility.getIdView(mActivity, "btn_cancel"));
        btnConfirm = (Button) findViewById(Utility.getIdView(mActivity, "btn_confirm"));
        rlAdsExit = (RelativeLayout) findViewById(Utility.getIdView(mActivity, "rlAdsExit"));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDismissDialog(activity);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDismissDialog(activity);
                activity.finish();
            }
        });
        ControllerAdmob.showNativeExit(activity, activityName, rlAdsExit);
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog directly, without the activity checks that mDismissDialog makes.
        dismiss();
    }
}
