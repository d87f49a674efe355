/*
 * Creates CompleteNotificationBuilder objects from a Context obtained through the stored provider
 * during get(). create wraps a provider into this factory, and newInstance builds directly from a
 * Context.
 */
package com.mirivio.android.storage.filetransfer.notification.builders;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteNotificationBuilder_Factory implements Factory<CompleteNotificationBuilder> {
  private final Provider<Context> contextProvider;

  public CompleteNotificationBuilder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CompleteNotificationBuilder get() {
    // Nothing is cached here: every call re-reads the provider and returns a new builder.
    return newInstance(contextProvider.get());
  }

  public static CompleteNotificationBuilder_Factory create(Provider<Context> contextProvider) {
    return new CompleteNotificationBuilder_Factory(contextProvider);
  }

  public static CompleteNotificationBuilder newInstance(Context context) {
    return new CompleteNotificationBuilder(context);
  }
}
