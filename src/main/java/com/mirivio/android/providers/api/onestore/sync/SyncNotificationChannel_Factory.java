/*
 * Dagger factory that builds a SyncNotificationChannel from a Context and a NotificationManager.
 * It holds providers rather than values, so every get() asks both providers again and hands their
 * results to newInstance; create() wraps the providers, and newInstance lets callers build the
 * channel directly.
 */
package com.mirivio.android.providers.api.onestore.sync;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncNotificationChannel_Factory implements Factory<SyncNotificationChannel> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public SyncNotificationChannel_Factory(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public SyncNotificationChannel get() {
    // The Context provider is asked first, then the NotificationManager provider, matching the
    // constructor's argument order.
    return newInstance(contextProvider.get(), notificationManagerProvider.get());
  }

  public static SyncNotificationChannel_Factory create(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new SyncNotificationChannel_Factory(contextProvider, notificationManagerProvider);
  }

  public static SyncNotificationChannel newInstance(Context context,
      NotificationManager notificationManager) {
    return new SyncNotificationChannel(context, notificationManager);
  }
}
