/*
 * Registers the notification channel for recommendation notifications when the app's startable
 * modules are started. start builds a channel with the fixed id "recommendations", a localized
 * name and low importance, then passes it to the injected NotificationManager.
 */
package com.mirivio.android.recommendations;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.di.StartableModule;

public class RecommendationsNotificationChannel implements StartableModule {
    private final Context mContext;
    private final NotificationManager mNotificationManager;

    RecommendationsNotificationChannel(final Context context,
                                       final NotificationManager notificationManager) {
        mContext = context;
        mNotificationManager = notificationManager;
    }

    @Override
    public void start() {
        NotificationChannel channel =
                new NotificationChannel("recommendations",
                        mContext.getString(R.string.notification_channel_recommendations),
                        NotificationManager.IMPORTANCE_LOW);

        // Creating a channel with an id that already exists updates that channel rather than
        // adding a second one, so start can run more than once.
        mNotificationManager.createNotificationChannel(channel);
    }
}
