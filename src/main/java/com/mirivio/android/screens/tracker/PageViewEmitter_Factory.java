/*
 * Builds PageViewEmitter instances for Dagger from a PageViewTracker provider, resolving it on
 * each get() and constructing a new emitter every time. Page views reach the reporter only if the
 * tracker returned here is the one it listens to.
 */
package com.mirivio.android.screens.tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageViewEmitter_Factory implements Factory<PageViewEmitter> {
  private final Provider<PageViewTracker> trackerProvider;

  public PageViewEmitter_Factory(Provider<PageViewTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public PageViewEmitter get() {
    return newInstance(trackerProvider.get());
  }

  public static PageViewEmitter_Factory create(Provider<PageViewTracker> trackerProvider) {
    return new PageViewEmitter_Factory(trackerProvider);
  }

  public static PageViewEmitter newInstance(PageViewTracker tracker) {
    return new PageViewEmitter(tracker);
  }
}
