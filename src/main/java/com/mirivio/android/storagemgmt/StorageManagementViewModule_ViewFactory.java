/*
 * Dagger factory that returns the module's view on each get.
 */
package com.mirivio.android.storagemgmt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageManagementViewModule_ViewFactory implements Factory<StorageManagementView> {
  private final StorageManagementViewModule module;

  public StorageManagementViewModule_ViewFactory(StorageManagementViewModule module) {
    this.module = module;
  }

  @Override
  public StorageManagementView get() {
    return view(module);
  }

  public static StorageManagementViewModule_ViewFactory create(StorageManagementViewModule module) {
    return new StorageManagementViewModule_ViewFactory(module);
  }

  public static StorageManagementView view(StorageManagementViewModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so the
    // presenter never receives a null view.
    return Preconditions.checkNotNullFromProvides(instance.view());
  }
}
