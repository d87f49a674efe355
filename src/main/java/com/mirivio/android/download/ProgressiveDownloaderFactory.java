/*
 * Builds ProgressiveDownloader instances, pairing a per-call download id and first part with
 * dependencies taken from injected providers. The providers are stored at construction, and each
 * is read through get() on every create call, so each downloader receives whatever its provider
 * yields at that moment. A null provider, a null id or a null provided value raises
 * NullPointerException naming an argument index.
 */
package com.mirivio.android.download;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ZAveUtil;

import javax.inject.Provider;

public final class ProgressiveDownloaderFactory {
  private final Provider liveContentRepositoryProvider;

  private final Provider contentProviderProvider;

  private final Provider oneStoreProvider;

  private final Provider debugPrefsProvider;

  private final Provider currentReadHelperProvider;

  private final Provider zAveUtilProvider;

  public ProgressiveDownloaderFactory(
      Provider liveContentRepositoryProvider,
      Provider contentProviderProvider,
      Provider oneStoreProvider,
      Provider debugPrefsProvider,
      Provider currentReadHelperProvider,
      Provider zAveUtilProvider) {
    // Indexes 1 to 6 follow the constructor's parameter order.
    this.liveContentRepositoryProvider = (Provider) checkNotNull(liveContentRepositoryProvider, 1);
    this.contentProviderProvider = (Provider) checkNotNull(contentProviderProvider, 2);
    this.oneStoreProvider = (Provider) checkNotNull(oneStoreProvider, 3);
    this.debugPrefsProvider = (Provider) checkNotNull(debugPrefsProvider, 4);
    this.currentReadHelperProvider = (Provider) checkNotNull(currentReadHelperProvider, 5);
    this.zAveUtilProvider = (Provider) checkNotNull(zAveUtilProvider, 6);
  }

  public ProgressiveDownloader create(String downloadId, String firstPart) {
    // firstPart is passed unchecked and may be null, so index 2 goes unused here and the provided
    // values take indexes 3 to 8.
    return new ProgressiveDownloader(
        (String) checkNotNull(downloadId, 1),
        firstPart,
        (LiveContentRepository) checkNotNull(liveContentRepositoryProvider.get(), 3),
        (SaxLiveContentProvider) checkNotNull(contentProviderProvider.get(), 4),
        (OneStore) checkNotNull(oneStoreProvider.get(), 5),
        (DebugPrefs) checkNotNull(debugPrefsProvider.get(), 6),
        (CurrentReadHelper) checkNotNull(currentReadHelperProvider.get(), 7),
        (ZAveUtil) checkNotNull(zAveUtilProvider.get(), 8));
  }

  private static Object checkNotNull(Object reference, int index) {
    // The index in the message lets a caller tell which argument was null, for example 5 in create
    // for a null OneStore.
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked "
          + "@Nullable. Argument index: " + index);
    }
    return reference;
  }
}
