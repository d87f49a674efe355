/*
 * Produces the HMAC String by passing an HmacGenerator from its provider to
 * OneStoreModule.hmacString. Each get() fetches a generator and calls the module again, so this
 * factory keeps no string of its own.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.api.utils.HmacGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OneStoreModule_HmacStringFactory implements Factory<String> {
  private final OneStoreModule module;

  private final Provider<HmacGenerator> generatorProvider;

  public OneStoreModule_HmacStringFactory(OneStoreModule module,
      Provider<HmacGenerator> generatorProvider) {
    this.module = module;
    this.generatorProvider = generatorProvider;
  }

  @Override
  public String get() {
    // The generator is requested before the module method runs, so any failure while building the
    // generator surfaces here first.
    return hmacString(module, generatorProvider.get());
  }

  public static OneStoreModule_HmacStringFactory create(OneStoreModule module,
      Provider<HmacGenerator> generatorProvider) {
    return new OneStoreModule_HmacStringFactory(module, generatorProvider);
  }

  public static String hmacString(OneStoreModule instance, HmacGenerator generator) {
    // If the module returns null, a NullPointerException is thrown instead of a null String being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.hmacString(generator));
  }
}
