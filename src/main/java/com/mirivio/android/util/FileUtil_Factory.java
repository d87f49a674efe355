/*
 * Builds FileUtil instances for dependency injection. Each get() call pulls fresh values from
 * three of its providers and creates a new FileUtil with them. The storage-directories provider is
 * instead wrapped in a DoubleCheck lazy, which calls the provider once, on its first get(), and
 * then returns that cached value. create() wraps four providers in a new factory, and
 * newInstance() calls the FileUtil constructor directly with ready values.
 */
package com.mirivio.android.util;

import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StoragePrefs;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileUtil_Factory implements Factory<FileUtil> {
  private final Provider<ReportProblemHelper> reportProblemHelperProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<UniqueIdProvider> uniqueIdProvider;

  public FileUtil_Factory(
      Provider<ReportProblemHelper> reportProblemHelperProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<UniqueIdProvider> uniqueIdProvider) {
    this.reportProblemHelperProvider = reportProblemHelperProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    this.storagePrefsProvider = storagePrefsProvider;
    this.uniqueIdProvider = uniqueIdProvider;
  }

  @Override
  public FileUtil get() {
    // Only StorageDirectories is deferred; the helper, prefs and unique-id values are resolved
    // right away on every call, so each FileUtil gets its own lazy wrapper.
    return newInstance(reportProblemHelperProvider.get(), DoubleCheck.lazy(storageDirectoriesProvider), storagePrefsProvider.get(), uniqueIdProvider.get());
  }

  public static FileUtil_Factory create(
      Provider<ReportProblemHelper> reportProblemHelperProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<UniqueIdProvider> uniqueIdProvider) {
    return new FileUtil_Factory(reportProblemHelperProvider, storageDirectoriesProvider, storagePrefsProvider, uniqueIdProvider);
  }

  public static FileUtil newInstance(ReportProblemHelper reportProblemHelper,
      Lazy<StorageDirectories> storageDirectories, StoragePrefs storagePrefs,
      UniqueIdProvider uniqueIdProvider) {
    return new FileUtil(reportProblemHelper, storageDirectories, storagePrefs, uniqueIdProvider);
  }
}
