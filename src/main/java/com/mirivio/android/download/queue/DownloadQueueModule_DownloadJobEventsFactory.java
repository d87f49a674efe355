/*
 * Supplies the merged download event processor in the shape of a Dagger factory, passing the
 * module the main and instant queues from its providers. checkNotNullFromProvides throws if the
 * module returns null.
 */
package com.mirivio.android.download.queue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.processors.FlowableProcessor;

import javax.inject.Provider;

public final class DownloadQueueModule_DownloadJobEventsFactory implements Factory<FlowableProcessor> {
  private final DownloadQueueModule module;

  private final Provider<DownloadQueue> mainQueueProvider;

  private final Provider<DownloadQueue> instantQueueProvider;

  public DownloadQueueModule_DownloadJobEventsFactory(DownloadQueueModule module, Provider<DownloadQueue> mainQueueProvider, Provider<DownloadQueue> instantQueueProvider) {
    this.module = module;
    this.mainQueueProvider = mainQueueProvider;
    this.instantQueueProvider = instantQueueProvider;
  }

  @Override
  public FlowableProcessor get() {
    // Each call runs downloadJobEvents again, so it creates a new event bus with its own
    // subscriptions to the queues it is given.
    return downloadJobEvents(module, mainQueueProvider.get(), instantQueueProvider.get());
  }

  public static DownloadQueueModule_DownloadJobEventsFactory create(DownloadQueueModule module, Provider<DownloadQueue> mainQueueProvider, Provider<DownloadQueue> instantQueueProvider) {
    return new DownloadQueueModule_DownloadJobEventsFactory(module, mainQueueProvider, instantQueueProvider);
  }

  /**
   * The hiddenQueue parameter receives the value from instantQueueProvider.
   */
  public static FlowableProcessor downloadJobEvents(DownloadQueueModule instance, DownloadQueue mainQueue, DownloadQueue hiddenQueue) {
    return Preconditions.checkNotNullFromProvides(instance.downloadJobEvents(mainQueue, hiddenQueue));
  }
}
