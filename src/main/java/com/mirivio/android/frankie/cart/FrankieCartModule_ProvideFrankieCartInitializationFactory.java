/*
 * Builds a CartInitialization by resolving seven dependencies from their Providers and handing
 * them to FrankieCartModule.provideFrankieCartInitialization. The constructor only stores the
 * module and the Providers, and nothing is resolved until get(). get() asks every Provider for a
 * value on each call and keeps no instance of its own, so whether the result is shared depends on
 * how the Providers and the caller are scoped. The static create and
 * provideFrankieCartInitialization methods let callers build the factory, or invoke the module
 * directly with values they have already resolved.
 */
package com.mirivio.android.frankie.cart;

import com.mirivio.android.frankie.cart.impl.CartActionListenerImpl;
import com.mirivio.android.frankie.cart.impl.CartDisplayableGeoProvider;
import com.mirivio.android.frankie.cart.impl.CartImageUrlTemplateProvider;
import com.mirivio.android.frankie.cart.impl.CartIsWebCheckoutEnabledProvider;
import com.mirivio.android.frankie.cart.impl.CartStorefrontProvider;
import com.mirivio.android.frankie.log.FrankieKoboLog;
import com.mirivio.cart.usage.CartInitialization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class FrankieCartModule_ProvideFrankieCartInitializationFactory implements Factory<CartInitialization> {
  private final FrankieCartModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CartActionListenerImpl> cartActionListenerProvider;

  private final Provider<FrankieKoboLog> frankieKoboLogProvider;

  private final Provider<CartImageUrlTemplateProvider> cartImageUrlTemplateProvider;

  private final Provider<CartDisplayableGeoProvider> displayableGeoProvider;

  private final Provider<CartStorefrontProvider> storefrontProvider;

  private final Provider<CartIsWebCheckoutEnabledProvider> isWebCheckoutEnabledProvider;

  /**
   * Stores the Providers without calling them, so building this factory creates no dependencies
   * and has no side effects. Costly or cyclic bindings are touched only when get() runs.
   */
  public FrankieCartModule_ProvideFrankieCartInitializationFactory(
      FrankieCartModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<CartActionListenerImpl> cartActionListenerProvider,
      Provider<FrankieKoboLog> frankieKoboLogProvider,
      Provider<CartImageUrlTemplateProvider> cartImageUrlTemplateProvider,
      Provider<CartDisplayableGeoProvider> displayableGeoProvider,
      Provider<CartStorefrontProvider> storefrontProvider,
      Provider<CartIsWebCheckoutEnabledProvider> isWebCheckoutEnabledProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.cartActionListenerProvider = cartActionListenerProvider;
    this.frankieKoboLogProvider = frankieKoboLogProvider;
    this.cartImageUrlTemplateProvider = cartImageUrlTemplateProvider;
    this.displayableGeoProvider = displayableGeoProvider;
    this.storefrontProvider = storefrontProvider;
    this.isWebCheckoutEnabledProvider = isWebCheckoutEnabledProvider;
  }

  @Override
  public CartInitialization get() {
    // Java evaluates arguments left to right, so the Providers are resolved in field order,
    // Retrofit first. If any of them throws, the later ones are never asked and the module is not
    // called.
    return provideFrankieCartInitialization(module, retrofitProvider.get(), cartActionListenerProvider.get(), frankieKoboLogProvider.get(), cartImageUrlTemplateProvider.get(), displayableGeoProvider.get(), storefrontProvider.get(), isWebCheckoutEnabledProvider.get());
  }

  public static FrankieCartModule_ProvideFrankieCartInitializationFactory create(
      FrankieCartModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<CartActionListenerImpl> cartActionListenerProvider,
      Provider<FrankieKoboLog> frankieKoboLogProvider,
      Provider<CartImageUrlTemplateProvider> cartImageUrlTemplateProvider,
      Provider<CartDisplayableGeoProvider> displayableGeoProvider,
      Provider<CartStorefrontProvider> storefrontProvider,
      Provider<CartIsWebCheckoutEnabledProvider> isWebCheckoutEnabledProvider) {
    return new FrankieCartModule_ProvideFrankieCartInitializationFactory(module, retrofitProvider, cartActionListenerProvider, frankieKoboLogProvider, cartImageUrlTemplateProvider, displayableGeoProvider, storefrontProvider, isWebCheckoutEnabledProvider);
  }

  /**
   * Values are forwarded by position, so the parameter order must match the module method exactly.
   * The module is asked once, and a null return raises a NullPointerException instead of reaching
   * the injected field.
   */
  public static CartInitialization provideFrankieCartInitialization(
      FrankieCartModule instance, Retrofit retrofit, CartActionListenerImpl cartActionListener,
      FrankieKoboLog frankieKoboLog, CartImageUrlTemplateProvider cartImageUrlTemplate,
      CartDisplayableGeoProvider displayableGeoProvider, CartStorefrontProvider storefrontProvider,
      CartIsWebCheckoutEnabledProvider isWebCheckoutEnabledProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFrankieCartInitialization(retrofit, cartActionListener, frankieKoboLog, cartImageUrlTemplate, displayableGeoProvider, storefrontProvider, isWebCheckoutEnabledProvider));
  }
}
