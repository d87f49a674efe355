/*
 * Creates ActiveNotificationBuilder objects, each from a Context taken from the stored provider
 * when get() is called. create wraps a provider into this factory, and newInstance builds directly
 * from a Context.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveNotificationBuilder_Factory implements Factory<ActiveNotificationBuilder> {
  private final Provider<Context> contextProvider;

  public ActiveNotificationBuilder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActiveNotificationBuilder get() {
    // There is no caching here: every call reads the provider again and returns a new builder.
    return newInstance(contextProvider.get());
  }

  public static ActiveNotificationBuilder_Factory create(Provider<Context> contextProvider) {
    return new ActiveNotificationBuilder_Factory(contextProvider);
  }

  public static ActiveNotificationBuilder newInstance(Context context) {
    return new ActiveNotificationBuilder(context);
  }
}
