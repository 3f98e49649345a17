/*
 * Shows the layout named activity_main3 and, on every second creation within the process, a
 * full-screen ad through ControllerMain.
 */
package com.valvavik.iphone.music.player.imusic;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.valvavik.iphone.music.player.imusic.common.ControllerMain;
import com.valvavik.iphone.music.player.imusic.util.Utility;

public class Main3Activity extends Activity {
    /**
     * Static, so it counts creations across instances for the life of the process: creations 1 and
     * 3 skip the ad, and 2 and 4 show it.
     */
    static int count = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utility.getIdLayout(this,"activity_main3"));
        showAds();
    }

    private void showAds() {
        count ++;
        Log.e("BASICSDK", "count show ads in file expl: "+ count);
        if (count % 2== 0){
            ControllerMain.showFullAds(this, "param", "view_hide");
        }
    }
}
