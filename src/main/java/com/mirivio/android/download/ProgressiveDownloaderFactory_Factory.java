/*
 * Supplies ProgressiveDownloaderFactory instances to Dagger through its Factory interface. The six
 * typed providers are kept as given, and get() passes the providers themselves, not their values,
 * to a new factory. Dependencies are therefore resolved only when that factory's create runs. Each
 * get() call returns a new factory, while create and newInstance are static shortcuts for building
 * this object or a factory directly.
 */
package com.mirivio.android.download;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ZAveUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressiveDownloaderFactory_Factory implements Factory<ProgressiveDownloaderFactory> {
  private final Provider<LiveContentRepository> liveContentRepositoryProvider;

  /**
   * Supplies SaxLiveContentProvider and fills the factory's contentProviderProvider parameter.
   */
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<OneStore> oneStoreProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<CurrentReadHelper> currentReadHelperProvider;

  private final Provider<ZAveUtil> zAveUtilProvider;

  public ProgressiveDownloaderFactory_Factory(Provider<LiveContentRepository> liveContentRepositoryProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<OneStore> oneStoreProvider, Provider<DebugPrefs> debugPrefsProvider, Provider<CurrentReadHelper> currentReadHelperProvider, Provider<ZAveUtil> zAveUtilProvider) {
    // Nothing is null-checked here; the ProgressiveDownloaderFactory constructor checks each
    // provider when get() runs.
    this.liveContentRepositoryProvider = liveContentRepositoryProvider;
    this.contentProvider = contentProvider;
    this.oneStoreProvider = oneStoreProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.currentReadHelperProvider = currentReadHelperProvider;
    this.zAveUtilProvider = zAveUtilProvider;
  }

  @Override
  public ProgressiveDownloaderFactory get() {
    // Argument order must match ProgressiveDownloaderFactory's constructor, since both take six
    // providers and the untyped parameters there would accept a swapped pair without a compile
    // error.
    return newInstance(liveContentRepositoryProvider, contentProvider, oneStoreProvider, debugPrefsProvider, currentReadHelperProvider, zAveUtilProvider);
  }

  public static ProgressiveDownloaderFactory_Factory create(Provider<LiveContentRepository> liveContentRepositoryProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<OneStore> oneStoreProvider, Provider<DebugPrefs> debugPrefsProvider, Provider<CurrentReadHelper> currentReadHelperProvider, Provider<ZAveUtil> zAveUtilProvider) {  
    return new ProgressiveDownloaderFactory_Factory(liveContentRepositoryProvider, contentProvider, oneStoreProvider, debugPrefsProvider, currentReadHelperProvider, zAveUtilProvider);
  }

  public static ProgressiveDownloaderFactory newInstance(Provider<LiveContentRepository> liveContentRepositoryProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<OneStore> oneStoreProvider, Provider<DebugPrefs> debugPrefsProvider, Provider<CurrentReadHelper> currentReadHelperProvider, Provider<ZAveUtil> zAveUtilProvider) {  
    return new ProgressiveDownloaderFactory(liveContentRepositoryProvider, contentProvider, oneStoreProvider, debugPrefsProvider, currentReadHelperProvider, zAveUtilProvider);
  }
}
