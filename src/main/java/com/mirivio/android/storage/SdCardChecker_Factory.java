/*
 * Supplies SdCardChecker objects from three dependencies: storage preferences, the root-directory
 * finder and the storage directories. The factory stores only providers, so building the factory
 * touches none of these. All three are resolved together when get() runs.
 */
package com.mirivio.android.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdCardChecker_Factory implements Factory<SdCardChecker> {
  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public SdCardChecker_Factory(Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    this.storagePrefsProvider = storagePrefsProvider;
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public SdCardChecker get() {
    // Resolves the three providers in constructor order on each call and always returns a new
    // SdCardChecker. If any provider throws, no checker is built.
    return newInstance(storagePrefsProvider.get(), rootDirectoryFinderProvider.get(), storageDirectoriesProvider.get());
  }

  public static SdCardChecker_Factory create(Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    return new SdCardChecker_Factory(storagePrefsProvider, rootDirectoryFinderProvider, storageDirectoriesProvider);
  }

  /**
   * Direct construction path for callers that already hold the three dependencies. The argument
   * order must stay in step with the SdCardChecker constructor.
   */
  public static SdCardChecker newInstance(StoragePrefs storagePrefs,
      RootDirectoryFinder rootDirectoryFinder, StorageDirectories storageDirectories) {
    return new SdCardChecker(storagePrefs, rootDirectoryFinder, storageDirectories);
  }
}
