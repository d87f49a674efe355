/*
 * Dagger factory for RecommendationsNotificationChannel, which needs both a Context and a
 * NotificationManager. The providers are stored at construction and read only inside get, so each
 * get call resolves both dependencies afresh and builds a new channel object. newInstance is the
 * direct path when the caller already holds both values.
 */
package com.mirivio.android.recommendations;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationsNotificationChannel_Factory implements Factory<RecommendationsNotificationChannel> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public RecommendationsNotificationChannel_Factory(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public RecommendationsNotificationChannel get() {
    // Argument order must match the constructor: the context comes first, then the notification
    // manager.
    return newInstance(contextProvider.get(), notificationManagerProvider.get());
  }

  public static RecommendationsNotificationChannel_Factory create(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new RecommendationsNotificationChannel_Factory(contextProvider, notificationManagerProvider);
  }

  /** Proxies {@link RecommendationsNotificationChannel#RecommendationsNotificationChannel(Context, NotificationManager)}. */
  public static RecommendationsNotificationChannel newInstance(Context context,
      NotificationManager notificationManager) {
    return new RecommendationsNotificationChannel(context, notificationManager);
  }
}
