/*
 * Assembles a NextBookInSeriesPresenter from fourteen dependencies, each held as a provider. The
 * first four are the view, the next SeriesBook, the current progress and the current volume id,
 * and their types match the values the subcomponent builder binds. The rest are services for
 * opening content, books, activities, navigation, live content, bookmarks, the series download
 * manager, storage preferences and two analytics objects. get pulls one value from every provider
 * and passes them by position to newInstance, which forwards them in the same order to the
 * presenter constructor, so the parameter order of the constructor, create, get and newInstance
 * must stay matched.
 */
package com.mirivio.android.seriesreading;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.seriesreading.analytics.SeriesReadingAnalytics;
import com.mirivio.android.storage.StoragePrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NextBookInSeriesPresenter_Factory
    implements Factory<NextBookInSeriesPresenter> {
  /**
   * Supplies whichever NextBookInSeriesView is bound, the type that the subcomponent builder's
   * nextBookInSeriesActivity method takes.
   */
  private final Provider<NextBookInSeriesView> viewProvider;

  private final Provider<SeriesBook> nextBookProvider;

  /**
   * Held as a boxed Integer because providers carry object types; get unboxes it into
   * newInstance's int currentProgress parameter, so a provider returning null would throw
   * NullPointerException at that call.
   */
  private final Provider<Integer> progressProvider;

  private final Provider<String> currentVolumeIdProvider;

  private final Provider<ContentOpener> contentOpenerProvider;

  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<ActivitiesManager> activitiesManagerProvider;

  private final Provider<Navigation> navigationProvider;

  /**
   * Despite the name this is a provider like every other field here; it supplies a
   * SaxLiveContentProvider, and bookmarkProvider likewise supplies a BookmarkProvider.
   */
  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<BookmarkProvider> bookmarkProvider;

  private final Provider<NextBookInSeriesDownloadManager> downloadManagerProvider;

  private final Provider<StoragePrefs> storagePrefsProvider;

  private final Provider<SeriesReadingAnalytics> analyticsProvider;

  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called, so building the factory
   * never creates any of the dependencies.
   */
  public NextBookInSeriesPresenter_Factory(Provider<NextBookInSeriesView> viewProvider,
      Provider<SeriesBook> nextBookProvider, Provider<Integer> progressProvider,
      Provider<String> currentVolumeIdProvider, Provider<ContentOpener> contentOpenerProvider,
      Provider<BookHelper> bookHelperProvider, Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<Navigation> navigationProvider, Provider<SaxLiveContentProvider> contentProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<NextBookInSeriesDownloadManager> downloadManagerProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<SeriesReadingAnalytics> analyticsProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider) {
    this.viewProvider = viewProvider;
    this.nextBookProvider = nextBookProvider;
    this.progressProvider = progressProvider;
    this.currentVolumeIdProvider = currentVolumeIdProvider;
    this.contentOpenerProvider = contentOpenerProvider;
    this.bookHelperProvider = bookHelperProvider;
    this.activitiesManagerProvider = activitiesManagerProvider;
    this.navigationProvider = navigationProvider;
    this.contentProvider = contentProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.storagePrefsProvider = storagePrefsProvider;
    this.analyticsProvider = analyticsProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
  }

  @Override
  public NextBookInSeriesPresenter get() {
    // Resolves all fourteen providers at call time, left to right, so each call builds a new
    // presenter, and a provider that throws stops construction before the presenter constructor
    // runs.
    return newInstance(viewProvider.get(), nextBookProvider.get(), progressProvider.get(), currentVolumeIdProvider.get(), contentOpenerProvider.get(), bookHelperProvider.get(), activitiesManagerProvider.get(), navigationProvider.get(), contentProvider.get(), bookmarkProvider.get(), downloadManagerProvider.get(), storagePrefsProvider.get(), analyticsProvider.get(), gA4AnalyticsProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same fourteen providers in the
   * same order.
   */
  public static NextBookInSeriesPresenter_Factory create(
      Provider<NextBookInSeriesView> viewProvider, Provider<SeriesBook> nextBookProvider,
      Provider<Integer> progressProvider, Provider<String> currentVolumeIdProvider,
      Provider<ContentOpener> contentOpenerProvider, Provider<BookHelper> bookHelperProvider,
      Provider<ActivitiesManager> activitiesManagerProvider,
      Provider<Navigation> navigationProvider, Provider<SaxLiveContentProvider> contentProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<NextBookInSeriesDownloadManager> downloadManagerProvider,
      Provider<StoragePrefs> storagePrefsProvider,
      Provider<SeriesReadingAnalytics> analyticsProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider) {
    return new NextBookInSeriesPresenter_Factory(viewProvider, nextBookProvider, progressProvider, currentVolumeIdProvider, contentOpenerProvider, bookHelperProvider, activitiesManagerProvider, navigationProvider, contentProvider, bookmarkProvider, downloadManagerProvider, storagePrefsProvider, analyticsProvider, gA4AnalyticsProvider);
  }

  /**
   * Builds a presenter straight from resolved values; because currentProgress is a primitive int
   * here, a null progress cannot reach the presenter through this path.
   */
  public static NextBookInSeriesPresenter newInstance(NextBookInSeriesView view,
      SeriesBook nextBook, int currentProgress, String currentVolumeId,
      ContentOpener contentOpener, BookHelper bookHelper, ActivitiesManager activitiesManager,
      Navigation navigation, SaxLiveContentProvider contentProvider,
      BookmarkProvider bookmarkProvider, NextBookInSeriesDownloadManager downloadManager,
      StoragePrefs storagePrefs, SeriesReadingAnalytics analytics, GA4Analytics gA4Analytics) {
    return new NextBookInSeriesPresenter(view, nextBook, currentProgress, currentVolumeId, contentOpener, bookHelper, activitiesManager, navigation, contentProvider, bookmarkProvider, downloadManager, storagePrefs, analytics, gA4Analytics);
  }
}
