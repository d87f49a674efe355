/*
 * Factory that returns the module's Main dispatcher on each get(), with a null check in the static
 * method. Dispatchers.Main throws IllegalStateException when no main-dispatcher implementation is
 * on the classpath, and that error surfaces at get().
 */
package com.mirivio.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public final class DispatcherModule_ProvideDispatcherMainFactory implements Factory<CoroutineContext> {
  private final DispatcherModule module;

  public DispatcherModule_ProvideDispatcherMainFactory(DispatcherModule module) {
    this.module = module;
  }

  @Override
  public CoroutineContext get() {
    return provideDispatcherMain(module);
  }

  public static DispatcherModule_ProvideDispatcherMainFactory create(DispatcherModule module) {
    return new DispatcherModule_ProvideDispatcherMainFactory(module);
  }

  public static CoroutineContext provideDispatcherMain(DispatcherModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDispatcherMain());
  }
}
