/*
 * Offers a static entry point that forwards to the module's set-building provider and rejects a
 * null result, so the graph can obtain the channel set without creating a factory object.
 */
package com.mirivio.android.notification;

import com.mirivio.android.audio.service.notification.AudioNotificationChannel;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.download.notifications.DownloadNotificationChannel;
import com.mirivio.android.providers.api.onestore.sync.SyncNotificationChannel;
import com.mirivio.android.recommendations.RecommendationsNotificationChannel;
import com.mirivio.android.scheduledActions.notification.ReminderNotificationChannel;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationChannel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

/**
 * Declared abstract and holds no state, so all of the work is done by its static method.
 */
public abstract class NotificationChannelsModule_ChannelsFactory implements Factory<Set<StartableModule>> {
  /**
   * Takes the module instance explicitly because the provider is an instance method. The six
   * channel arguments are passed through in the module method's parameter order.
   */
  public static Set<StartableModule> channels(NotificationChannelsModule instance,
      AudioNotificationChannel audioNotificationChannel,
      RecommendationsNotificationChannel recommendationsNotificationChannel,
      DownloadNotificationChannel downloadNotificationChannel,
      FileTransferNotificationChannel fileTransferNotificationChannel,
      ReminderNotificationChannel reminderNotificationChannel,
      SyncNotificationChannel syncNotificationChannel) {
    // checkNotNullFromProvides throws if the module returned null, so consumers never receive a
    // null set. A non-null set is returned unchanged.
    return Preconditions.checkNotNullFromProvides(instance.channels(audioNotificationChannel, recommendationsNotificationChannel, downloadNotificationChannel, fileTransferNotificationChannel, reminderNotificationChannel, syncNotificationChannel));
  }
}
