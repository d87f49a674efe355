/*
 * Dagger factory for LegacyMediaLibraryChangeNotifier. get() resolves the providers on every call and hands their values to
 * newInstance, which holds the one constructor call; nothing is cached.
 */
package com.mirivio.android.frankie.audiobook_player.impl;

import com.mirivio.android.download.status.DownloadStatusPublisher;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LegacyMediaLibraryChangeNotifier_Factory implements Factory<LegacyMediaLibraryChangeNotifier> {
  private final Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

  public LegacyMediaLibraryChangeNotifier_Factory(Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
  }

  @Override
  public LegacyMediaLibraryChangeNotifier get() {
    return newInstance(downloadStatusPublisherProvider.get());
  }

  public static LegacyMediaLibraryChangeNotifier_Factory create(Provider<DownloadStatusPublisher> downloadStatusPublisherProvider) {
    return new LegacyMediaLibraryChangeNotifier_Factory(downloadStatusPublisherProvider);
  }

  public static LegacyMediaLibraryChangeNotifier newInstance(DownloadStatusPublisher downloadStatusPublisher) {
    return new LegacyMediaLibraryChangeNotifier(downloadStatusPublisher);
  }
}
