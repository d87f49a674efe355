/*
 * Supplies LegacyFileStructureMigration objects from a root-directory finder and the storage
 * preferences. Both come from providers that are resolved on each get(), and newInstance remains
 * available for direct construction.
 */
package com.mirivio.android.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyFileStructureMigration_Factory implements Factory<LegacyFileStructureMigration> {
  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  public LegacyFileStructureMigration_Factory(
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StoragePrefs> storagePrefsProvider) {
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;
    this.storagePrefsProvider = storagePrefsProvider;
  }

  @Override
  public LegacyFileStructureMigration get() {
    // Resolves both providers on every call and always returns a new migration object, so the
    // migration does not share per-instance state through this factory.
    return newInstance(rootDirectoryFinderProvider.get(), storagePrefsProvider.get());
  }

  public static LegacyFileStructureMigration_Factory create(
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StoragePrefs> storagePrefsProvider) {
    return new LegacyFileStructureMigration_Factory(rootDirectoryFinderProvider, storagePrefsProvider);
  }

  /**
   * Argument order must match the LegacyFileStructureMigration constructor: finder first, then
   * preferences.
   */
  public static LegacyFileStructureMigration newInstance(
      RootDirectoryFinder rootDirectoryFinder, StoragePrefs storagePrefs) {
    return new LegacyFileStructureMigration(rootDirectoryFinder, storagePrefs);
  }
}
