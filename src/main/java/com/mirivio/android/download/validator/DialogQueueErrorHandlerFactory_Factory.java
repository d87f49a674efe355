/*
 * Supplies the handler factory through dagger's Factory interface: get() passes the three held
 * providers through unresolved, so their values are obtained only when the handler factory's
 * create runs. The static create and newInstance build this factory or the handler factory
 * directly.
 */
package com.mirivio.android.download.validator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialogQueueErrorHandlerFactory_Factory implements Factory {
  private final Provider fileSizeUtilProvider;

  private final Provider navigationProvider;

  private final Provider librarySyncManagerProvider;

  public DialogQueueErrorHandlerFactory_Factory(Provider fileSizeUtilProvider, Provider navigationProvider, Provider librarySyncManagerProvider) {
    this.fileSizeUtilProvider = fileSizeUtilProvider;
    this.navigationProvider = navigationProvider;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
  }

  public DialogQueueErrorHandlerFactory get() {
    // A new DialogQueueErrorHandlerFactory is built on every call, and its constructor throws if
    // any provider is null.
    return newInstance(fileSizeUtilProvider, navigationProvider, librarySyncManagerProvider);
  }

  public static DialogQueueErrorHandlerFactory_Factory create(Provider fileSizeUtilProvider, Provider navigationProvider, Provider librarySyncManagerProvider) {
    return new DialogQueueErrorHandlerFactory_Factory(fileSizeUtilProvider, navigationProvider, librarySyncManagerProvider);
  }

  public static DialogQueueErrorHandlerFactory newInstance(Provider fileSizeUtilProvider, Provider navigationProvider, Provider librarySyncManagerProvider) {
    return new DialogQueueErrorHandlerFactory(fileSizeUtilProvider, navigationProvider, librarySyncManagerProvider);
  }
}
