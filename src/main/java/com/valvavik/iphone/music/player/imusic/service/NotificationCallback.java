/*
 * Lets the notification controller hand off built notifications and song changes.
 */
package com.valvavik.iphone.music.player.imusic.service;

import android.app.Notification;

public interface NotificationCallback {
    void updateNotification(Notification notification, int id);
    void onSongChanged();
}
