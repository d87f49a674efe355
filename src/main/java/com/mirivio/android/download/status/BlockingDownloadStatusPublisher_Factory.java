/*
 * Dagger factory that builds a new BlockingDownloadStatusPublisher on each get(), wrapping a
 * publisher obtained from the provider at that moment.
 */
package com.mirivio.android.download.status;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockingDownloadStatusPublisher_Factory implements Factory<BlockingDownloadStatusPublisher> {
  private final Provider<DownloadStatusPublisher> publisherProvider;

  public BlockingDownloadStatusPublisher_Factory(
      Provider<DownloadStatusPublisher> publisherProvider) {
    this.publisherProvider = publisherProvider;
  }

  @Override
  public BlockingDownloadStatusPublisher get() {
    // The provider is asked for the publisher on every get(); whether the same publisher comes
    // back each time is up to that provider.
    return newInstance(publisherProvider.get());
  }

  public static BlockingDownloadStatusPublisher_Factory create(
      Provider<DownloadStatusPublisher> publisherProvider) {
    return new BlockingDownloadStatusPublisher_Factory(publisherProvider);
  }

  public static BlockingDownloadStatusPublisher newInstance(DownloadStatusPublisher publisher) {
    return new BlockingDownloadStatusPublisher(publisher);
  }
}
