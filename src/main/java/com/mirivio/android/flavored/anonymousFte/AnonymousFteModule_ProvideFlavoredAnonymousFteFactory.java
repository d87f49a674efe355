/*
 * Wraps an AnonymousFteModule in a Dagger Factory. Its get method calls a static helper, which
 * asks the module for a FlavoredAnonymousFte and null-checks the result, so each get produces a
 * fresh AnonymousFte.
 */
package com.mirivio.android.flavored.anonymousFte;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnonymousFteModule_ProvideFlavoredAnonymousFteFactory implements Factory {
  private final AnonymousFteModule module;

  public AnonymousFteModule_ProvideFlavoredAnonymousFteFactory(AnonymousFteModule module) {
    this.module = module;
  }

  @Override
  public FlavoredAnonymousFte get() {
    return provideFlavoredAnonymousFte(module);
  }

  /**
   * Each call builds a new factory bound to the given module; the module itself is not
   * null-checked here, so a null module only fails later, in get.
   */
  public static AnonymousFteModule_ProvideFlavoredAnonymousFteFactory create(
      AnonymousFteModule module) {
    return new AnonymousFteModule_ProvideFlavoredAnonymousFteFactory(module);
  }

  public static FlavoredAnonymousFte provideFlavoredAnonymousFte(AnonymousFteModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never hands out null.
    return (FlavoredAnonymousFte) Preconditions.checkNotNullFromProvides(
        instance.provideFlavoredAnonymousFte());
  }
}
