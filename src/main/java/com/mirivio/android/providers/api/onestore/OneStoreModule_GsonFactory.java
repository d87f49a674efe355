/*
 * Supplies the Gson that OneStoreModule.gson() builds. Both get() and the static gson() call the
 * module every time, and a null result is rejected with a NullPointerException.
 */
package com.mirivio.android.providers.api.onestore;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OneStoreModule_GsonFactory implements Factory<Gson> {
  private final OneStoreModule module;

  public OneStoreModule_GsonFactory(OneStoreModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return gson(module);
  }

  public static OneStoreModule_GsonFactory create(OneStoreModule module) {
    return new OneStoreModule_GsonFactory(module);
  }

  public static Gson gson(OneStoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.gson());
  }
}
