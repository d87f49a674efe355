/*
 * Adapts FrankieCartModule's provideCartController method to Dagger's Factory interface. get()
 * delegates to the static helper, which calls the module and rejects a null result with a
 * NullPointerException, so a module that returns null fails at injection time rather than later.
 */
package com.mirivio.android.frankie.cart;

import com.mirivio.cart.controller.CartController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides CartController instance.
 */
public final class FrankieCartModule_ProvideCartControllerFactory implements Factory<CartController> {
  private final FrankieCartModule module;

  public FrankieCartModule_ProvideCartControllerFactory(FrankieCartModule module) {
    this.module = module;
  }

  @Override
  public CartController get() {
    return provideCartController(module);
  }

  public static FrankieCartModule_ProvideCartControllerFactory create(FrankieCartModule module) {
    return new FrankieCartModule_ProvideCartControllerFactory(module);
  }

  public static CartController provideCartController(FrankieCartModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCartController());
  }
}
