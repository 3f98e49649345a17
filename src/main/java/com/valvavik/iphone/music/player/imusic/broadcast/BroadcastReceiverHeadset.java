/*
 * Turns headset media-button broadcasts into player commands by starting MediaService with a
 * previous, play or next action. Buttons are ignored when the stored KEY_VALUE_HEADSET flag is
 * false; the flag defaults to true. The hook button counts presses in the static pressCount and
 * picks the command after a delay, while the dedicated next and previous keys act at once.
 */
package com.valvavik.iphone.music.player.imusic.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.KeyEvent;

import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.service.MediaService;

public class BroadcastReceiverHeadset extends BroadcastReceiver {

    /**
     * Static, so presses that arrive in separate onReceive calls add up; the delayed runnable
     * reads the count and then resets it.
     */
    static int pressCount = 0;

    /**
     * Each send method starts the service with startForegroundService from API 26 and with
     * startService before that.
     */
    public void sendPrevious(Context context) {
        Intent intent = new Intent(context, MediaService.class).setAction("com.valvavik.iphone.music.player.imusic.prev_notification");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public void sendPlay(Context context) {
        Intent intent = new Intent(context, MediaService.class).setAction("com.valvavik.iphone.music.player.imusic.play_notification");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public void sendNext(Context context) {
        Intent intent = new Intent(context, MediaService.class).setAction("com.valvavik.iphone.music.player.imusic.next_notification");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        SharedPreferences pref = AppSettings.getInstance(context).preferences;
        boolean headsetState = pref.getBoolean("KEY_VALUE_HEADSET", true);
        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            if (!headsetState) {
                return;
            }
            // A media-button intent without a KeyEvent extra is ignored.
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return;
            }
            int eventAction = event.getAction();
            int keyCode = event.getKeyCode();

            switch (keyCode) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    // presses within 500 ms are counted: 1 = play/pause, 2 = next, 3 = previous
                    if (eventAction == KeyEvent.ACTION_DOWN && MediaService.playState == 1) {
                        // Hook presses made while nothing is playing are ignored here, so from
                        // idle the hook sends nothing.
                        pressCount++;
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {

                            @Override
                            public void run() {
                                if (pressCount == 1) {
                                    sendPlay(context);
                                }
                                if (pressCount == 2) {
                                    sendNext(context);
                                }
                                if (pressCount == 3) {
                                    sendPrevious(context);
                                }
                                pressCount = 0;
                            }
                        };
                        // Only the first two presses post a runnable. The runnable from the first
                        // press fires 500 ms after that press, acts on the count reached by then
                        // and then zeroes it; for example, three presses in that span send
                        // previous. The second runnable then finds 0 and sends nothing, unless new
                        // presses have arrived. A fourth press before the first runnable fires
                        // leaves a count of 4, which matches no command.
                        if (pressCount == 1 || pressCount == 2) {
                            handler.postDelayed(r, 500);
                        }
                    }
                    break;

                // A press comes as a key-down and a key-up; only the key-down skips.
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    if (eventAction == KeyEvent.ACTION_DOWN) {
                        sendNext(context);
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    if (eventAction == KeyEvent.ACTION_DOWN) {
                        sendPrevious(context);
                    }
                    break;

            }
        }
    }
}
