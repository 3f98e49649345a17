/*
 * Screen that starts the ad SDK through ControllerMain and wires each button to one helper:
 * full-screen, banner and native ads through ControllerMain or ControllerFAN, RateApp and MyStore
 * calls, an update dialog, and moves to Main2Activity or, through an ad call, to Main3Activity.
 * The layout and views are found by resource name through Utility. Back presses open an exit
 * dialog built once in onCreate. Every resume passes ControllerMain the same two names used at
 * init.
 */
package com.valvavik.iphone.music.player.imusic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.valvavik.iphone.music.player.imusic.admob.ControllerAdmob;
import com.valvavik.iphone.music.player.imusic.backads.DialogExitApp;
import com.valvavik.iphone.music.player.imusic.common.ControllerMain;
import com.valvavik.iphone.music.player.imusic.fan.ControllerFAN;
import com.valvavik.iphone.music.player.imusic.getdata.GetAppDatabase;
import com.valvavik.iphone.music.player.imusic.moreapp.MyStore;
import com.valvavik.iphone.music.player.imusic.object.AppUpdate;
import com.valvavik.iphone.music.player.imusic.rateapp.RateApp;
import com.valvavik.iphone.music.player.imusic.updateapp.UpdateApp;
import com.valvavik.iphone.music.player.imusic.util.Utility;

