/*
 * Dagger factory that supplies the module's providesLocale result as the Locale binding. Both
 * get() and the static providesLocale delegate to the module, and checkNotNullFromProvides throws
 * a NullPointerException if the module returns null.
 */
package com.mirivio.android.shopify.url;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

public final class ShopifyURLModule_ProvidesLocaleFactory implements Factory<Locale> {
  private final ShopifyURLModule module;

  public ShopifyURLModule_ProvidesLocaleFactory(ShopifyURLModule module) {
    this.module = module;
  }

  @Override
  public Locale get() {
    return providesLocale(module);
  }

  public static ShopifyURLModule_ProvidesLocaleFactory create(ShopifyURLModule module) {
    return new ShopifyURLModule_ProvidesLocaleFactory(module);
  }

  /**
   * Static form lets callers obtain the Locale without creating a factory instance.
   */
  public static Locale providesLocale(ShopifyURLModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesLocale());
  }
}
