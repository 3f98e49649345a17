/*
 * Handles a sleep-timer broadcast: if MediaService reports that playback is running, it asks the
 * service to stop foreground play and resets the stored KEY_SLEEP_MODE to 0. When nothing is
 * playing, neither step happens. Any exception is printed and swallowed.
 */
package com.valvavik.iphone.music.player.imusic.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.service.MediaService;

public class BroadReceiverSleepMode extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // 1 means playback is running
            if (MediaService.playState == 1) {
                Intent intentService = new Intent(context, MediaService.class).setAction("com.valvavik.iphone.music.player.imusic.stopforeground");
                // From API 26 a service started from the background must be started with
                // startForegroundService; older versions use startService.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    context.startForegroundService(intentService);
                } else {
                    context.startService(intentService);
                }
                AppSettings.getInstance(context).preferences.edit().putInt("KEY_SLEEP_MODE", 0).apply();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
