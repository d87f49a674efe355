/*
 * Dagger factory that builds a new AudioNotificationChannel on each get() from a Context and a
 * NotificationManager taken from their providers. The static create() wraps the two providers.
 * newInstance() calls the package-private constructor directly, which works because the factory is
 * in the same package.
 */
package com.mirivio.android.audio.service.notification;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioNotificationChannel_Factory implements Factory<AudioNotificationChannel> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public AudioNotificationChannel_Factory(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public AudioNotificationChannel get() {
    // Only builds the object; the channel is registered when start() is later called on it.
    return newInstance(contextProvider.get(), notificationManagerProvider.get());
  }

  public static AudioNotificationChannel_Factory create(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new AudioNotificationChannel_Factory(contextProvider, notificationManagerProvider);
  }

  public static AudioNotificationChannel newInstance(Context context,
      NotificationManager notificationManager) {
    return new AudioNotificationChannel(context, notificationManager);
  }
}
