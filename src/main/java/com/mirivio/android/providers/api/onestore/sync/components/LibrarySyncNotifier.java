/*
 * Shows a sync notification only for the first library sync and removes it when stop is called.
 * When isFirstSync is true, the constructor does all the work: it looks up the notification
 * service, builds a notification whose tap starts the main navigation intent for MY_BOOKS, and
 * posts it. For later syncs neither field is set, so stop finds no manager and does nothing.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.util.StringUtil;

/**
 * Publishes the sync notification on the relevant occasions.
 */
final class LibrarySyncNotifier {
  private NotificationManager mNotificationManager;
  private Notification mNotification;

  LibrarySyncNotifier(boolean isFirstSync) {
    if (isFirstSync) {
      mNotificationManager = (NotificationManager) Application.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
      createSyncNotification();
      showNotification();
    }
  }

  void stop() {
    hideNotification();
  }

  private void showNotification() {
    if (mNotification != null && mNotificationManager != null) {
      // The id 100 must match the one in hideNotification, or cancel would miss this notification.
      mNotificationManager.notify(100, mNotification);
    }
  }

  private void hideNotification() {
    if (mNotificationManager != null) {
      mNotificationManager.cancel(100);
    }
  }

  private void createSyncNotification() {
    MainNavType myBooks = MainNavType.MY_BOOKS;
    Intent navIntent = Application.getAppComponent().navigationHelper().createMainNavIntent(Application.getContext(), myBooks);
    // NEW_TASK is needed because the intent is started from a notification, outside any activity.
    // CLEAR_TOP finishes the activities above an existing instance of the target.
    navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    PendingIntent contentIntent = PendingIntent.getActivity(Application.getContext(),
        // The request code is derived from the nav type, always a multiple of 100.
        myBooks.ordinal() * 100, navIntent, PendingIntent.FLAG_IMMUTABLE);

    // On Android 8 and later the notification is shown only if a channel with id Sync exists.
    final NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(Application.getContext(), "Sync");
    notiBuilder.setTicker(StringUtil.INSTANCE.getStringWithAppName(R.string.library_sync_noti_ticker))
        .setContentTitle(StringUtil.INSTANCE.getStringWithAppName(R.string.library_sync_noti_summary))
        .setContentText("")
        .setContentIntent(contentIntent)
        .setSmallIcon(R.drawable.sync_notification)
        .setColor(Application.getContext().getResources().getColor(R.color.primary_color));
    mNotification = notiBuilder.build();
  }
}
