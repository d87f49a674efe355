/*
 * create() always returns one shared factory, held lazily in InstanceHolder. get() and newInstance
 * still build a new PageViewTracker on every call, so any sharing of one tracker must come from
 * outside this factory.
 */
package com.mirivio.android.screens.tracker;

import dagger.internal.Factory;

public final class PageViewTracker_Factory implements Factory<PageViewTracker> {
  @Override
  public PageViewTracker get() {
    return newInstance();
  }

  public static PageViewTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PageViewTracker newInstance() {
    return new PageViewTracker();
  }

  private static final class InstanceHolder {
    private static final PageViewTracker_Factory INSTANCE = new PageViewTracker_Factory();
  }
}
