/*
 * Supplies a ReaderHelper by delegating to KoboReaderModule.provideKoboReaderReaderHelper. The
 * constructor, or the equivalent static create, stores the module and twelve providers. Each get()
 * takes one value from every provider in a fixed order and passes them to the static
 * provideKoboReaderReaderHelper, which calls the module and rejects a null result. Nothing is
 * cached here, so every get() resolves all providers and calls the module again.
 */
package com.mirivio.android.screens.reactnative.modules.reader.di;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.reactnative.modules.reader.ContentServerBootstrap;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.ReaderHelper;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

/**
 * Hides unchecked and raw-type warnings for the whole class and does not change its behavior.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KoboReaderModule_ProvideKoboReaderReaderHelperFactory implements Factory<ReaderHelper> {
  // Module instance whose provideKoboReaderReaderHelper builds the ReaderHelper. The same instance
  // is used by every get() call.
  private final KoboReaderModule module;

  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<BookmarkHelper> bookmarkHelperProvider;

  private final Provider<AnnotationsManager> annotationsManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  private final Provider<ContentServerBootstrap> contentServerBootstrapProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  // Both dispatcher providers have the same type, CoroutineContext, so only their position tells
  // them apart. Swapping ioDispatcherProvider and mainDispatcherProvider in the constructor or in
  // get() would still compile, but it would hand the module the wrong context.
  private final Provider<CoroutineContext> ioDispatcherProvider;

  private final Provider<CoroutineContext> mainDispatcherProvider;

  private final Provider<ReadingSessionDataSender> readingSessionDataSenderProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  // Only stores the providers, without calling them or checking them for null. A null provider
  // therefore fails only later, with a NullPointerException, when get() calls it.
  public KoboReaderModule_ProvideKoboReaderReaderHelperFactory(KoboReaderModule module,
      Provider<BookHelper> bookHelperProvider, Provider<BookmarkHelper> bookmarkHelperProvider,
      Provider<AnnotationsManager> annotationsManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<Navigation> navigationProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider,
      Provider<ContentServerBootstrap> contentServerBootstrapProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<CoroutineContext> ioDispatcherProvider,
      Provider<CoroutineContext> mainDispatcherProvider,
      Provider<ReadingSessionDataSender> readingSessionDataSenderProvider,
      Provider<EPubUtil> ePubUtilProvider) {
    this.module = module;
    this.bookHelperProvider = bookHelperProvider;
    this.bookmarkHelperProvider = bookmarkHelperProvider;
    this.annotationsManagerProvider = annotationsManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.navigationProvider = navigationProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
    this.contentServerBootstrapProvider = contentServerBootstrapProvider;
    this.contentProvider = contentProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.readingSessionDataSenderProvider = readingSessionDataSenderProvider;
    this.ePubUtilProvider = ePubUtilProvider;
  }

  @Override
  public ReaderHelper get() {
    // Providers are called left to right, in the module method's parameter order. If one of them
    // throws, the later ones are not called and the module is never reached.
    return provideKoboReaderReaderHelper(module, bookHelperProvider.get(), bookmarkHelperProvider.get(), annotationsManagerProvider.get(), analyticsProvider.get(), navigationProvider.get(), gA4AnalyticsProvider.get(), contentServerBootstrapProvider.get(), contentProvider.get(), ioDispatcherProvider.get(), mainDispatcherProvider.get(), readingSessionDataSenderProvider.get(), ePubUtilProvider.get());
  }

  // Static counterpart of the constructor, taking the same arguments in the same order.
  public static KoboReaderModule_ProvideKoboReaderReaderHelperFactory create(
      KoboReaderModule module, Provider<BookHelper> bookHelperProvider,
      Provider<BookmarkHelper> bookmarkHelperProvider,
      Provider<AnnotationsManager> annotationsManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<Navigation> navigationProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider,
      Provider<ContentServerBootstrap> contentServerBootstrapProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<CoroutineContext> ioDispatcherProvider,
      Provider<CoroutineContext> mainDispatcherProvider,
      Provider<ReadingSessionDataSender> readingSessionDataSenderProvider,
      Provider<EPubUtil> ePubUtilProvider) {
    return new KoboReaderModule_ProvideKoboReaderReaderHelperFactory(module, bookHelperProvider, bookmarkHelperProvider, annotationsManagerProvider, analyticsProvider, navigationProvider, gA4AnalyticsProvider, contentServerBootstrapProvider, contentProvider, ioDispatcherProvider, mainDispatcherProvider, readingSessionDataSenderProvider, ePubUtilProvider);
  }

  // Builds the helper without providers when a caller already holds all twelve dependencies.
  public static ReaderHelper provideKoboReaderReaderHelper(KoboReaderModule module,
      BookHelper bookHelper, BookmarkHelper bookmarkHelper, AnnotationsManager annotationsManager,
      Analytics analytics, Navigation navigation, GA4Analytics ga4Analytics,
      ContentServerBootstrap contentServerBootstrap, SaxLiveContentProvider contentProvider,
      CoroutineContext ioDispatcher, CoroutineContext mainDispatcher,
      ReadingSessionDataSender readingSessionDataSender, EPubUtil ePubUtil) {
    // checkNotNullFromProvides returns the module's result unchanged, or throws
    // NullPointerException if the module returned null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(module.provideKoboReaderReaderHelper(bookHelper, bookmarkHelper, annotationsManager, analytics, navigation, ga4Analytics, contentServerBootstrap, contentProvider, ioDispatcher, mainDispatcher, readingSessionDataSender, ePubUtil));
  }
}
