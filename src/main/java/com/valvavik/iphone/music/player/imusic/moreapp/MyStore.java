/*
 * Shows a dialog listing other apps, read from the JSON array stored under MORE_APPS, either at
 * once or on a schedule of counted calls. showMoreAppLate counts calls in a static field and opens
 * showMoreApp at the chosen counts. showMoreApp parses the entries into two parallel arrays whose
 * indexes match the dialog rows, opens the tapped row's store page, and finishes the activity on
 * dismissal when exit is set.
 */
package com.valvavik.iphone.music.player.imusic.moreapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.valvavik.iphone.music.player.imusic.util.Constant;
import com.valvavik.iphone.music.player.imusic.util.MySharedPreferences;
import com.valvavik.iphone.music.player.imusic.util.Utility;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * "More apps" dialog: the apps the app config lists (MORE_APPS), each opening its store page. When
 * exit is true, closing the dialog finishes the host activity.
 */
public class MyStore {
    /** Lives as long as the process, like RateApp's counter. */
    private static int countShowMore;

    /** Shows the dialog on the firstShow-th call, then every nextShow - firstShow calls. */
    public static void showMoreAppLate(Activity activity, int firstShow, int nextShow, boolean exit) {
        countShowMore++;
        Log.d(Constant.TAG, "Count Show More App: " + countShowMore);
        // With firstShow 3 and nextShow 6, the dialog appears on calls 3, 6, 9, 12 and so on.
        if (countShowMore == firstShow) {
            showMoreApp(activity, exit);
        }
        if (countShowMore == nextShow) {
            showMoreApp(activity, exit);
            // Resetting to firstShow rather than zero spaces later showings nextShow - firstShow
            // calls apart: after call 6 the counter is 3, so calls 7, 8 and 9 bring it back to 6.
            countShowMore = firstShow;
        }
    }

    public static void showMoreApp(final Activity activity, final boolean exit) {
        final String[] names, packages;
        try {
            // A missing value parses as an empty array and leads to the "No other apps yet."
            // message. An entry without name or package throws JSONException, and then no dialog
            // shows.
            JSONArray apps = new JSONArray(MySharedPreferences.getString(activity, "MORE_APPS", "[]"));
            names = new String[apps.length()];
            packages = new String[apps.length()];
            for (int i = 0; i < apps.length(); i++) {
                names[i] = apps.getJSONObject(i).getString("name");
                packages[i] = apps.getJSONObject(i).getString("package");
            }
        } catch (JSONException e) {
            Log.d(Constant.TAG, "more apps unreadable: " + e);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("More apps");
        if (names.length == 0) {
            builder.setMessage("No other apps yet.");
        } else {
            // Row which is names[which], so packages[which] is the app on that row.
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Utility.gotoMarket(activity, packages[which]);
                }
            });
        }
        builder.setNegativeButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Close, back and a row tap all dismiss the dialog, so with exit set each
                        // of them finishes the activity, a row tap right after opening the store.
                        if (exit) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
