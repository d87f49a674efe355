/*
 * Builds a ShelfLibrarySyncHandlerFactory from two providers, passing them on unchanged so the
 * factory can obtain its managers later.
 */
package com.mirivio.android.library;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public abstract class ShelfLibrarySyncHandlerFactory_Factory implements Factory<ShelfLibrarySyncHandlerFactory> {
  /**
   * Returns a fresh factory on every call, with no caching.
   */
  public static ShelfLibrarySyncHandlerFactory newInstance(Provider<LibrarySyncManager> librarySyncManagerProvider, Provider<SubscriptionProvider> subscriptionProviderProvider) {
    return new ShelfLibrarySyncHandlerFactory(librarySyncManagerProvider, subscriptionProviderProvider);
  }
}
