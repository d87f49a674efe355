/*
 * Creates InternalStorageResetter instances from four dependency providers: the content provider,
 * storage prefs, EPub utility and storage directories. The providers are stored at construction
 * and resolved only when get() is called, then passed to newInstance, which calls the constructor
 * in that fixed order.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternalStorageResetter_Factory implements Factory<InternalStorageResetter> {
  /**
   * Field order matches the constructor arguments of InternalStorageResetter, which newInstance
   * relies on.
   */
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public InternalStorageResetter_Factory(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    this.contentProvider = contentProvider;
    this.storagePrefsProvider = storagePrefsProvider;
    this.ePubUtilProvider = ePubUtilProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public InternalStorageResetter get() {
    // Every call resolves all four providers again and builds a new resetter, so whether instances
    // are shared depends on how the providers themselves are scoped.
    return newInstance(
        contentProvider.get(),
        storagePrefsProvider.get(),
        ePubUtilProvider.get(),
        storageDirectoriesProvider.get());
  }

  /**
   * Same as the constructor; a static entry point for building the factory from providers.
   */
  public static InternalStorageResetter_Factory create(
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    return new InternalStorageResetter_Factory(contentProvider, storagePrefsProvider, ePubUtilProvider, storageDirectoriesProvider);
  }

  /**
   * Builds a resetter from dependencies that are already resolved, with no providers involved.
   */
  public static InternalStorageResetter newInstance(
      SaxLiveContentProvider contentProvider,
      StoragePrefs storagePrefs,
      EPubUtil ePubUtil,
      StorageDirectories storageDirectories) {
    return new InternalStorageResetter(contentProvider, storagePrefs, ePubUtil, storageDirectories);
  }
}
