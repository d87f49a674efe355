/*
 * Supplies HiddenDownloaderFactory objects to a Dagger object graph from eleven javax.inject
 * providers. get() forwards the provider handles themselves, not their values. OneStore,
 * ConnectionUtil and the rest are therefore resolved later, per HiddenDownloader, inside
 * HiddenDownloaderFactory.create. The static create and newInstance methods expose the same
 * construction to callers holding their own providers, all in one fixed argument order.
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
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no state beyond its final provider fields, so repeated get() calls always forward the same
 * eleven handles.
 */
public final class HiddenDownloaderFactory_Factory implements Factory<HiddenDownloaderFactory> {
  /**
   * Field order mirrors the HiddenDownloaderFactory constructor, which takes its providers
   * positionally and untyped. Swapping two of them would still compile and would fail with
   * ClassCastException only when HiddenDownloaderFactory.create casts the resolved value.
   */
  private final Provider<OneStore> oneStoreProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

  /**
   * Supplies the ConnectionUtil that HiddenDownloader uses for its Wi-Fi check. It is the one
   * provider here that EpubDownloaderFactory_Factory does not have.
   */
  private final Provider<ConnectionUtil> connectionUtilProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  /**
   * Typed as Provider<EntitlementsProvider> and forwarded as the ninth constructor argument.
   * HiddenDownloaderFactory resolves it and passes it as the eleventh HiddenDownloader argument.
   */
  private final Provider<EntitlementsProvider> entitlementsDbProvider;

  private final Provider<AnnotationsManager> annotationsManagerProvider;

  private final Provider<SignalFxRum> signalFxRumProvider;

  /**
   * Assigns without null checks. Nulls are caught only when get() runs the HiddenDownloaderFactory
   * constructor, which throws NullPointerException naming the argument index, for example index 7
   * for a null connectionUtilProvider.
   */
  public HiddenDownloaderFactory_Factory(
      Provider<OneStore> oneStoreProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<ImageProvider> imageProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<EntitlementsProvider> entitlementsDbProvider,
      Provider<AnnotationsManager> annotationsManagerProvider,
      Provider<SignalFxRum> signalFxRumProvider) {
    this.oneStoreProvider = oneStoreProvider;
    this.contentProvider = contentProvider;
    this.ePubUtilProvider = ePubUtilProvider;
    this.imageProvider = imageProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    this.connectionUtilProvider = connectionUtilProvider;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    this.entitlementsDbProvider = entitlementsDbProvider;
    this.annotationsManagerProvider = annotationsManagerProvider;
    this.signalFxRumProvider = signalFxRumProvider;
  }

  /**
   * Creates a fresh HiddenDownloaderFactory on each call. The providers are null-checked at this
   * point, but none is resolved until create is called on the result.
   */
  @Override
  public HiddenDownloaderFactory get() {
    return newInstance(
        oneStoreProvider,
        contentProvider,
        ePubUtilProvider,
        imageProvider,
        bookmarkProvider,
        bookDataContentChangedNotifierProvider,
        connectionUtilProvider,
        imageConfigFactoryProvider,
        entitlementsDbProvider,
        annotationsManagerProvider,
        signalFxRumProvider);
  }

  /**
   * Static builder of this wrapper. It does no validation, so a null provider passes here and
   * fails only at get().
   */
  public static HiddenDownloaderFactory_Factory create(
      Provider<OneStore> oneStoreProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<ImageProvider> imageProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<EntitlementsProvider> entitlementsDbProvider,
      Provider<AnnotationsManager> annotationsManagerProvider,
      Provider<SignalFxRum> signalFxRumProvider) {
    return new HiddenDownloaderFactory_Factory(
        oneStoreProvider,
        contentProvider,
        ePubUtilProvider,
        imageProvider,
        bookmarkProvider,
        bookDataContentChangedNotifierProvider,
        connectionUtilProvider,
        imageConfigFactoryProvider,
        entitlementsDbProvider,
        annotationsManagerProvider,
        signalFxRumProvider);
  }

  /**
   * Builds the HiddenDownloaderFactory directly, bypassing the wrapper. get() delegates here, so
   * both paths share one argument order.
   */
  public static HiddenDownloaderFactory newInstance(
      Provider<OneStore> oneStoreProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<ImageProvider> imageProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<ConnectionUtil> connectionUtilProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<EntitlementsProvider> entitlementsDbProvider,
      Provider<AnnotationsManager> annotationsManagerProvider,
      Provider<SignalFxRum> signalFxRumProvider) {
    return new HiddenDownloaderFactory(
        oneStoreProvider,
        contentProvider,
        ePubUtilProvider,
        imageProvider,
        bookmarkProvider,
        bookDataContentChangedNotifierProvider,
        connectionUtilProvider,
        imageConfigFactoryProvider,
        entitlementsDbProvider,
        annotationsManagerProvider,
        signalFxRumProvider);
  }
}
