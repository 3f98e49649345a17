/*
 * Tracks screen off/on from system broadcasts and pushes the on value to each element of the
 * package-level a_2.a().b() and to one optional listener. a(Context) must run before b(), which
 * registers the receiver on that stored context, sets started and pushes the current value once.
 * The handlers call e() and the listener only while started is true. c() unregisters the receiver
 * and resets started, screenOff and listener.
 */
package com.iab.omid.library.startapp.b;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Listens to screen state changes and notifies the active ad sessions. */
public final class b_2 {

    /**
     * Created eagerly, so every caller of a() shares the same state.
     */
    private static b_2 instance = new b_2();
    boolean started;
    private BroadcastReceiver receiver;
    a_2 listener;
    /**
     * Set by SCREEN_OFF and cleared by USER_PRESENT or an unlocked SCREEN_ON; false initially.
     */
    boolean screenOff;
    private Context context;

    public interface a_2 {
        void a(boolean screenOn);
    }

    private b_2() {
    }

    public static b_2 a() {
        return instance;
    }

    final void e() {
        boolean screenOn = !screenOff;

        for (com.iab.omid.library.startapp.adsession.b_2 adSession : com.iab.omid.library.startapp.b.a_2.a().b()) {
            adSession.f().a(screenOn);
        }
    }

    public final void a(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each call replaces receiver, so c() can only unregister the most recent receiver.
     */
    public final void b() {
        receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    // Repeated SCREEN_OFF broadcasts are ignored, so each off/on change notifies
                    // once.
                    if (screenOff) {
                        return;
                    }

                    screenOff = true;

                    // With started false the flag still changes, but nobody is notified.
                    if (started) {
                        e();
                        if (listener != null) {
                            listener.a(d());
                        }
                    }
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    if (!screenOff) {
                        return;
                    }
                    screenOff = false;

                    if (started) {
                        e();
                        if (listener != null) {
                            listener.a(d());
                        }
                    }
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    // While the keyguard is locked, or its service is missing, SCREEN_ON leaves
                    // screenOff set and the later USER_PRESENT clears it. Example: screen off,
                    // screen on at the lock screen (ignored), unlock (cleared, notified).
                    KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (myKM != null && !myKM.inKeyguardRestrictedInputMode()) {

                    } else {
                        return;
                    }

                    if (!screenOff) {
                        return;
                    }
                    screenOff = false;

                    if (started) {
                        e();
                        if (listener != null) {
                            listener.a(d());
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
        started = true;
        // Pushes the current value before any broadcast arrives.
        e();
    }

    public final void c() {
        Context appContext = this.context;
        // Guarded so that c() without b(), or a second c(), unregisters nothing.
        if (appContext != null && receiver != null) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
        }

        // Clearing screenOff makes d() report the screen as on after stopping.
        started = false;
        screenOff = false;
        listener = null;
    }

    public final void a(a_2 listener) {
        this.listener = listener;
    }

    public final boolean d() {
        return !screenOff;
    }
}
