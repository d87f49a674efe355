/*
 * Supplies the system NotificationManager. get() takes a Context from its provider on each call
 * and hands it to the module's notificationManager method, and this factory keeps no manager of
 * its own.
 */
package com.mirivio.android.notification;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationManagerModule_NotificationManagerFactory implements Factory<NotificationManager> {
  private final NotificationManagerModule module;

  private final Provider<Context> contextProvider;

  public NotificationManagerModule_NotificationManagerFactory(NotificationManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // The provider is asked again on every call, so its own scope decides which Context is used.
    return notificationManager(module, contextProvider.get());
  }

  public static NotificationManagerModule_NotificationManagerFactory create(NotificationManagerModule module, Provider<Context> contextProvider) {
    return new NotificationManagerModule_NotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManager notificationManager(NotificationManagerModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers never receive a null manager.
    return Preconditions.checkNotNullFromProvides(instance.notificationManager(context));
  }
}
