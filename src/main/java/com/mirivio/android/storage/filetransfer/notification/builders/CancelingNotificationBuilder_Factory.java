/*
 * Creates CancelingNotificationBuilder objects, taking the Context from the stored provider only
 * when get() runs. create wraps a provider into this factory, and newInstance builds straight from
 * a Context.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelingNotificationBuilder_Factory implements Factory<CancelingNotificationBuilder> {
  private final Provider<Context> contextProvider;

  public CancelingNotificationBuilder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CancelingNotificationBuilder get() {
    // A fresh builder results from every call, because the provider is queried each time and
    // nothing is stored.
    return newInstance(contextProvider.get());
  }

  public static CancelingNotificationBuilder_Factory create(Provider<Context> contextProvider) {
    return new CancelingNotificationBuilder_Factory(contextProvider);
  }

  public static CancelingNotificationBuilder newInstance(Context context) {
    return new CancelingNotificationBuilder(context);
  }
}
