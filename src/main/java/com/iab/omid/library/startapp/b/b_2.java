package com.iab.omid.library.startapp.b;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Listens to screen state changes and notifies the active ad sessions. */
public final class b_2 {

    /**
     * The single shared instance. The constructor is private, so a() is the only way to reach it.
     */
    private static b_2 a = new b_2();
    boolean d;
    private BroadcastReceiver c;
    a_2 f;
    boolean e;
    private Context b;

    public interface a_2 {
        void a(boolean screenOn);
    }

    private b_2() {
    }

    public static b_2 a() {
        return a;
    }

    /**
     * Sends the current screen state to every session returned by a_2.a().b(). Screen on means no
     * screen-off is pending.
     */
    final void e() {
        boolean screenOn = !e;

        for (com.iab.omid.library.startapp.adsession.b_2 adSession : com.iab.omid.library.startapp.b.a_2.a().b()) {
            adSession.f().a(screenOn);
        }
    }

    /**
     * Keeps the application context so the receiver is not tied to an activity. Must run before
     * b(), which registers on this context.
     */
    public final void a(Context context) {
        this.b = context.getApplicationContext();
    }

    /**
     * Each call replaces c, so c() can only unregister the most recent receiver.
     */
    public final void b() {
        c = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    // Repeated screen-off broadcasts are ignored, so sessions hear each change
                    // only once.
                    if (e == true) {
                        return;
                    }

                    e = true;

                    // Sessions and the listener are only told while started.
                    if (d) {
                        e();
                        if (f != null) {
                            f.a(d());
                        }
                    }
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    if (e == false) {
                        return;
                    }
                    e = false;

                    if (d) {
                        e();
                        if (f != null) {
                            f.a(d());
                        }
                    }
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    // Screen-on only counts when no keyguard is showing. While it is locked, the
                    // state waits for USER_PRESENT.
                    KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    if (myKM != null && !myKM.inKeyguardRestrictedInputMode()) {

                    } else {
                        return;
                    }

                    if (e == false) {
                        return;
                    }
                    e = false;

                    if (d) {
                        e();
                        if (f != null) {
                            f.a(d());
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        b.registerReceiver(c, filter);
        // Set after registering. e() then pushes the initial state to every session.
        d = true;
        e();
    }

    public final void c() {
        Context appContext = this.b;
        if (appContext != null && c != null) {
            appContext.unregisterReceiver(c);
            c = null;
        }

        // Clearing e makes d() report the screen as on after stopping.
        d = false;
        e = false;
        f = null;
    }

    public final void a(a_2 listener) {
        this.f = listener;
    }

    public final boolean d() {
        return !e;
    }
}
