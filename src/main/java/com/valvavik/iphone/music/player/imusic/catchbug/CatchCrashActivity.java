/*
 * install does two things: it registers ActivityLog for lifecycle events, and it puts Handler in
 * front of the default uncaught-exception handler that was already set. Both share static state:
 * the application, the last live activity, a bounded log of activity events and the time of the
 * last crash. The crash screen reads the handler's intent extras back through the getters, and it
 * ends the process through restartApplication or closeApplication. install has to run before a
 * crash, or the crash screen never appears.
 */
package com.valvavik.iphone.music.player.imusic.catchbug;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.valvavik.iphone.music.player.imusic.catchbug.activity.CatchError;
import com.valvavik.iphone.music.player.imusic.catchbug.config.CatchErrorConfig;
import com.valvavik.iphone.music.player.imusic.util.Constant;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;

/**
 * Crash handler: installed at app start, it turns an uncaught exception into the crash screen
 * (CatchError) with the stack trace, the recent activity log and the config, then ends the
 * crashed process. A second crash within MIN_TIME_BETWEEN_CRASHES_MS goes to the previous
 * handler, so a crash in the crash screen cannot loop.
 */
public final class CatchCrashActivity {
    /**
     * These extra keys are shared by the handler that writes the extras and the getters that read
     * them, so both sides must use the same strings.
     */
    private static final String EXTRA_STACK_TRACE = "catchbug.EXTRA_STACK_TRACE";
    private static final String EXTRA_ACTIVITY_LOG = "catchbug.EXTRA_ACTIVITY_LOG";
    private static final String EXTRA_CONFIG = "catchbug.EXTRA_CONFIG";
    /**
     * A trace longer than 128 * 1024 = 131072 characters is cut at that length and ends with a
     * "..." line. This keeps the intent extra bounded.
     */
    private static final int MAX_TRACE_CHARS = 128 * 1024;
    private static final int MAX_LOG_LINES = 50;
    private static final long MIN_TIME_BETWEEN_CRASHES_MS = 3000;

    private static Application application;
    private static Activity lastActivity;
    /**
     * Entries are kept oldest first. The lifecycle callbacks append to the log, and the handler
     * joins the entries with newlines.
     */
    private static final Deque<String> activityLog = new ArrayDeque<>();
    private static long lastCrashAt;

    private CatchCrashActivity() {
    }

    public static void install(Context context) {
        application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new ActivityLog());
        // If the current default handler is already a Handler, install returns without wrapping it
        // again, so a second install does not chain two crash handlers.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof Handler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new Handler(previous));
    }

    public static String getStackTraceFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    public static String getActivityLogFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_ACTIVITY_LOG);
    }

    public static CatchErrorConfig getConfigFromIntent(Intent intent) {
        return (CatchErrorConfig) intent.getSerializableExtra(EXTRA_CONFIG);
    }

    /** The device, the version and the trace, as text for a bug report. */
    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // When the package info cannot be read, the report shows "?" as the version instead of
            // failing.
            version = "?";
        }
        return "Build version: " + version + "\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + " (API " + Build.VERSION.SDK_INT + ")\n\n"
                + "Stack trace:\n" + getStackTraceFromIntent(intent) + "\n"
                + "Activity log:\n" + getActivityLogFromIntent(intent);
    }

    public static void restartApplication(Activity activity, CatchErrorConfig config) {
        // The task is cleared, so the started activity is the only one in it. The start is handed
        // to the system before closeApplication kills this process.
        Intent intent = new Intent(activity, config.getRestartActivityClass())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        closeApplication(activity, config);
    }

    public static void closeApplication(Activity activity, CatchErrorConfig config) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }

    /** The first launcher activity of the app, the screen a restart opens. */
    private static Class<? extends Activity> launcherClass(Context context) {
        // The method asks for the MAIN/LAUNCHER activities of this package and returns the first
        // whose class loads. It returns null when none load, and that null becomes the config's
        // restart target.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            try {
                return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                Log.d(Constant.TAG, "launcher not found: " + info.activityInfo.name);
            }
        }
        return null;
    }

    private static final class Handler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        Handler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            long now = System.currentTimeMillis();
            // lastCrashAt is updated even for a repeated crash. Example: a crash at t=0 opens the
            // crash screen, but a crash at t=2000 ms counts as a repeat (2000 < 3000) and goes to
            // the previous handler. A crash at t=4000 also counts, because it is measured from
            // 2000, not from 0.
            boolean again = now - lastCrashAt < MIN_TIME_BETWEEN_CRASHES_MS;
            lastCrashAt = now;
            if (again || application == null) {
                // With no previous handler, the method just returns and the exception gets no
                // further handling.
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
                return;
            }
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            String text = trace.toString();
            if (text.length() > MAX_TRACE_CHARS) {
                text = text.substring(0, MAX_TRACE_CHARS) + "\n...";
            }
            // The crash screen gets a restart button, the launcher activity as restart target and
            // no error drawable.
            CatchErrorConfig config = new CatchErrorConfig(true, launcherClass(application), null);
            Intent intent = new Intent(application, CatchError.class)
                    .putExtra(EXTRA_STACK_TRACE, text)
                    .putExtra(EXTRA_ACTIVITY_LOG, TextUtils.join("\n", activityLog))
                    .putExtra(EXTRA_CONFIG, config)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            application.startActivity(intent);
            // The last app activity is finished before the process is killed. lastActivity never
            // points at the crash screen itself.
            if (lastActivity != null) {
                lastActivity.finish();
            }
            Process.killProcess(Process.myPid());
        }
    }

    private static final class ActivityLog implements Application.ActivityLifecycleCallbacks {
        private void add(Activity activity, String event) {
            // The timestamp uses Locale.US, so the log reads the same on every device language.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            activityLog.addLast(time + ": " + activity.getClass().getSimpleName() + " " + event);
            // When the 51st entry arrives, the oldest one is removed, so at most 50 lines are
            // kept.
            if (activityLog.size() > MAX_LOG_LINES) {
                activityLog.removeFirst();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The crash screen is left out so the handler never finishes it as the last activity.
            if (!(activity instanceof CatchError)) {
                lastActivity = activity;
            }
            add(activity, "created");
        }

        /**
         * Start, stop and save-state events are not logged. Only create, resume, pause and destroy
         * appear in the log.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            add(activity, "resumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            add(activity, "paused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            add(activity, "destroyed");
            // The reference is dropped on destroy, so the handler never finishes an activity that
            // is already gone, and the activity is not held after its end.
            if (activity == lastActivity) {
                lastActivity = null;
            }
        }
    }
}
