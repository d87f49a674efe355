/*
 * Dagger provider for DeleteAccountEventsFactory, which needs no constructor arguments.
 */
package com.mirivio.android.analytics.constants.events;

import dagger.internal.Factory;

public final class DeleteAccountEventsFactory_Factory implements Factory<DeleteAccountEventsFactory> {
  @Override
  public DeleteAccountEventsFactory get() {
    return newInstance();
  }

  public static DeleteAccountEventsFactory_Factory create() {
    // InstanceHolder is only initialised on the first call here, so the shared provider is created
    // lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static DeleteAccountEventsFactory newInstance() {
    return new DeleteAccountEventsFactory();
  }

  private static final class InstanceHolder {
    private static final DeleteAccountEventsFactory_Factory INSTANCE = new DeleteAccountEventsFactory_Factory();
  }
}
