/*
 * Supplies EpubDownloaderFactory objects to a Dagger object graph. The constructor captures ten
 * javax.inject Provider handles. get() hands those same handles to the EpubDownloaderFactory
 * constructor without resolving them, so no dependency instance is fetched here. The static create
 * and newInstance methods let callers build the wrapper or the product straight from their own
 * providers, and all three paths pass the arguments in one fixed order.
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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no mutable state: every field is final and assigned once in the constructor, so repeated
 * get() calls always forward the same ten providers.
 */
public final class EpubDownloaderFactory_Factory implements Factory<EpubDownloaderFactory> {
  /**
   * The ten provider fields follow the order of the EpubDownloaderFactory constructor's
   * parameters, so get() can forward them positionally through newInstance.
   */
  private final Provider<OneStore> oneStoreProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<AnnotationsManager> annotationsManagerProvider;

  private final Provider<SignalFxRum> signalFxRumProvider;

  /**
   * Stores each provider as given with no null check, so a null provider is accepted here and
   * simply forwarded by get().
   */
  public EpubDownloaderFactory_Factory(
      Provider<OneStore> oneStoreProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<ImageProvider> imageProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<AnnotationsManager> annotationsManagerProvider,
      Provider<SignalFxRum> signalFxRumProvider) {
    this.oneStoreProvider = oneStoreProvider;
    this.contentProvider = contentProvider;
    this.ePubUtilProvider = ePubUtilProvider;
    this.imageProvider = imageProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.annotationsManagerProvider = annotationsManagerProvider;
    this.signalFxRumProvider = signalFxRumProvider;
  }

  /**
   * Builds a new EpubDownloaderFactory on every call rather than caching one. For example, two
   * get() calls return two distinct objects that share the same ten provider handles.
   */
  @Override
  public EpubDownloaderFactory get() {
    return newInstance(
        oneStoreProvider,
        contentProvider,
        ePubUtilProvider,
        imageProvider,
        bookmarkProvider,
        bookDataContentChangedNotifierProvider,
        imageConfigFactoryProvider,
        entitlementsProvider,
        annotationsManagerProvider,
        signalFxRumProvider);
  }

  /**
   * Static entry point for whoever assembles the graph. It is equivalent to calling the
   * constructor and performs no validation either.
   */
  public static EpubDownloaderFactory_Factory create(
      Provider<OneStore> oneStoreProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<ImageProvider> imageProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<AnnotationsManager> annotationsManagerProvider,
      Provider<SignalFxRum> signalFxRumProvider) {
    return new EpubDownloaderFactory_Factory(
        oneStoreProvider,
        contentProvider,
        ePubUtilProvider,
        imageProvider,
        bookmarkProvider,
        bookDataContentChangedNotifierProvider,
        imageConfigFactoryProvider,
        entitlementsProvider,
        annotationsManagerProvider,
        signalFxRumProvider);
  }

  /**
   * Builds the product directly from the ten providers without a wrapper instance. get() delegates
   * here, so both routes construct EpubDownloaderFactory with identical argument order.
   */
  public static EpubDownloaderFactory newInstance(
      Provider<OneStore> oneStoreProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<ImageProvider> imageProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<AnnotationsManager> annotationsManagerProvider,
      Provider<SignalFxRum> signalFxRumProvider) {
    return new EpubDownloaderFactory(
        oneStoreProvider,
        contentProvider,
        ePubUtilProvider,
        imageProvider,
        bookmarkProvider,
        bookDataContentChangedNotifierProvider,
        imageConfigFactoryProvider,
        entitlementsProvider,
        annotationsManagerProvider,
        signalFxRumProvider);
  }
}
