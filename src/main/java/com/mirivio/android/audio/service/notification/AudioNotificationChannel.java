/*
 * Registers the low-importance, silent "playback" notification channel when started as a
 * StartableModule. Its id must match the one AudioNotificationBuilder posts to.
 */
package com.mirivio.android.audio.service.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.di.StartableModule;

public class AudioNotificationChannel implements StartableModule {

    private final Context mContext;
    private final NotificationManager mNotificationManager;

    AudioNotificationChannel(Context context, NotificationManager notificationManager) {

        mContext = context;
        mNotificationManager = notificationManager;
    }


    @Override
    public void start() {

        // IMPORTANCE_LOW shows the notification without an alert sound; the visible channel name
        // comes from a string resource.
        final NotificationChannel channel = new NotificationChannel(
            "playback",
            mContext.getString(R.string.notification_channel_playback),
            NotificationManager.IMPORTANCE_LOW
        );

        // The sound is cleared explicitly so the channel stays silent. Creating a channel whose id
        // already exists updates its name but keeps the user's settings, so calling start() more
        // than once is harmless.
        channel.setSound(null, null);
        mNotificationManager.createNotificationChannel(channel);
    }
}
