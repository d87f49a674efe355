/*
 * Lets Dagger obtain the misc delegate. The factory stores only the module given to create. Each
 * get() passes that module to the static rakutenMiscDelegate, which calls it and rejects a null
 * result with NullPointerException before casting.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls the module again; the component wraps this factory to keep one instance.
 */
public final class FlavoredModule_RakutenMiscDelegateFactory implements Factory {
  private final FlavoredModule module;

  public FlavoredModule_RakutenMiscDelegateFactory(FlavoredModule module) {
    this.module = module;
  }

  @Override
  public IRakutenMiscDelegate get() {
    return rakutenMiscDelegate(module);
  }

  public static FlavoredModule_RakutenMiscDelegateFactory create(FlavoredModule module) {
    return new FlavoredModule_RakutenMiscDelegateFactory(module);
  }

  public static IRakutenMiscDelegate rakutenMiscDelegate(FlavoredModule instance) {
    return (IRakutenMiscDelegate) Preconditions.checkNotNullFromProvides(instance.rakutenMiscDelegate());
  }
}
