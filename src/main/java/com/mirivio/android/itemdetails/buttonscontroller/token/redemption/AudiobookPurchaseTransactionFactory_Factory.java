/*
 * Supplies AudiobookPurchaseTransactionFactory instances to dependency injection from two
 * Providers. It passes the Providers themselves into the factory's constructor, so the store and
 * sync manager are resolved only when that factory asks for them. The instance method get and the
 * static newInstance share one construction path.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPurchaseTransactionFactory_Factory
    implements Factory<AudiobookPurchaseTransactionFactory> {
  private final Provider<OneStore> oneStoreProvider;

  private final Provider<LibrarySyncManager> syncManagerProvider;

  public AudiobookPurchaseTransactionFactory_Factory(Provider<OneStore> oneStoreProvider,
      Provider<LibrarySyncManager> syncManagerProvider) {
    this.oneStoreProvider = oneStoreProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public AudiobookPurchaseTransactionFactory get() {
    // Each call builds a new AudiobookPurchaseTransactionFactory; nothing is cached between calls.
    return newInstance(oneStoreProvider, syncManagerProvider);
  }

  public static AudiobookPurchaseTransactionFactory_Factory create(
      Provider<OneStore> oneStoreProvider, Provider<LibrarySyncManager> syncManagerProvider) {
    return new AudiobookPurchaseTransactionFactory_Factory(oneStoreProvider, syncManagerProvider);
  }

  public static AudiobookPurchaseTransactionFactory newInstance(
      Provider<OneStore> oneStoreProvider, Provider<LibrarySyncManager> syncManagerProvider) {
    return new AudiobookPurchaseTransactionFactory(oneStoreProvider, syncManagerProvider);
  }
}
