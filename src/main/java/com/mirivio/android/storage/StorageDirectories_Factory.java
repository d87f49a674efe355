/*
 * Supplies StorageDirectories objects from four dependencies: preferences, the root-directory
 * finder, NoMediaFile and StorageUtils. Providers are held unresolved until get(), which gathers
 * all four values and hands them to newInstance. NoMediaFile_Factory.create returns a single
 * shared factory, but that does not share NoMediaFile objects, because its get() builds a new one
 * each time.
 */
package com.mirivio.android.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageDirectories_Factory implements Factory<StorageDirectories> {
  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<RootDirectoryFinder> rootDirectoryFinderProvider;

  private final Provider<NoMediaFile> noMediaFileProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  public StorageDirectories_Factory(Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<NoMediaFile> noMediaFileProvider, Provider<StorageUtils> storageUtilsProvider) {
    this.storagePrefsProvider = storagePrefsProvider;
    this.rootDirectoryFinderProvider = rootDirectoryFinderProvider;
    this.noMediaFileProvider = noMediaFileProvider;
    this.storageUtilsProvider = storageUtilsProvider;
  }

  @Override
  public StorageDirectories get() {
    // Resolves all four providers on every call, in constructor order, and always constructs a new
    // StorageDirectories.
    return newInstance(storagePrefsProvider.get(), rootDirectoryFinderProvider.get(), noMediaFileProvider.get(), storageUtilsProvider.get());
  }

  public static StorageDirectories_Factory create(Provider<StoragePrefs> storagePrefsProvider,
      Provider<RootDirectoryFinder> rootDirectoryFinderProvider,
      Provider<NoMediaFile> noMediaFileProvider, Provider<StorageUtils> storageUtilsProvider) {
    return new StorageDirectories_Factory(storagePrefsProvider, rootDirectoryFinderProvider, noMediaFileProvider, storageUtilsProvider);
  }

  /**
   * Argument order is preferences, finder, NoMediaFile, utilities. It must match the
   * StorageDirectories constructor.
   */
  public static StorageDirectories newInstance(StoragePrefs storagePrefs,
      RootDirectoryFinder rootDirectoryFinder, NoMediaFile noMediaFile,
      StorageUtils storageUtils) {
    return new StorageDirectories(storagePrefs, rootDirectoryFinder, noMediaFile, storageUtils);
  }
}
