/*
 * Provides the reward delegate through Dagger's Factory. get() hands the stored module to
 * rakutenRewardDelegate, the single place that calls the module's method and fails with
 * NullPointerException on a null result. Code that holds a module but no factory can call that
 * static method directly.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls the module again; the component wraps this factory to keep one instance.
 */
public final class FlavoredModule_RakutenRewardDelegateFactory implements Factory {
  private final FlavoredModule module;

  public FlavoredModule_RakutenRewardDelegateFactory(FlavoredModule module) {
    this.module = module;
  }

  @Override
  public IRakutenRewardDelegate get() {
    return rakutenRewardDelegate(module);
  }

  public static FlavoredModule_RakutenRewardDelegateFactory create(FlavoredModule module) {
    return new FlavoredModule_RakutenRewardDelegateFactory(module);
  }

  public static IRakutenRewardDelegate rakutenRewardDelegate(FlavoredModule instance) {
    return (IRakutenRewardDelegate) Preconditions.checkNotNullFromProvides(instance.rakutenRewardDelegate());
  }
}
