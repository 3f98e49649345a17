/*
 * Shows the screen that appears after a crash. It reads the stack trace, activity log and config
 * carried by the launching intent, logs the trace and sends it to Flurry, and then wires the
 * single button either to restart the app or to close it. Layout, view ids and the optional error
 * image are resolved by name or from the config, not through compiled resource constants.
 */
package com.valvavik.iphone.music.player.imusic.catchbug.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.valvavik.iphone.music.player.imusic.catchbug.CatchCrashActivity;
import com.valvavik.iphone.music.player.imusic.catchbug.config.CatchErrorConfig;
import com.valvavik.iphone.music.player.imusic.util.Constant;
import com.valvavik.iphone.music.player.imusic.util.Utility;

public final class CatchError extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and view ids are looked up by name at runtime, so the layout must contain
        // views named "restart_button" and "error_activity_image".
        setContentView(Utility.getIdLayout(this, "catch_crash_activity"));

        // catch crash error
        String trace = CatchCrashActivity.getStackTraceFromIntent(getIntent());
        Log.e(Constant.TAG, "CatchError: " + trace);
        // The trace and activity log are reported before the config is checked, so the crash is
        // recorded even when the screen finishes at once below.
        FlurryAgent.onError(
                Constant.ID_FLURRY,
                trace,
                CatchCrashActivity.getActivityLogFromIntent(getIntent())
        );

        Button restartButton = (Button) findViewById(Utility.getIdView(this, "restart_button"));
        final CatchErrorConfig config = CatchCrashActivity.getConfigFromIntent(getIntent());
        // Both the restart and close actions need the config, so without it the button would have
        // nothing to call.
        if (config == null) {
            //This should never happen - Just finish the activity to avoid a recursive crash.
            finish();
            return;
        }

        Log.e("TAG::","Detail Error: : "+CatchCrashActivity.getAllErrorDetailsFromIntent(this, getIntent()));

        // Restart is offered only when it is enabled and a target activity class is known.
        // Otherwise the same button closes the app and keeps the label from the layout, because
        // setText runs only in this branch.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText("Restart app");
            restartButton
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CatchCrashActivity.restartApplication(CatchError.this, config);
                        }
                    });
        } else {
            restartButton
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CatchCrashActivity.closeApplication(CatchError.this, config);
                        }
                    });
        }

        Integer errorDrawable = config.getErrorDrawable();
        ImageView errorImageView = (ImageView) findViewById(Utility.getIdView(this, "error_activity_image"));
        // A configured image is shown; without one the layout's own stays.
        if (errorDrawable != null) {
            errorImageView.setImageResource(errorDrawable);
        }
    }

}
