/*
 * Creates PreparingNotificationBuilder objects, each from a Context the stored provider returns
 * when get() is called. create wraps a provider into this factory, and newInstance builds straight
 * from a Context.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreparingNotificationBuilder_Factory implements Factory<PreparingNotificationBuilder> {
  private final Provider<Context> contextProvider;

  public PreparingNotificationBuilder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreparingNotificationBuilder get() {
    // Every call reads the provider again and constructs a new builder, so no instance is kept
    // here.
    return newInstance(contextProvider.get());
  }

  public static PreparingNotificationBuilder_Factory create(Provider<Context> contextProvider) {
    return new PreparingNotificationBuilder_Factory(contextProvider);
  }

  public static PreparingNotificationBuilder newInstance(Context context) {
    return new PreparingNotificationBuilder(context);
  }
}
