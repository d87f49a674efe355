/*
 * Supplies DownloadButtonAnalyticsHandler instances. It keeps one provider for each of the
 * handler's five dependencies: analytics service, library event factory, Wi-Fi attribute,
 * book-size attribute factory and GA4 tracker. On get() it resolves them in constructor order and
 * passes them to newInstance. Because the handler's constructor is package-private, newInstance in
 * the same package is how code outside the package can obtain a handler.
 */
package com.mirivio.android.views.cards.populators.click.library;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadButtonAnalyticsHandler_Factory implements Factory<DownloadButtonAnalyticsHandler> {
  // All five providers are called on every get(), so any scoping of the dependencies is decided by
  // the providers.
  private final Provider<AnalyticsService> serviceProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<IsOnWifiAttr> isOnWifiProvider;

  private final Provider<BookSizeAttrFactory> bookSizeProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  public DownloadButtonAnalyticsHandler_Factory(
      Provider<AnalyticsService> serviceProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<IsOnWifiAttr> isOnWifiProvider,
      Provider<BookSizeAttrFactory> bookSizeProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.serviceProvider = serviceProvider;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    this.isOnWifiProvider = isOnWifiProvider;
    this.bookSizeProvider = bookSizeProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  // Resolves the five providers in a fixed order and returns a new handler on each call; if one
  // provider throws, none of the later ones is called.
  @Override
  public DownloadButtonAnalyticsHandler get() {
    return newInstance(
        serviceProvider.get(),
        libraryAnalyticsEventFactoryProvider.get(),
        isOnWifiProvider.get(),
        bookSizeProvider.get(),
        ga4AnalyticsProvider.get());
  }

  // Only stores the providers; nothing is resolved until get() is called.
  public static DownloadButtonAnalyticsHandler_Factory create(
      Provider<AnalyticsService> serviceProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<IsOnWifiAttr> isOnWifiProvider,
      Provider<BookSizeAttrFactory> bookSizeProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    return new DownloadButtonAnalyticsHandler_Factory(
        serviceProvider,
        libraryAnalyticsEventFactoryProvider,
        isOnWifiProvider,
        bookSizeProvider,
        ga4AnalyticsProvider);
  }

  // Public entry to the package-private constructor, for callers that already hold the five
  // dependencies.
  public static DownloadButtonAnalyticsHandler newInstance(
      AnalyticsService service,
      LibraryAnalyticsEventFactory libraryAnalyticsEventFactory,
      IsOnWifiAttr isOnWifi,
      BookSizeAttrFactory bookSize,
      GA4Analytics ga4Analytics) {
    return new DownloadButtonAnalyticsHandler(
        service, libraryAnalyticsEventFactory, isOnWifi, bookSize, ga4Analytics);
  }
}
