/*
 * Dagger factory that hands out an EntitlementsDbProvider by calling the module's
 * entitlementsProvider method on each get, and fails fast if that method returns null.
 */
package com.mirivio.android.providers.entitlements;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EntitlementsProviderModule_EntitlementsProviderFactory implements Factory<EntitlementsDbProvider> {
  private final EntitlementsProviderModule module;

  public EntitlementsProviderModule_EntitlementsProviderFactory(EntitlementsProviderModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public EntitlementsDbProvider get() {  
    // Each call reaches the module again, which builds a new provider, so sharing one instance is
    // left to whatever holds this factory.
    return Preconditions.checkNotNull(
        module.entitlementsProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EntitlementsDbProvider> create(EntitlementsProviderModule module) {  
    return new EntitlementsProviderModule_EntitlementsProviderFactory(module);
  }
}
