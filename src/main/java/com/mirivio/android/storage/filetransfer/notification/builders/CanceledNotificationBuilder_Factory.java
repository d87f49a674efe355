/*
 * Creates CanceledNotificationBuilder objects from a Context that the stored provider supplies at
 * get() time. create wraps a provider into this factory, and newInstance builds straight from a
 * Context.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CanceledNotificationBuilder_Factory implements Factory<CanceledNotificationBuilder> {
  private final Provider<Context> contextProvider;

  public CanceledNotificationBuilder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CanceledNotificationBuilder get() {
    // Each call asks the provider again and constructs a new builder, so nothing is reused here.
    return newInstance(contextProvider.get());
  }

  public static CanceledNotificationBuilder_Factory create(Provider<Context> contextProvider) {
    return new CanceledNotificationBuilder_Factory(contextProvider);
  }

  public static CanceledNotificationBuilder newInstance(Context context) {
    return new CanceledNotificationBuilder(context);
  }
}
