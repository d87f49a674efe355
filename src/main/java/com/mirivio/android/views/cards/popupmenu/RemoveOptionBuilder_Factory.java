/*
 * Supplies RemoveOptionBuilder to the dependency graph. Unlike the factories here that pass
 * providers on, get calls the storage management provider on every call and hands the resolved
 * helper to newInstance. Each new builder therefore holds whatever helper the provider returns at
 * that moment.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.storagemgmt.StorageManagementHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveOptionBuilder_Factory implements Factory<RemoveOptionBuilder> {
  private final Provider<StorageManagementHelper> storageManagementHelperProvider;

  public RemoveOptionBuilder_Factory(Provider<StorageManagementHelper> storageManagementHelperProvider) {
    this.storageManagementHelperProvider = storageManagementHelperProvider;
  }

  @Override
  public RemoveOptionBuilder get() {
    return newInstance(storageManagementHelperProvider.get());
  }

  public static RemoveOptionBuilder_Factory create(Provider<StorageManagementHelper> storageManagementHelperProvider) {
    return new RemoveOptionBuilder_Factory(storageManagementHelperProvider);
  }

  public static RemoveOptionBuilder newInstance(StorageManagementHelper storageManagementHelper) {
    return new RemoveOptionBuilder(storageManagementHelper);
  }
}
