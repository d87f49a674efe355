/*
 * Supplies the Rakuten authenticator delegate to Dagger. get() forwards to the static
 * rakutenAuthenticatorDelegate, which calls the module's method and throws NullPointerException if
 * it returns null. The constructor and create only keep the module, so no delegate exists until
 * get() runs.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls the module again; the component wraps this factory to keep one instance.
 */
public final class FlavoredModule_RakutenAuthenticatorDelegateFactory implements Factory {
  private final FlavoredModule module;

  public FlavoredModule_RakutenAuthenticatorDelegateFactory(FlavoredModule module) {
    this.module = module;
  }

  @Override
  public IRakutenAuthenticatorDelegate get() {
    return rakutenAuthenticatorDelegate(module);
  }

  public static FlavoredModule_RakutenAuthenticatorDelegateFactory create(FlavoredModule module) {
    return new FlavoredModule_RakutenAuthenticatorDelegateFactory(module);
  }

  public static IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate(FlavoredModule instance) {
    return (IRakutenAuthenticatorDelegate) Preconditions.checkNotNullFromProvides(instance.rakutenAuthenticatorDelegate());
  }
}
