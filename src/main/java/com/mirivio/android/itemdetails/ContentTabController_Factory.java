/*
 * Builds ContentTabController instances for dependency injection. It holds one javax.inject
 * Provider for each of the controller's 29 constructor arguments. Each call to get asks every
 * provider for a value and passes all of them, in order, to newInstance, which calls the
 * ContentTabController constructor. create is a static way to build the factory itself, and
 * newInstance can also be called directly with ready values. No value is fetched until get runs,
 * so building the factory creates nothing.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory; each call to get builds a new ContentTabController through
 * newInstance. The 29 fields below follow the constructor's parameter order, and each is read only
 * in get.
 */
public final class ContentTabController_Factory implements Factory<ContentTabController> {
  /**
   * The ItemDetailsActivity comes from the graph, so a controller is tied to whatever activity
   * instance this provider yields when get runs.
   */
  private final Provider<ItemDetailsActivity> activityProvider;

  private final Provider<ConfigurationUpdater> configurationUpdaterProvider;

  /**
   * Bound as a plain String with no qualifier shown here, so whatever String the graph supplies
   * becomes the controller's content id.
   */
  private final Provider<String> contentIdProvider;

  private final Provider<AudioPlayerServiceStatePublisher> servicePublisherProvider;

  /**
   * Holds a Provider of TimeLeftTextProvider. The inner type is an app class, not a second
   * javax.inject Provider, and the same holds for the other fields whose element type ends in
   * Provider.
   */
  private final Provider<TimeLeftTextProvider> timeLeftProvider;

  private final Provider<ProgressTextProvider> progressProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  /**
   * This publisher, like AudioPlayerServiceStatePublisher above, is only passed through; this
   * class never subscribes to either.
   */
  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<BookHelper> bookHelperProvider;

  /**
   * Analytics and GA4Analytics (the last field) are separate bindings, each fetched on its own in
   * get.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<EntitlementsProvider> entitlementsProvider;

  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  private final Provider<ReaderDateUtil> readerDateUtilProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<DeviceUtil> deviceUtilProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  /**
   * Every dependency, this one included, is fetched from its provider each time get runs, so a
   * provider that returns new objects gives each controller its own.
   */
  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  /**
   * The name contentProvider refers to a Provider of SaxLiveContentProvider, the same type that
   * AnnotationsListPopulator gets injected.
   */
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<PriceProvider> priceProvider;

  /**
   * The view holder comes from the graph like every other argument, so the controller does not
   * build its own.
   */
  private final Provider<ContentTabViewHolder> contentTabViewHolderProvider;

  private final Provider<RelatedReadingProvider> relatedReadingProvider;

  private final Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider;

