/*
 * Provides the system NotificationManager by looking up the notification service on the injected
 * Context and casting the result.
 */
package com.mirivio.android.notification;

import android.app.NotificationManager;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class NotificationManagerModule {

    @Provides
    NotificationManager notificationManager(Context context) {
        return ( NotificationManager )context.getSystemService( Context.NOTIFICATION_SERVICE );
    }
}
