/*
 * Builds EpubDownloader instances. It holds one Provider per service, and each create call takes a
 * fresh value from every Provider and passes them, with the download id and the resume flag, to
 * the downloader's constructor. Null inputs are rejected with a NullPointerException that names
 * the argument index: the Providers at construction, and the id and each provided value at
 * creation. EpubDownloader therefore never receives a null dependency from here.
 */
package com.mirivio.android.download;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.analytics.SignalFxRum;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import javax.inject.Provider;

public final class EpubDownloaderFactory {
  /**
   * Raw Provider fields; create casts each get() result to the type the downloader's constructor
   * expects.
   */
  private final Provider oneStoreProvider;

  private final Provider contentProviderProvider;

  private final Provider ePubUtilProvider;

  private final Provider imageProviderProvider;

  private final Provider bookmarkProviderProvider;

  private final Provider bookDataContentChangedNotifierProvider;

  private final Provider imageConfigFactoryProvider;

  private final Provider entitlementsProviderProvider;

  private final Provider annotationsManagerProvider;

  private final Provider signalFxRumProvider;

  /**
   * Indexes 1 through 10 follow this constructor's parameter order.
   */
  public EpubDownloaderFactory(Provider oneStoreProvider, Provider contentProviderProvider, Provider ePubUtilProvider,
      Provider imageProviderProvider, Provider bookmarkProviderProvider, Provider bookDataContentChangedNotifierProvider,
      Provider imageConfigFactoryProvider, Provider entitlementsProviderProvider, Provider annotationsManagerProvider,
      Provider signalFxRumProvider) {
    this.oneStoreProvider = (Provider) checkNotNull(oneStoreProvider, 1);
    this.contentProviderProvider = (Provider) checkNotNull(contentProviderProvider, 2);
    this.ePubUtilProvider = (Provider) checkNotNull(ePubUtilProvider, 3);
    this.imageProviderProvider = (Provider) checkNotNull(imageProviderProvider, 4);
    this.bookmarkProviderProvider = (Provider) checkNotNull(bookmarkProviderProvider, 5);
    this.bookDataContentChangedNotifierProvider = (Provider) checkNotNull(bookDataContentChangedNotifierProvider, 6);
    this.imageConfigFactoryProvider = (Provider) checkNotNull(imageConfigFactoryProvider, 7);
    this.entitlementsProviderProvider = (Provider) checkNotNull(entitlementsProviderProvider, 8);
    this.annotationsManagerProvider = (Provider) checkNotNull(annotationsManagerProvider, 9);
    this.signalFxRumProvider = (Provider) checkNotNull(signalFxRumProvider, 10);
  }

  /**
   * Provider.get() is called on every create, so whether downloaders share a service instance
   * depends on each Provider's scope.
   */
  public EpubDownloader create(String currentDownloadId, boolean supportsResumingPartialDownloads) {
    // Indexes follow EpubDownloader's parameter list: 1 is the id, 2 is the primitive resume flag,
    // which needs no check, and the services run from 3 to 12.
    return new EpubDownloader((String) checkNotNull(currentDownloadId, 1), supportsResumingPartialDownloads,
          (OneStore) checkNotNull((OneStore) oneStoreProvider.get(), 3),
          (SaxLiveContentProvider) checkNotNull((SaxLiveContentProvider) contentProviderProvider.get(), 4),
          (EPubUtil) checkNotNull((EPubUtil) ePubUtilProvider.get(), 5),
          (ImageProvider) checkNotNull((ImageProvider) imageProviderProvider.get(), 6),
          (BookmarkProvider) checkNotNull((BookmarkProvider) bookmarkProviderProvider.get(), 7),
          (BookDataContentChangedNotifier) checkNotNull((BookDataContentChangedNotifier) bookDataContentChangedNotifierProvider.get(), 8),
          (ImageConfigFactory) checkNotNull((ImageConfigFactory) imageConfigFactoryProvider.get(), 9),
          (EntitlementsProvider) checkNotNull((EntitlementsProvider) entitlementsProviderProvider.get(), 10),
          (AnnotationsManager) checkNotNull((AnnotationsManager) annotationsManagerProvider.get(), 11),
          (SignalFxRum) checkNotNull((SignalFxRum) signalFxRumProvider.get(), 12));
  }

  /**
   * Returns its argument unchanged so it can wrap an expression inline; the message carries
   * argumentIndex to show which parameter was null.
   */
  private static Object checkNotNull(Object reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. "
          + "Argument index: " + argumentIndex);
    }
    return reference;
  }
}
