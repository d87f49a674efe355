/*
 * Produces a Navigator for Dagger from the module and a Provider of the main nav class. Each get()
 * takes the class from the provider, casts it from the raw Provider's Object and passes it to the
 * static navigator. That method calls the module and throws NullPointerException on a null result.
 * The class provider is not asked until get() runs.
 */
package com.mirivio.android.flavored;

import com.mirivio.android.screens.nav.Navigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the provider again and calls the module again; nothing is kept here.
 */
public final class FlavoredModule_NavigatorFactory implements Factory {
  private final FlavoredModule module;

  private final Provider mainNavClassProvider;

  public FlavoredModule_NavigatorFactory(FlavoredModule module, Provider mainNavClassProvider) {
    this.module = module;
    this.mainNavClassProvider = mainNavClassProvider;
  }

  @Override
  public Navigator get() {
    return navigator(module, (Class) mainNavClassProvider.get());
  }

  public static FlavoredModule_NavigatorFactory create(FlavoredModule module, Provider mainNavClassProvider) {
    return new FlavoredModule_NavigatorFactory(module, mainNavClassProvider);
  }

  public static Navigator navigator(FlavoredModule instance, Class mainNavClass) {
    return (Navigator) Preconditions.checkNotNullFromProvides(instance.navigator(mainNavClass));
  }
}
