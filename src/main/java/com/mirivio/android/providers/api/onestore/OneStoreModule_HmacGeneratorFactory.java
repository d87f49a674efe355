/*
 * Exposes OneStoreModule.hmacGenerator as a Dagger Factory that takes no other dependencies. Each
 * get() calls the module method again and stores no generator of its own.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.api.utils.HmacGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OneStoreModule_HmacGeneratorFactory implements Factory<HmacGenerator> {
  private final OneStoreModule module;

  public OneStoreModule_HmacGeneratorFactory(OneStoreModule module) {
    this.module = module;
  }

  @Override
  public HmacGenerator get() {
    return hmacGenerator(module);
  }

  public static OneStoreModule_HmacGeneratorFactory create(OneStoreModule module) {
    return new OneStoreModule_HmacGeneratorFactory(module);
  }

  public static HmacGenerator hmacGenerator(OneStoreModule instance) {
    // A null result from the module becomes a NullPointerException here instead of reaching a
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.hmacGenerator());
  }
}
