/*
 * Dagger factory for CoverViewPresenter, which takes no dependencies. create hands back one shared
 * factory instance, while get() builds a new presenter on each call.
 */
package com.mirivio.android.views.coverview;

import dagger.internal.Factory;

public final class CoverViewPresenter_Factory implements Factory<CoverViewPresenter> {
  @Override
  public CoverViewPresenter get() {
    return newInstance();
  }

  public static CoverViewPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoverViewPresenter newInstance() {
    return new CoverViewPresenter();
  }

  /**
   * The nested holder class is initialized on first access, so INSTANCE is created lazily and only
   * once.
   */
  private abstract static class InstanceHolder {
    private static final CoverViewPresenter_Factory INSTANCE = new CoverViewPresenter_Factory();
  }
}
