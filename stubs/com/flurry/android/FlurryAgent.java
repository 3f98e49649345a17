package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry Analytics agent: the session is started by Builder.build; events and
 * errors go to the log (tag "FlurryAgent") instead of Flurry's servers.
 */
public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    static Object session;

    private FlurryAgent() {
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, "event: " + eventId);
    }

    public static void onError(String errorId, String message, String errorClass) {
        Log.i(TAG, "error " + errorId + ": " + message + " (" + errorClass + ")");
    }

    public static final class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        /** A new application (a new process) starts a new session. */
        public void build(Context context, String apiKey) {
            session = context.getApplicationContext();
            if (logEnabled) {
                Log.i(TAG, "session started for " + apiKey);
            }
        }
    }
}
