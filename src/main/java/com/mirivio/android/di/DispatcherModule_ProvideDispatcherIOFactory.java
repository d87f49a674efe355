/*
 * Factory that returns the module's IO dispatcher on each get(), going through a static method
 * that throws if the module returns null. Dispatchers.IO is a single shared object, so repeated
 * calls return the same dispatcher.
 */
package com.mirivio.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public final class DispatcherModule_ProvideDispatcherIOFactory implements Factory<CoroutineContext> {
  private final DispatcherModule module;

  public DispatcherModule_ProvideDispatcherIOFactory(DispatcherModule module) {
    this.module = module;
  }

  @Override
  public CoroutineContext get() {
    return provideDispatcherIO(module);
  }

  public static DispatcherModule_ProvideDispatcherIOFactory create(DispatcherModule module) {
    return new DispatcherModule_ProvideDispatcherIOFactory(module);
  }

  public static CoroutineContext provideDispatcherIO(DispatcherModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDispatcherIO());
  }
}
