/*
 * Dagger-style factory for the main queue; every get() delegates to the module and throws if it
 * returns null.
 */
package com.mirivio.android.download.queue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadQueueModule_MainQueueFactory implements Factory<DownloadQueue> {
  private final DownloadQueueModule module;

  public DownloadQueueModule_MainQueueFactory(DownloadQueueModule module) {
    this.module = module;
  }

  @Override
  public DownloadQueue get() {
    // Each call creates and starts a new DownloadQueue.
    return mainQueue(module);
  }

  public static DownloadQueueModule_MainQueueFactory create(DownloadQueueModule module) {
    return new DownloadQueueModule_MainQueueFactory(module);
  }

  public static DownloadQueue mainQueue(DownloadQueueModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.mainQueue());
  }
}
