/*
 * Supplies current-reads remove option builders to the dependency graph: each get fetches a
 * storage management helper from the stored provider and builds a new option builder with it. The
 * static create wraps a provider in a supplier; newInstance builds an option builder from a helper
 * directly.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.storagemgmt.StorageManagementHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentReadsRemoveOptionBuilder_Factory implements Factory<CurrentReadsRemoveOptionBuilder> {
  private final Provider<StorageManagementHelper> storageManagementHelperProvider;

  public CurrentReadsRemoveOptionBuilder_Factory(Provider<StorageManagementHelper> storageManagementHelperProvider) {
    this.storageManagementHelperProvider = storageManagementHelperProvider;
  }

  @Override
  public CurrentReadsRemoveOptionBuilder get() {
    // The fetched helper is passed on without a null check.
    return newInstance(storageManagementHelperProvider.get());
  }

  public static CurrentReadsRemoveOptionBuilder_Factory create(Provider<StorageManagementHelper> storageManagementHelperProvider) {
    return new CurrentReadsRemoveOptionBuilder_Factory(storageManagementHelperProvider);
  }

  public static CurrentReadsRemoveOptionBuilder newInstance(StorageManagementHelper storageManagementHelper) {
    return new CurrentReadsRemoveOptionBuilder(storageManagementHelper);
  }
}
