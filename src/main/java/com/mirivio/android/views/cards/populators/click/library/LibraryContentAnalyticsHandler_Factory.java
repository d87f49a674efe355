/*
 * Dagger factory that builds LibraryContentAnalyticsHandler from seven providers, one per
 * constructor dependency. The static create method only wraps the providers in a factory. get
 * resolves every provider at call time and hands the values to newInstance, which can reach the
 * package-private constructor because it sits in the same package.
 */
package com.mirivio.android.views.cards.populators.click.library;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.tracker.PageViewTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryContentAnalyticsHandler_Factory implements Factory<LibraryContentAnalyticsHandler> {
  /**
   * Providers are stored unresolved; nothing is fetched from them until get is called.
   */
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<PageViewTracker> pageViewTrackerProvider;

  private final Provider<IsOnWifiAttr> isOnWifiAttrProvider;

  private final Provider<BookSizeAttrFactory> bookSizeAttrProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  public LibraryContentAnalyticsHandler_Factory(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<PageViewTracker> pageViewTrackerProvider,
      Provider<IsOnWifiAttr> isOnWifiAttrProvider,
      Provider<BookSizeAttrFactory> bookSizeAttrProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.contentProvider = contentProvider;
    this.pageViewTrackerProvider = pageViewTrackerProvider;
    this.isOnWifiAttrProvider = isOnWifiAttrProvider;
    this.bookSizeAttrProvider = bookSizeAttrProvider;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  /**
   * Each call fetches one value from every provider in turn and constructs a new handler; whether
   * those values are shared or fresh objects depends on the providers' own bindings.
   */
  @Override
  public LibraryContentAnalyticsHandler get() {
    return newInstance(analyticsServiceProvider.get(), contentProvider.get(), pageViewTrackerProvider.get(), isOnWifiAttrProvider.get(), bookSizeAttrProvider.get(), libraryAnalyticsEventFactoryProvider.get(), ga4AnalyticsProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is resolved here.
   */
  public static LibraryContentAnalyticsHandler_Factory create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<PageViewTracker> pageViewTrackerProvider,
      Provider<IsOnWifiAttr> isOnWifiAttrProvider,
      Provider<BookSizeAttrFactory> bookSizeAttrProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    return new LibraryContentAnalyticsHandler_Factory(analyticsServiceProvider, contentProvider, pageViewTrackerProvider, isOnWifiAttrProvider, bookSizeAttrProvider, libraryAnalyticsEventFactoryProvider, ga4AnalyticsProvider);
  }

  /**
   * Direct construction without providers. Arguments follow the handler constructor order:
   * service, content provider, page-view tracker, Wi-Fi attribute, book-size factory, event
   * factory, GA4 analytics. Every parameter has a distinct type, so a reordering fails to compile
   * rather than silently mixing dependencies.
   */
  public static LibraryContentAnalyticsHandler newInstance(AnalyticsService analyticsService,
      SaxLiveContentProvider contentProvider, PageViewTracker pageViewTracker,
      IsOnWifiAttr isOnWifiAttr, BookSizeAttrFactory bookSizeAttr,
      LibraryAnalyticsEventFactory libraryAnalyticsEventFactory, GA4Analytics ga4Analytics) {
    return new LibraryContentAnalyticsHandler(analyticsService, contentProvider, pageViewTracker, isOnWifiAttr, bookSizeAttr, libraryAnalyticsEventFactory, ga4Analytics);
  }
}
