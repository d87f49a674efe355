/*
 * Builds an AudiobookPurchaseTransaction for one content id, taking the store and library sync
 * manager from their providers at each create call. A null provider or a null provided object
 * throws a NullPointerException.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;

import javax.inject.Provider;

/**
 * Builds the credit purchase transaction of one audiobook, with the store and sync manager taken from the providers on each call.
 */
public final class AudiobookPurchaseTransactionFactory {
  private final Provider<OneStore> oneStoreProvider;
  private final Provider<LibrarySyncManager> syncManagerProvider;

  public AudiobookPurchaseTransactionFactory(Provider<OneStore> oneStoreProvider, Provider<LibrarySyncManager> syncManagerProvider) {
    this.oneStoreProvider = checkNotNull(oneStoreProvider, 1);
    this.syncManagerProvider = checkNotNull(syncManagerProvider, 2);
  }

  /**
   * contentId is passed on without a check, and a new transaction is built on each call.
   */
  public AudiobookPurchaseTransaction create(String contentId) {
    return new AudiobookPurchaseTransaction(
        contentId,
        checkNotNull(oneStoreProvider.get(), 2),
        checkNotNull(syncManagerProvider.get(), 3));
  }

  /**
   * Returns the reference itself so it can wrap a value inline; the number only goes into the
   * exception message.
   */
  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
          + argumentIndex);
    }
    return reference;
  }
}
