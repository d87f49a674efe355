/*
 * Dagger-style factory for the hidden queue; every get() delegates to the module and throws if it
 * returns null.
 */
package com.mirivio.android.download.queue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadQueueModule_HiddenQueueFactory implements Factory<DownloadQueue> {
  private final DownloadQueueModule module;

  public DownloadQueueModule_HiddenQueueFactory(DownloadQueueModule module) {
    this.module = module;
  }

  @Override
  public DownloadQueue get() {
    // Each call creates and starts a new DownloadQueue.
    return hiddenQueue(module);
  }

  public static DownloadQueueModule_HiddenQueueFactory create(DownloadQueueModule module) {
    return new DownloadQueueModule_HiddenQueueFactory(module);
  }

  public static DownloadQueue hiddenQueue(DownloadQueueModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.hiddenQueue());
  }
}
