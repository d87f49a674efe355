/*
 * Exposes FlavoredModule.rakutenSessionDelegate to Dagger. The factory keeps just the module, and
 * get() defers to the static rakutenSessionDelegate. That method calls the module and turns a null
 * return into a NullPointerException, so callers of get() never see null.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls the module again; the component wraps this factory to keep one instance.
 */
public final class FlavoredModule_RakutenSessionDelegateFactory implements Factory {
  private final FlavoredModule module;

  public FlavoredModule_RakutenSessionDelegateFactory(FlavoredModule module) {
    this.module = module;
  }

  @Override
  public IRakutenSessionDelegate get() {
    return rakutenSessionDelegate(module);
  }

  public static FlavoredModule_RakutenSessionDelegateFactory create(FlavoredModule module) {
    return new FlavoredModule_RakutenSessionDelegateFactory(module);
  }

  public static IRakutenSessionDelegate rakutenSessionDelegate(FlavoredModule instance) {
    return (IRakutenSessionDelegate) Preconditions.checkNotNullFromProvides(instance.rakutenSessionDelegate());
  }
}
