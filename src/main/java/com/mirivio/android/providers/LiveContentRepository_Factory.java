/*
 * Dagger factory that builds a LiveContentRepository from five providers. get() calls newInstance
 * with values taken from the providers at that moment, so each call yields a new repository.
 * create and newInstance are static entry points for building the factory or the repository
 * directly.
 */
package com.mirivio.android.providers;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveContentRepository_Factory implements Factory<LiveContentRepository> {
  private final Provider<OneStore> oneStoreProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  public LiveContentRepository_Factory(
      Provider<OneStore> oneStoreProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<ConnectionUtil> connectionUtilProvider) {
    this.oneStoreProvider = oneStoreProvider;
    this.ePubUtilProvider = ePubUtilProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.fileUtilProvider = fileUtilProvider;
    this.connectionUtilProvider = connectionUtilProvider;
  }

  @Override
  public LiveContentRepository get() {
    // DoubleCheck.lazy wraps the OneStore provider so it is not called until the repository's
    // Lazy.get(), and that Lazy then returns the same instance each time; the other four
    // dependencies are fetched now.
    return newInstance(DoubleCheck.lazy(oneStoreProvider), ePubUtilProvider.get(), debugPrefsProvider.get(), fileUtilProvider.get(), connectionUtilProvider.get());
  }

  public static LiveContentRepository_Factory create(
      Provider<OneStore> oneStoreProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<ConnectionUtil> connectionUtilProvider) {
    return new LiveContentRepository_Factory(oneStoreProvider, ePubUtilProvider, debugPrefsProvider, fileUtilProvider, connectionUtilProvider);
  }

  /**
   * Builds a repository without providers, taking a OneStore that is already wrapped in a Lazy.
   */
  public static LiveContentRepository newInstance(Lazy<OneStore> oneStore, EPubUtil ePubUtil,
      DebugPrefs debugPrefs, FileUtil fileUtil, ConnectionUtil connectionUtil) {
    return new LiveContentRepository(oneStore, ePubUtil, debugPrefs, fileUtil, connectionUtil);
  }
}
