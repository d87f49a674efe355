/*
 * Creates DownloadConnectivity objects for Dagger from three providers: the connectivity receiver,
 * the status publisher and the download manager.
 */
package com.mirivio.android.download.connectivity;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadConnectivity_Factory implements Factory {
  private final javax.inject.Provider connectivityReceiverProvider;

  private final javax.inject.Provider statusPublisherProvider;

  private final javax.inject.Provider downloadManagerProvider;

  public DownloadConnectivity_Factory(javax.inject.Provider connectivityReceiverProvider,
      javax.inject.Provider statusPublisherProvider,
      javax.inject.Provider downloadManagerProvider) {
    this.connectivityReceiverProvider = connectivityReceiverProvider;
    this.statusPublisherProvider = statusPublisherProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public DownloadConnectivity get() {
    // Resolves all three providers on each call and casts their values, so a provider yielding
    // another type throws ClassCastException here. Each call builds a new DownloadConnectivity,
    // whose start() must still be called before it listens.
    return newInstance((ConnectivityReceiver) connectivityReceiverProvider.get(), (DownloadStatusPublisher) statusPublisherProvider.get(), (NewDownloadManager) downloadManagerProvider.get());
  }

  /**
   * Same as the constructor; the providers are stored and only read when get() runs.
   */
  public static DownloadConnectivity_Factory create(
      javax.inject.Provider connectivityReceiverProvider,
      javax.inject.Provider statusPublisherProvider,
      javax.inject.Provider downloadManagerProvider) {
    return new DownloadConnectivity_Factory(connectivityReceiverProvider, statusPublisherProvider, downloadManagerProvider);
  }

  /**
   * Builds directly from ready values, with no provider lookup.
   */
  public static DownloadConnectivity newInstance(ConnectivityReceiver connectivityReceiver,
      DownloadStatusPublisher statusPublisher, NewDownloadManager downloadManager) {
    return new DownloadConnectivity(connectivityReceiver, statusPublisher, downloadManager);
  }
}
