/*
 * Declares a Dagger module with a single provider that gathers six notification-channel objects
 * into one set typed as StartableModule. Code that consumes that set can handle every channel
 * through that shared type without knowing each concrete class.
 */
package com.mirivio.android.notification;

import com.mirivio.android.audio.service.notification.AudioNotificationChannel;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.download.notifications.DownloadNotificationChannel;
import com.mirivio.android.providers.api.onestore.sync.SyncNotificationChannel;
import com.mirivio.android.recommendations.RecommendationsNotificationChannel;
import com.mirivio.android.scheduledActions.notification.ReminderNotificationChannel;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationChannel;

import dagger.Module;
import dagger.Provides;

import java.util.HashSet;
import java.util.Set;

@Module
public class NotificationChannelsModule {

    /**
     * Each parameter comes from the dependency graph. HashSet gives no ordering guarantee, so
     * iterating the returned set need not follow the parameter order.
     */
    @Provides
    Set<StartableModule> channels(AudioNotificationChannel audioNotificationChannel,
                                         RecommendationsNotificationChannel recommendationsNotificationChannel,
                                         DownloadNotificationChannel downloadNotificationChannel,
                                         FileTransferNotificationChannel fileTransferNotificationChannel,
                                         ReminderNotificationChannel reminderNotificationChannel,
                                         SyncNotificationChannel syncNotificationChannel
                                         ) {

        // A fresh set is built on each call. If two arguments were equal objects, the set would
        // keep only one of them and end up with fewer than six entries.
        Set<StartableModule> notificationChannels = new HashSet<>();
        notificationChannels.add(audioNotificationChannel);
        notificationChannels.add(recommendationsNotificationChannel);
        notificationChannels.add(downloadNotificationChannel);
        notificationChannels.add(fileTransferNotificationChannel);
        notificationChannels.add(reminderNotificationChannel);
        notificationChannels.add(syncNotificationChannel);
        return notificationChannels;
    }
}
