/*
 * Provides ShareOptionBuilder, which takes no dependencies: create always returns the one lazily
 * created factory in InstanceHolder, and get builds a new builder each time.
 */
package com.mirivio.android.views.cards.popupmenu;

import dagger.internal.Factory;

public final class ShareOptionBuilder_Factory implements Factory<ShareOptionBuilder> {
  @Override
  public ShareOptionBuilder get() {
    return newInstance();
  }

  public static ShareOptionBuilder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShareOptionBuilder newInstance() {
    return new ShareOptionBuilder();
  }

  private static final class InstanceHolder {
    private static final ShareOptionBuilder_Factory INSTANCE = new ShareOptionBuilder_Factory();
  }
}
