/*
 * Posts a recommendations notification that opens the app on the recommendations screen, but only
 * when the user's setting for recommendation notifications is on. The notification manager is
 * fetched once in the constructor from the given context. showNotification checks the setting on
 * each call before building the notification.
 */
package com.mirivio.android.recommendations;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.screens.AppLoading;

public class RecommendationNotifier {
    private final Context context;
    private final NotificationManager notificationManager;

    public RecommendationNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification() {
        if (shouldSendNotification()) {
            // Fixed id 200, so a repeat call replaces the shown notification rather than adding
            // another.
            notificationManager.notify(200, createNotification());
        }
    }

    private Notification createNotification() {
        Intent notificationIntent = getNotificationIntent();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(R.drawable.notification_small_icon);
        notificationBuilder.setColor(context.getResources().getColor(R.color.rakuten_red));
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK));
        // Low priority is set only on KitKat or later as reported by DeviceFactory; older devices
        // keep the builder default.
        if (DeviceFactory.INSTANCE.isKitKatOrLater()) {
            notificationBuilder.setPriority(Notification.PRIORITY_LOW);
        }
        notificationBuilder.setTicker(context.getString(R.string.setting_category_recommendations));
        notificationBuilder.setContentTitle(context.getString(R.string.setting_category_recommendations));
        notificationBuilder.setContentText(context.getString(R.string.recommendations_new_book_recommendations_dialog_title));

        return notificationBuilder.build();
    }

    private Intent getNotificationIntent() {
        Intent notificationIntent = new Intent(context, AppLoading.class);
        notificationIntent.setAction(AppLoading.LAUNCH_RECOMMENDATIONS_ACTION);
        // NEW_TASK lets the activity start from outside an activity context, and CLEAR_TOP removes
        // activities above an existing AppLoading.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return notificationIntent;
    }

    private boolean shouldSendNotification() {
        return Application.getAppComponent().settingsHelper().getSendRecommendationNotifications();
    }
}
