/*
 * Builds a SimpleDownloadManager from three providers, in the shape of a Dagger factory. Each
 * get() asks every provider for a value and passes them to newInstance, so whether managers share
 * queues depends on what those providers return.
 */
package com.mirivio.android.download.manager;

import com.mirivio.android.download.queue.DownloadQueue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimpleDownloadManager_Factory implements Factory<SimpleDownloadManager> {
  private final Provider<DownloadQueue> mainQueueProvider;

  private final Provider<DownloadQueue> instantQueueProvider;

  private final Provider<DownloadJobFactory> jobFactoryProvider;

  public SimpleDownloadManager_Factory(Provider<DownloadQueue> mainQueueProvider, Provider<DownloadQueue> instantQueueProvider, Provider<DownloadJobFactory> jobFactoryProvider) {
    this.mainQueueProvider = mainQueueProvider;
    this.instantQueueProvider = instantQueueProvider;
    this.jobFactoryProvider = jobFactoryProvider;
  }

  @Override
  public SimpleDownloadManager get() {
    // Argument order matters: both queue providers have the same type, so swapping them would swap
    // the main and instant queues without any compile error.
    return newInstance(mainQueueProvider.get(), instantQueueProvider.get(), jobFactoryProvider.get());
  }

  public static SimpleDownloadManager_Factory create(Provider<DownloadQueue> mainQueueProvider, Provider<DownloadQueue> instantQueueProvider, Provider<DownloadJobFactory> jobFactoryProvider) {
    return new SimpleDownloadManager_Factory(mainQueueProvider, instantQueueProvider, jobFactoryProvider);
  }

  /**
   * The job factory arrives as Object and is cast here, so passing any other type fails with
   * ClassCastException at this point.
   */
  public static SimpleDownloadManager newInstance(DownloadQueue mainQueue, DownloadQueue instantQueue, Object jobFactory) {
    return new SimpleDownloadManager(mainQueue, instantQueue, (DownloadJobFactory) jobFactory);
  }
}