public class MainActivity extends Activity {
    Button btn_loadandshow_admob, btn_banner_admob, btn_native_admob;
    Button btn_loadandshow_fan, btn_banner_fan, btn_native_fan;
    Button btn_crash,btn_rate,btn_more,btn_update,btn_late,btn_next2,btn_next3;
    DialogExitApp dialogExitApp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utility.getIdLayout(this,"activity_main"));

        // Runs before any listener is attached, so every button click finds the SDK already
        // started with these names.
        ControllerMain.initSDK(this, "FULL_START_APP","viewspl");

        // Built once here and reused by onBackPressed, so repeated back presses show the same
        // dialog object.
        dialogExitApp = new DialogExitApp(this,"NATIVE_MAIN_ACTIVITY");

        // The layout must contain a Button for each of these names: a missing name gives null, and
        // the setOnClickListener calls below then throw.
        btn_loadandshow_admob = (Button) findViewById(Utility.getIdView(this,"btn_loadandshow_admob"));
        btn_banner_admob = (Button) findViewById(Utility.getIdView(this,"btn_banner_admob"));
        btn_native_admob = (Button) findViewById(Utility.getIdView(this,"btn_native_admob"));
        btn_loadandshow_fan = (Button) findViewById(Utility.getIdView(this,"btn_loadandshow_fan"));
        btn_banner_fan = (Button) findViewById(Utility.getIdView(this,"btn_banner_fan"));
        btn_native_fan = (Button) findViewById(Utility.getIdView(this,"btn_native_fan"));
        btn_rate = (Button) findViewById(Utility.getIdView(this,"btn_rate"));
        btn_late = (Button) findViewById(Utility.getIdView(this,"btn_late"));
        btn_more = (Button) findViewById(Utility.getIdView(this,"btn_more"));
        btn_crash= (Button) findViewById(Utility.getIdView(this,"btn_crash"));
        btn_update= (Button) findViewById(Utility.getIdView(this,"btn_update"));
        btn_next2= (Button) findViewById(Utility.getIdView(this,"btn_next2"));
        btn_next3= (Button) findViewById(Utility.getIdView(this,"btn_next3"));

        btn_loadandshow_admob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The admob-named buttons go through ControllerMain, not ControllerAdmob; only the
                // fan buttons call ControllerFAN directly.
                ControllerMain.showFullAds(MainActivity.this, "FULL_MAIN2_ACTIVITY","");
            }
        });
        btn_late.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControllerMain.showFullAdsLate(MainActivity.this, "FULL_MAIN2_ACTIVITY","");
            }
        });
        btn_banner_admob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container is looked up on each click, so it must exist in the current
                // layout. The native buttons pass its name as a string instead.
                ViewGroup layout = (ViewGroup) findViewById(Utility.getIdView(MainActivity.this,"container_ads"));
                ControllerMain.showBannerWithViewGroup(MainActivity.this,"BANNER_MAIN_ACTIVITY",layout);
            }
        });
        btn_native_admob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControllerMain.showNative(MainActivity.this,
                        "NATIVE_MAIN_ACTIVITY", "container_ads");
            }
        });
        btn_loadandshow_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControllerFAN.LoadAndShowFullAdsWithParam(MainActivity.this, "full_fan_demo", "container_ads");
            }
        });
        btn_banner_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControllerFAN.showBannerWithNameView(MainActivity.this,
                        "banner_fan_demo", "container_ads");
            }
        });
        btn_native_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the banner_fan_demo name for the native ad, the same name the FAN banner
                // button uses.
                ControllerFAN.showNativeWithNameView(MainActivity.this, "banner_fan_demo", "container_ads");
            }
        });
        btn_crash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView img2 = (ImageView) findViewById(Utility.getIdView(MainActivity.this,"btn_crash"));
                img2.setImageResource(Utility.getIdDrawable(MainActivity.this,"ic_launcher"));
            }
        });

        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateApp.rateAppLate(MainActivity.this,2,4,true);
            }
        });

        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStore.showMoreAppLate(MainActivity.this,2,4,false);
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static GetAppDatabase.appUpdate at click time, so it shows whatever
                // that field holds when tapped, not when the screen opened.
                AppUpdate appUpdate= GetAppDatabase.appUpdate;
                UpdateApp.showUpdateApp(MainActivity.this,appUpdate);
            }
        });

        btn_next2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates by a fully qualified class name string, which the compiler does not
                // check against the real Main2Activity class.
                Utility.nextActivity(MainActivity.this,"com.valvavik.iphone.music.player.imusic.Main2Activity");
            }
        });
        btn_next3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes Main3Activity as the next screen, whose onCreate then applies its own
                // every-second-creation ad count.
                ControllerMain.showFullAdsAndNext(MainActivity.this,"FULL_MAIN3_ACTIVITY","",
                        "com.valvavik.iphone.music.player.imusic.Main3Activity");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
    // super.onBackPressed is not called, so back does not finish the activity by itself; it only
    // shows the dialog.
    dialogExitApp.show();
    }

    /**
     * Calls entry points of ControllerMain, ControllerAdmob, ControllerFAN, RateApp, MyStore and
     * Utility once each in sequence with sample names, then builds and shows a second, separate
     * exit dialog.
     */
    public void function(){
        ControllerMain.showFullAds(this,"FULL_START_APP","view_hide");
        ControllerMain.showFullAdsLate(this,"FULL_START_APP","view_hide");
        String nextActivity="com.valvavik.iphone.music.player.imusic.Main3Activity";
        ControllerMain.showFullAdsAndNext(this,"FULL_START_APP","view_hide",nextActivity);
        ControllerMain.showBackAds(this,"back_ads","img_thankyou");
        ControllerMain.showBanner(this,"BANNER_MAIN_ACTIVITY","container_ads");
        ControllerMain.showNative(this,"NATIVE_MAIN_ACTIVITY","container_ads");

        ControllerAdmob.LoadAndShowFullAdsWithParam(this,"full_admob_demo","view_hide");
        ControllerFAN.LoadAndShowFullAdsWithParam(this,"full_fan_demo","container_ads");
        ControllerAdmob.showBannerWithNameView(this,"BANNER_MAIN_ACTIVITY","container_ads");
        ControllerAdmob.showNativeWithNameView(this,"NATIVE_MAIN_ACTIVITY","container_ads");
        RateApp.rateAppLate(this,2,4,false);
        RateApp.rateAppNow(this,true);
        MyStore.showMoreApp(this,true);
        MyStore.showMoreAppLate(this,2,4,false);
        String packagename="com.valvavik.iphone.music.player.imusic.Main2Activity";
        Utility.nextActivity(this,packagename);
        ControllerAdmob.LoadAndShowFullAdsAndNextActivity(this,"FULL_MAIN3_ACTIVITY","",
                "com.valvavik.iphone.music.player.imusic.Main3Activity");
        ControllerAdmob.ShowBackAds(this,"back_ads","img_thankyou");
        DialogExitApp dialogExitApp = new DialogExitApp(this,"NATIVE_MAIN_ACTIVITY");
        dialogExitApp.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate on first launch, since onResume follows onStart, so this
        // call meets the SDK that initSDK just started.
        ControllerMain.showOnResume(this,"FULL_START_APP","viewspl");
    }
}
