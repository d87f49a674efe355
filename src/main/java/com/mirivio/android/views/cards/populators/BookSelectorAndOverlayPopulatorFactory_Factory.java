/*
 * Supplies BookSelectorAndOverlayPopulatorFactory objects for Dagger. create always returns the
 * single shared instance of this factory, which InstanceHolder creates on first use, while get and
 * newInstance build a new BookSelectorAndOverlayPopulatorFactory on every call.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class BookSelectorAndOverlayPopulatorFactory_Factory implements Factory<BookSelectorAndOverlayPopulatorFactory> {
  @Override
  public BookSelectorAndOverlayPopulatorFactory get() {
    return newInstance();
  }

  public static BookSelectorAndOverlayPopulatorFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BookSelectorAndOverlayPopulatorFactory newInstance() {
    return new BookSelectorAndOverlayPopulatorFactory();
  }

  private abstract static class InstanceHolder {
    private static final BookSelectorAndOverlayPopulatorFactory_Factory INSTANCE =
        new BookSelectorAndOverlayPopulatorFactory_Factory();
  }
}