  private final Provider<UrlConfigurationProvider> urlConfigurationProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  /**
   * Only stores the 29 providers. Since none is called here, a dependency that cannot be produced
   * shows up at the first get, not when the factory is built.
   */
  public ContentTabController_Factory(
      Provider<ItemDetailsActivity> activityProvider,
      Provider<ConfigurationUpdater> configurationUpdaterProvider,
      Provider<String> contentIdProvider,
      Provider<AudioPlayerServiceStatePublisher> servicePublisherProvider,
      Provider<TimeLeftTextProvider> timeLeftProvider,
      Provider<ProgressTextProvider> progressProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UserProvider> userProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<ImageProvider> imageProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider,
      Provider<Navigation> navigationProvider,
      Provider<DeviceUtil> deviceUtilProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<PriceProvider> priceProvider,
      Provider<ContentTabViewHolder> contentTabViewHolderProvider,
      Provider<RelatedReadingProvider> relatedReadingProvider,
      Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    // Each parameter is copied to the field of the same name; get later reads these fields in
    // constructor order.
    this.activityProvider = activityProvider;
    this.configurationUpdaterProvider = configurationUpdaterProvider;
    // Stored like the rest; the String itself is only produced when get runs.
    this.contentIdProvider = contentIdProvider;
    this.servicePublisherProvider = servicePublisherProvider;
    this.timeLeftProvider = timeLeftProvider;
    this.progressProvider = progressProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.bookHelperProvider = bookHelperProvider;
    this.analyticsProvider = analyticsProvider;
    this.userProvider = userProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.imageProvider = imageProvider;
    this.imageDirectoryProvider = imageDirectoryProvider;
    this.readerDateUtilProvider = readerDateUtilProvider;
    this.navigationProvider = navigationProvider;
    this.deviceUtilProvider = deviceUtilProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.ePubUtilProvider = ePubUtilProvider;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    this.contentProvider = contentProvider;
    this.priceProvider = priceProvider;
    this.contentTabViewHolderProvider = contentTabViewHolderProvider;
    this.relatedReadingProvider = relatedReadingProvider;
    this.contentRatingAnalyticsEventFactoryProvider = contentRatingAnalyticsEventFactoryProvider;
    this.urlConfigurationProvider = urlConfigurationProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  /**
   * Returns a new controller on every call and never null itself, though it passes on whatever the
   * providers return, null included.
   */
  @Override
  public ContentTabController get() {
    // Java evaluates the arguments left to right, so the providers are called in this order, once
    // each per get. If one throws, the providers after it are not called and no controller is
    // built.
    return newInstance(
        activityProvider.get(),
        configurationUpdaterProvider.get(),
        contentIdProvider.get(),
        servicePublisherProvider.get(),
        timeLeftProvider.get(),
        progressProvider.get(),
        imageHelperProvider.get(),
        downloadStatusPublisherProvider.get(),
        bookHelperProvider.get(),
        analyticsProvider.get(),
        userProvider.get(),
        entitlementsProvider.get(),
        subscriptionProvider.get(),
        imageProvider.get(),
        imageDirectoryProvider.get(),
        readerDateUtilProvider.get(),
        navigationProvider.get(),
        deviceUtilProvider.get(),
        deviceFactoryProvider.get(),
        ePubUtilProvider.get(),
        librarySyncManagerProvider.get(),
        imageConfigFactoryProvider.get(),
        contentProvider.get(),
        priceProvider.get(),
        contentTabViewHolderProvider.get(),
        relatedReadingProvider.get(),
        contentRatingAnalyticsEventFactoryProvider.get(),
        urlConfigurationProvider.get(),
        ga4AnalyticsProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same 29 providers in the same order; it adds
   * no checks or caching.
   */
  public static ContentTabController_Factory create(
      Provider<ItemDetailsActivity> activityProvider,
      Provider<ConfigurationUpdater> configurationUpdaterProvider,
      Provider<String> contentIdProvider,
      Provider<AudioPlayerServiceStatePublisher> servicePublisherProvider,
      Provider<TimeLeftTextProvider> timeLeftProvider,
      Provider<ProgressTextProvider> progressProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<BookHelper> bookHelperProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UserProvider> userProvider,
      Provider<EntitlementsProvider> entitlementsProvider,
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<ImageProvider> imageProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider,
      Provider<Navigation> navigationProvider,
      Provider<DeviceUtil> deviceUtilProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<PriceProvider> priceProvider,
      Provider<ContentTabViewHolder> contentTabViewHolderProvider,
      Provider<RelatedReadingProvider> relatedReadingProvider,
      Provider<ContentRatingAnalyticsEventFactory> contentRatingAnalyticsEventFactoryProvider,
      Provider<UrlConfigurationProvider> urlConfigurationProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    // Arguments are passed through positionally, so this list must stay in step with the
    // constructor's parameter list.
    return new ContentTabController_Factory(
        activityProvider,
        configurationUpdaterProvider,
        contentIdProvider,
        servicePublisherProvider,
        timeLeftProvider,
        progressProvider,
        imageHelperProvider,
        downloadStatusPublisherProvider,
        bookHelperProvider,
        analyticsProvider,
        userProvider,
        entitlementsProvider,
        subscriptionProvider,
        imageProvider,
        imageDirectoryProvider,
        readerDateUtilProvider,
        navigationProvider,
        deviceUtilProvider,
        deviceFactoryProvider,
        ePubUtilProvider,
        librarySyncManagerProvider,
        imageConfigFactoryProvider,
        contentProvider,
        priceProvider,
        contentTabViewHolderProvider,
        relatedReadingProvider,
        contentRatingAnalyticsEventFactoryProvider,
        urlConfigurationProvider,
        ga4AnalyticsProvider);
  }

  /**
   * Takes ready values instead of providers. It is the only place in this class that calls the
   * ContentTabController constructor, so both get and outside callers go through it.
   */
  public static ContentTabController newInstance(ItemDetailsActivity activity, ConfigurationUpdater configurationUpdater, String contentId, AudioPlayerServiceStatePublisher servicePublisher, TimeLeftTextProvider timeLeftProvider, ProgressTextProvider progressProvider, ImageHelper imageHelper, DownloadStatusPublisher downloadStatusPublisher, BookHelper bookHelper, Analytics analytics, UserProvider userProvider, EntitlementsProvider entitlementsProvider, SubscriptionProvider subscriptionProvider, ImageProvider imageProvider, ImageDirectory imageDirectory, ReaderDateUtil readerDateUtil, Navigation navigation, DeviceUtil deviceUtil, DeviceFactory deviceFactory, EPubUtil ePubUtil, LibrarySyncManager librarySyncManager, ImageConfigFactory imageConfigFactory, SaxLiveContentProvider contentProvider, PriceProvider priceProvider, ContentTabViewHolder contentTabViewHolder, RelatedReadingProvider relatedReadingProvider, ContentRatingAnalyticsEventFactory contentRatingAnalyticsEventFactory, UrlConfigurationProvider urlConfigurationProvider, GA4Analytics ga4Analytics) {
    // Arguments go in positionally. When a ContentTabController constructor parameter is added,
    // removed or reordered, this call, the newInstance and create signatures, the fields, the
    // constructor and get all have to change together.
    return new ContentTabController(activity, configurationUpdater, contentId, servicePublisher, timeLeftProvider, progressProvider, imageHelper, downloadStatusPublisher, bookHelper, analytics, userProvider, entitlementsProvider, subscriptionProvider, imageProvider, imageDirectory, readerDateUtil, navigation, deviceUtil, deviceFactory, ePubUtil, librarySyncManager, imageConfigFactory, contentProvider, priceProvider, contentTabViewHolder, relatedReadingProvider, contentRatingAnalyticsEventFactory, urlConfigurationProvider, ga4Analytics);
  }
}
