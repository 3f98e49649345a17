/*
 * Compares the running app's installed version code with the versionCode of the given AppUpdate.
 * Only a strictly higher announced code opens a dialog whose Update button goes to the store page
 * of the announced package. A null update, an equal or lower code, or package info that can't be
 * read ends in a short toast instead.
 */
package com.valvavik.iphone.music.player.imusic.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.valvavik.iphone.music.player.imusic.object.AppUpdate;
import com.valvavik.iphone.music.player.imusic.util.Utility;

/** Offers the update the app config announces, when it is newer than the installed version. */
public class UpdateApp {
    public static void showUpdateApp(final Activity activity, final AppUpdate appUpdate) {
        int installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package info can't be read, installed becomes the largest int, so no
            // announced code can exceed it and the toast path is taken.
            installed = Integer.MAX_VALUE;
        }
        // Equal codes count as up to date: with 12 installed, an announce of 12 toasts and 13
        // shows the dialog. The null check comes before any field is read.
        if (appUpdate == null || appUpdate.versionCode <= installed) {
            Toast.makeText(activity, "You have the latest version.", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Update to version " + appUpdate.versionName)
                .setMessage(appUpdate.message)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store page of appUpdate.packageName, which need not be the
                        // running app's own package.
                        Utility.gotoMarket(activity, appUpdate.packageName);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
