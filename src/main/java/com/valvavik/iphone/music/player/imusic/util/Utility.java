package com.valvavik.iphone.music.player.imusic.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

/** The SDK's helpers: resources and views found by name, screens started by class name. */
public class Utility {
    public static int getIdLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdView(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getIdDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void nextActivity(Activity activity, String className) {
        activity.startActivity(new Intent().setClassName(activity, className));
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Hides the view with that id name; a name with no view (such as "") is skipped. */
    public static void setVisibility_Gone(Activity activity, String viewName) {
        setVisibility(activity, viewName, View.GONE);
    }

    public static void setVisibility_Visible(Activity activity, String viewName) {
        setVisibility(activity, viewName, View.VISIBLE);
    }

    /** A back ad's ending: the view with that id name shows and the activity finishes 2.5 s later. */
    public static void showViewAndFinishLater(final Activity activity, String viewName) {
        setVisibility_Visible(activity, viewName);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 2500);
    }

    private static void setVisibility(Activity activity, String viewName, int visibility) {
        int id = getIdView(activity, viewName);
        View view = id == 0 ? null : activity.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        } else {
            Log.d(Constant.TAG, "no view named '" + viewName + "'");
        }
    }

    /** Opens the app's store page: the store app if there is one, else the web page. */
    public static void gotoMarket(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
