package com.mirivio.android.flavored;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls the module again; the component wraps this factory to keep one instance.
 */
public final class FlavoredModule_MainNavClassFactory implements Factory {
  private final FlavoredModule module;

  public FlavoredModule_MainNavClassFactory(FlavoredModule module) {
    this.module = module;
  }

  @Override
  public Class get() {
    return mainNavClass(module);
  }

  public static FlavoredModule_MainNavClassFactory create(FlavoredModule module) {
    return new FlavoredModule_MainNavClassFactory(module);
  }

  public static Class mainNavClass(FlavoredModule instance) {
    // Throws NullPointerException if the module method returns null, rather than passing null on.
    return (Class) Preconditions.checkNotNullFromProvides(instance.mainNavClass());
  }
}
