/*
 * Wraps FlavoredModule.rakutenMenuDelegate as a Dagger Factory. The static helper holds the one
 * call and the null check, so get() and any direct caller of rakutenMenuDelegate behave the same
 * way. A null from the module ends in NullPointerException.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls the module again; the component wraps this factory to keep one instance.
 */
public final class FlavoredModule_RakutenMenuDelegateFactory implements Factory {
  private final FlavoredModule module;

  public FlavoredModule_RakutenMenuDelegateFactory(FlavoredModule module) {
    this.module = module;
  }

  @Override
  public IRakutenMenuDelegate get() {
    return rakutenMenuDelegate(module);
  }

  public static FlavoredModule_RakutenMenuDelegateFactory create(FlavoredModule module) {
    return new FlavoredModule_RakutenMenuDelegateFactory(module);
  }

  public static IRakutenMenuDelegate rakutenMenuDelegate(FlavoredModule instance) {
    return (IRakutenMenuDelegate) Preconditions.checkNotNullFromProvides(instance.rakutenMenuDelegate());
  }
}
