/*
 * Turns FlavoredModule.rakutenNavigationDelegate into a Dagger Factory. Nothing is built when the
 * factory is created. On get(), the static helper calls the module, checks the result with
 * checkNotNullFromProvides (which throws NullPointerException on null) and casts it to
 * IRakutenNavigationDelegate.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls the module again; the component wraps this factory to keep one instance.
 */
public final class FlavoredModule_RakutenNavigationDelegateFactory implements Factory {
  private final FlavoredModule module;

  public FlavoredModule_RakutenNavigationDelegateFactory(FlavoredModule module) {
    this.module = module;
  }

  @Override
  public IRakutenNavigationDelegate get() {
    return rakutenNavigationDelegate(module);
  }

  public static FlavoredModule_RakutenNavigationDelegateFactory create(FlavoredModule module) {
    return new FlavoredModule_RakutenNavigationDelegateFactory(module);
  }

  public static IRakutenNavigationDelegate rakutenNavigationDelegate(FlavoredModule instance) {
    return (IRakutenNavigationDelegate) Preconditions.checkNotNullFromProvides(instance.rakutenNavigationDelegate());
  }
}
