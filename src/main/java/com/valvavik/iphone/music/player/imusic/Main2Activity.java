package com.valvavik.iphone.music.player.imusic;

import android.app.Activity;
import android.os.Bundle;

import com.valvavik.iphone.music.player.imusic.util.Utility;

/** The demo's second screen, opened by class name from the demo screen. */
public class Main2Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utility.getIdLayout(this, "activity_main2"));
    }
}
