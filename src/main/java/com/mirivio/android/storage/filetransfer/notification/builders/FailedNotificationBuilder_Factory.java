/*
 * Creates FailedNotificationBuilder objects, each from a Context that the stored provider supplies
 * when get() is called. create wraps a provider into this factory, and newInstance builds directly
 * from a Context.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FailedNotificationBuilder_Factory implements Factory<FailedNotificationBuilder> {
  private final Provider<Context> contextProvider;

  public FailedNotificationBuilder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FailedNotificationBuilder get() {
    // The provider is queried anew on each call and a new builder is returned, so no instance is
    // reused here.
    return newInstance(contextProvider.get());
  }

  public static FailedNotificationBuilder_Factory create(Provider<Context> contextProvider) {
    return new FailedNotificationBuilder_Factory(contextProvider);
  }

  public static FailedNotificationBuilder newInstance(Context context) {
    return new FailedNotificationBuilder(context);
  }
}
