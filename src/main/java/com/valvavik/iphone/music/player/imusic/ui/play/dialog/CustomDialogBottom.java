/*
 * Bottom dialog for one Song that shows its title, artist, album and artwork, and offers cancel,
 * share, add-to-playlist and sleep-timer actions. The constructor sets the layout, binds the
 * @BindView fields through ButterKnife, then fills the views and wires the click handlers. Each of
 * these steps needs the one before it: binding finds nothing without the layout, and setupViews
 * touches null fields without binding. The sleep-timer action opens a second dialog whose wheel
 * picks a number of minutes. Confirming saves that choice under KEY_SLEEP_MODE in AppSettings and
 * calls scheduleSleepTimer, which sets or cancels one AlarmManager alarm aimed at
 * BroadReceiverSleepMode.
 */
package com.valvavik.iphone.music.player.imusic.ui.play.dialog;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
    /**
     * ButterKnife.bind fills each bound field from the matching id in the content layout, and
     * binding throws if an id is missing or has the wrong view type.
     */
    @BindView(R.id.scrollIndicatorDown)
    ImageView imgShare;
    @BindView(R.id.search_badge)
    ImageView imgSong;
    @BindView(R.id.right_side)
    ImageView imgRemove;
    @BindView(R.id.relative_add_playlist)
    RelativeLayout relativeAddPlaylist;
    @BindView(R.id.relative_dialog_content)
    RelativeLayout relativeLayout;
    @BindView(R.id.relative_dialog_background)
    RelativeLayout relativeBackground;
    @BindView(R.id.relative_remove)
    RelativeLayout relativeRemove;
    @BindView(R.id.relative_share_song)
    RelativeLayout relativeShareSong;
    @BindView(R.id.txt_album)
    TextView txtAlbumPlay;
    @BindView(R.id.txt_artists)
    TextView txtArtistPlay;

    @BindView(R.id.txt_cancel_dialog)
    TextView txtCancelDialog;

    @BindView(R.id.txt_item_name)
    TextView txtNameSong;

    @BindView(R.id.txt_share)
    TextView txtShare;

    @BindView(R.id.txt_sleep_timer)
    TextView txtSleepTimer;

    @BindView(R.id.view8)
    View view;

    @BindView(R.id.divider_second)
    View view2;

    /**
     * The song must be set before setupViews runs, because bindSongInfo and the share and playlist
     * handlers read it.
     */
    private Song song;

    public CustomDialogBottom(Context context, Song song)
    {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity, and the playlist
        // handler later casts this owner to MainActivity.
        setOwnerActivity((android.app.Activity) context);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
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
                    // A song with a user permalink is shared as the text "title url". Any other
                    // song is passed to AppUtils.shareFile with its song data and title.
                    if (song.user != null && song.user.permalink_url != null)
                    {
                        AppUtils.shareText(getContext(), song.getTitle(), song.getTitle() + " " + song.user.permalink_url);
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
                // popBackStackImmediate runs the pop at once instead of queuing it, so it has
                // finished before showPlaylist is called.
                activity.getSupportFragmentManager().popBackStackImmediate();
                activity.showPlaylist(song);
            }
        });
        relativeRemove.setOnClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // This row leads to the sleep-timer picker, which is a separate Dialog on the same
                // context, so this menu closes first.
                dismiss();
                showSleepTimerDialog(getContext());
            }
        });
    }

    /**
     * Builds and shows a picker anchored to the bottom of the screen. Done applies the wheel's
     * choice, while Cancel only closes the picker.
     */
    private void showSleepTimerDialog(final Context context) {

        // i runs from 1 to 24, which gives "5", "10", … "120". Inserting "OFF" at index 0 makes 25
        // entries, with OFF first.
        List<String> minuteOptions = new ArrayList<String>();
        for (int i = 1; i < 25; i++) {
            minuteOptions.add(String.valueOf(i * 5));
        }
        minuteOptions.add(0, "OFF");

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sleep_timer);

        final WheelView wheelView = (WheelView) dialog.findViewById(R.id.wheel_minutes);
        wheelView.setItems(minuteOptions);
        TextView doneButton = (TextView) dialog.findViewById(R.id.txt_timer_confirm);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.btn_confirm);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every label other than "OFF" is numeric. For example, "15" parses to 15, is
                // saved, and schedules an alarm 15 minutes from now.
                if (!wheelView.getItems().get(wheelView.getSelectedPosition()).equals("OFF")) {
                    int minutes = Integer.parseInt(wheelView.getItems().get(wheelView.getSelectedPosition()));
                    Toast.makeText(getContext(), "Timer set for " + minutes + " minutes", Toast.LENGTH_SHORT).show();
                    AppSettings.getInstance(context).preferences.edit().putInt("KEY_SLEEP_MODE", minutes).apply();
                    if (minutes != 0) {
                        scheduleSleepTimer(minutes);
                    }
                } else {
                    // OFF clears the stored timer too, as a timer that has run out does.
                    AppSettings.getInstance(context).preferences.edit().putInt("KEY_SLEEP_MODE", 0).apply();
                    // Passing zero makes scheduleSleepTimer cancel any pending alarm instead of
                    // setting a new one.
                    scheduleSleepTimer(0);
                }
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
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
        // Only these four text views take the theme text color. The title and album views keep the
        // colors from their layout.
        ThemeManager.getInstance().setTextColor(ThemeManager.getInstance().getTextColor(), new TextView[]{txtCancelDialog,
                txtShare, txtSleepTimer, txtArtistPlay});
        ThemeManager.getInstance().tintImage(imgRemove, R.drawable.ic_sleep_timer);
        ThemeManager.getInstance().tintImage(imgShare, R.drawable.ic_share);
    }

    private void bindSongInfo()
    {
        txtNameSong.setText(song.getTitle());
        txtArtistPlay.setText(song.getArtistSong());
        txtAlbumPlay.setText(song.getNameAlbum());
        // The loader receives the artwork URL, the artist name, the target view and a placeholder
        // drawable.
        ImageLoader.loadArtwork(getContext(), song.getArtwork_url(), song.getArtistSong(), imgSong, R.drawable.ic_song_placeholder);
    }

    /**
     * Sets or cancels the sleep alarm. A nonzero count sets one wall-clock alarm that wakes the
     * device after that many minutes, and 0 cancels it. If the alarm service is null, nothing
     * happens.
     */
    public void scheduleSleepTimer(int minutes) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent  = new Intent(getContext(), BroadReceiverSleepMode.class);
        // The same explicit intent with request code 0 gives a matching PendingIntent on every
        // call. A new set therefore replaces the earlier alarm, and cancel finds that same alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager != null) {

            if (minutes != 0) {
                // The long factors keep the arithmetic in long. For example, 120 minutes adds 60 ×
                // 1000 × 120 = 7,200,000 ms to the current time.
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60L * 1000L * minutes, alarmIntent);

            } else {

                alarmManager.cancel(alarmIntent);
            }
        }
    }

    /**
     * Runs when the dialog is first shown, after the constructor. It replaces the default window
     * background with a transparent one and makes the window full width, with its height sized to
     * the content.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
