package com.valvavik.iphone.music.player.imusic.ui.play.dialog;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cde.wheelview.WheelView;
import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.broadcast.BroadReceiverSleepMode;
import com.valvavik.iphone.music.player.imusic.ui.main.MainActivity;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.image.AppUtils;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CustomDialogBottom extends Dialog
{
    @BindView(R.id.scrollIndicatorDown)
    ImageView imgShare;
    @BindView(R.id.search_badge)
    ImageView imgSong;
    @BindView(R.id.right_side)
    ImageView imgRemove;
    @BindView(2131230992)
    RelativeLayout relativeAddPlaylist;
    @BindView(2131231013)
    RelativeLayout relativeLayout;
    @BindView(2131231004)
    RelativeLayout relativeBackground;
    @BindView(2131231022)
    RelativeLayout relativeRemove;
    @BindView(2131230993)
    RelativeLayout relativeShareSong;
    @BindView(2131231138)
    TextView txtAlbumPlay;
    @BindView(2131231143)
    TextView txtArtistPlay;

    @BindView(2131231147)
    TextView txtCancelDialog;

    @BindView(2131231177)
    TextView txtNameSong;

    @BindView(2131231195)
    TextView txtShare;

    @BindView(2131231198)
    TextView txtSleepTimer;

    @BindView(2131231216)
    View view;

    @BindView(2131231223)
    View view2;

    private Song song;

    public CustomDialogBottom(Context context, Song song)
    {
        super(context);
        setOwnerActivity((android.app.Activity) context);
        requestWindowFeature(1);
        setContentView(R.layout.ex_splash_activity);
        this.song = song;
        ButterKnife.bind(this);
        setupViews();
        setupListeners();
    }

    private void setupListeners()
    {
        txtCancelDialog.setOnClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });
        relativeShareSong.setOnClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                try
                {
                    if (song.user != null && song.user.permalink_url != null)
                    {
                        AppUtils.shareText(getContext(), song.getTitle(), (new StringBuilder()).append(song.getTitle()).append(" ").append(song.user.permalink_url).toString());
                    } else
                    {
                        AppUtils.shareFile(getContext(), song.getDataSong(), song.getTitle());
                    }
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                dismiss();
            }
        });
        relativeAddPlaylist.setOnClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                dismiss();
                // The playlists open on the home screen, so the player closes first.
                MainActivity activity = (MainActivity) getOwnerActivity();
                activity.getSupportFragmentManager().popBackStackImmediate();
                activity.showPlaylist(song);
            }
        });
        relativeRemove.setOnClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                dismiss();
                showSleepTimerDialog(getContext());
            }
        });
    }

    private void showSleepTimerDialog(final Context context) {

        List<String> arrayList = new ArrayList<String>();
        for (int i2 = 1; i2 < 25; i2++) {
            arrayList.add(String.valueOf(i2 * 5));
        }
        arrayList.add(0, "OFF");

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().getAttributes().windowAnimations = 2131558802;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        dialog.requestWindowFeature(1);
        dialog.setContentView(2131361904);

        AppSettings.getInstance(context).preferences.getInt("KEY_SLEEP_MODE", 0);
        final WheelView wheelView = (WheelView) dialog.findViewById(2131231234);
        wheelView.setItems(arrayList);
        TextView textView = (TextView) dialog.findViewById(2131231069);
        TextView textView2 = (TextView) dialog.findViewById(R.id.btn_confirm);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!wheelView.getItems().get(wheelView.getSelectedPosition()).equals("OFF")) {
                    int parseInt = Integer.parseInt((String) wheelView.getItems().get(wheelView.getSelectedPosition()));
                    Toast.makeText(getContext(), "Timer set for " + parseInt + " minutes", Toast.LENGTH_SHORT).show();
                    AppSettings.getInstance(context).preferences.edit().putInt("KEY_SLEEP_MODE", parseInt).apply();
                    if (parseInt != 0) {
                        scheduleSleepTimer(parseInt);
                    }
                } else {
                    // OFF clears the stored timer too, as a timer that has run out does.
                    AppSettings.getInstance(context).preferences.edit().putInt("KEY_SLEEP_MODE", 0).apply();
                    scheduleSleepTimer(0);
                }
                dialog.dismiss();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }




    private void setupViews()
    {
        setupIcons();
        bindSongInfo();
    }

    private void setupIcons()
    {
        ThemeManager.getInstance().setTextColor(ThemeManager.getInstance().getTextColor(), new TextView[]{txtCancelDialog,
                txtShare, txtSleepTimer, txtArtistPlay});
        ThemeManager.getInstance().tintImage(imgRemove, 2131165328);
        ThemeManager.getInstance().tintImage(imgShare, 2131165357);
    }

    private void bindSongInfo()
    {
        txtNameSong.setText(song.getTitle());
        txtArtistPlay.setText(song.getArtistSong());
        txtAlbumPlay.setText(song.getNameAlbum());
        ImageLoader.loadArtwork(getContext(), song.getArtwork_url(), song.getArtistSong(), imgSong, 2131165339);
    }

    public void scheduleSleepTimer(int minutes) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent  = new Intent(getContext(), BroadReceiverSleepMode.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager != null) {

            if (minutes != 0) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60L * 1000L * minutes, alarmIntent);

            } else {

                alarmManager.cancel(alarmIntent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -2);
    }

}
