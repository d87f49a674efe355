/*
 * Builds NextBookInSeriesDownloadManager objects from a new-download manager and a download-status
 * publisher, each held as a provider. The constructor and create only store the two providers. get
 * pulls one value from each and hands both to newInstance, which passes them to the manager's
 * constructor in that fixed order.
 */
package com.mirivio.android.seriesreading;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NextBookInSeriesDownloadManager_Factory
    implements Factory<NextBookInSeriesDownloadManager> {
  private final Provider<NewDownloadManager> newDownloadManagerProvider;

  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  public NextBookInSeriesDownloadManager_Factory(
      Provider<NewDownloadManager> newDownloadManagerProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
    this.newDownloadManagerProvider = newDownloadManagerProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
  }

  @Override
  public NextBookInSeriesDownloadManager get() {
    // Each call asks both providers again, so whether managers share their dependencies depends on
    // how those providers are bound, not on this factory.
    return newInstance(
        newDownloadManagerProvider.get(), downloadStatusPublisherProvider.get());
  }

  public static NextBookInSeriesDownloadManager_Factory create(
      Provider<NewDownloadManager> newDownloadManagerProvider,
      Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
    return new NextBookInSeriesDownloadManager_Factory(
        newDownloadManagerProvider, downloadStatusPublisherProvider);
  }

  /**
   * Static so callers that already hold both dependencies can build a manager without first
   * wrapping them in providers.
   */
  public static NextBookInSeriesDownloadManager newInstance(
      NewDownloadManager newDownloadManager,
      DownloadStatusPublisher downloadStatusPublisher) {
    return new NextBookInSeriesDownloadManager(
        newDownloadManager, downloadStatusPublisher);
  }
}
