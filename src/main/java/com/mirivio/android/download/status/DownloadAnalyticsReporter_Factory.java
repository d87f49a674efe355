/*
 * Dagger factory for DownloadAnalyticsReporter. It keeps one provider for each of the seven
 * constructor dependencies, and each get() resolves all of them and builds a new reporter.
 * create() builds the factory from providers; newInstance() builds a reporter directly from
 * resolved values. Every reporter built this way has its own SerialDisposable, so it holds its own
 * subscription once start() is called.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.HasDownloadUrlAttrFactory;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadAnalyticsReporter_Factory implements Factory<DownloadAnalyticsReporter> {
  /**
   * Each field provides exactly one constructor argument. The field order matches the constructor
   * parameters, with the GA4 provider added last.
   */
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<IsOnWifiAttr> isOnWifiProvider;

  private final Provider<HasDownloadUrlAttrFactory> hasDownloadUrlAttrFactoryProvider;
  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  public DownloadAnalyticsReporter_Factory(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<IsOnWifiAttr> isOnWifiProvider,
      Provider<HasDownloadUrlAttrFactory> hasDownloadUrlAttrFactoryProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.contentProvider = contentProvider;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    this.isOnWifiProvider = isOnWifiProvider;
    this.hasDownloadUrlAttrFactoryProvider = hasDownloadUrlAttrFactoryProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  @Override
  public DownloadAnalyticsReporter get() {
    // All seven providers are resolved on every call. Two get() calls give two separate reporters;
    // if both are started, each one reports every failure.
    return newInstance(analyticsServiceProvider.get(), downloadStatusPublisherProvider.get(), contentProvider.get(), libraryAnalyticsEventFactoryProvider.get(), isOnWifiProvider.get(), hasDownloadUrlAttrFactoryProvider.get(), ga4AnalyticsProvider.get());
  }

  /**
   * Stores the providers without resolving or checking them; a null provider only fails when get()
   * uses it.
   */
  public static DownloadAnalyticsReporter_Factory create(Provider<AnalyticsService> analyticsServiceProvider, Provider<DownloadStatusPublisher> downloadStatusPublisherProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider, Provider<IsOnWifiAttr> isOnWifiProvider, Provider<HasDownloadUrlAttrFactory> hasDownloadUrlAttrFactoryProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
    return new DownloadAnalyticsReporter_Factory(analyticsServiceProvider, downloadStatusPublisherProvider, contentProvider, libraryAnalyticsEventFactoryProvider, isOnWifiProvider, hasDownloadUrlAttrFactoryProvider, ga4AnalyticsProvider);
  }

  /**
   * Passes the resolved values in the reporter constructor's order: analytics service, status
   * publisher, content provider, event factory, wifi attribute, download URL attribute factory,
   * GA4 analytics.
   */
  public static DownloadAnalyticsReporter newInstance(AnalyticsService analyticsService, DownloadStatusPublisher downloadStatusPublisher, SaxLiveContentProvider contentProvider, LibraryAnalyticsEventFactory libraryAnalyticsEventFactory, IsOnWifiAttr isOnWifi, HasDownloadUrlAttrFactory hasDownloadUrlAttrFactory, GA4Analytics ga4Analytics) {
    return new DownloadAnalyticsReporter(analyticsService, downloadStatusPublisher, contentProvider, libraryAnalyticsEventFactory, isOnWifi, hasDownloadUrlAttrFactory, ga4Analytics);
  }
}
