/*
 * Supplies EngageRecommendationCluster to Dagger through
 * EngageModule.provideEngageRecommendations. The constructor only keeps the module and seven
 * providers. get() asks each provider for a value and forwards the values, with the module, to the
 * static provideEngageRecommendations, whose null check is the only step that can reject a result.
 */
package com.mirivio.android.engage;

import com.mirivio.android.engage.recommendations.EngageRecommendationCluster;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.util.images.ImageConfigFactory;
import kotlin.coroutines.CoroutineContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EngageModule_ProvideEngageRecommendationsFactory implements Factory<EngageRecommendationCluster> {
  /**
   * Owns the provides method; this factory only gathers its arguments.
   */
  private final EngageModule module;

  private final Provider<ImageConfigFactory> imageConfigProvider;
  private final Provider<UserProvider> userProviderProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<PriceProvider> priceProviderProvider;
  private final Provider<CoroutineContext> dispatcherIOProvider;
  /**
   * Categories are a dependency of recommendations only; the continuation cluster's factory takes
   * no CategoriesProvider.
   */
  private final Provider<CategoriesProvider> categoriesProviderProvider;
  /**
   * The live content provider comes last here, after the dispatcher, whereas the continuation
   * factory takes it second, so the two factories' argument orders are not interchangeable.
   */
  private final Provider<SaxLiveContentProvider> saxLiveContentProviderProvider;

  /**
   * Stores the providers without calling them, so building the factory never builds a dependency;
   * create passes its arguments in this same order.
   */
  public EngageModule_ProvideEngageRecommendationsFactory(EngageModule module, Provider<ImageConfigFactory> imageConfigProvider, Provider<UserProvider> userProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<PriceProvider> priceProviderProvider, Provider<CoroutineContext> dispatcherIOProvider, Provider<CategoriesProvider> categoriesProviderProvider, Provider<SaxLiveContentProvider> saxLiveContentProviderProvider) {
    this.module = module;
    this.imageConfigProvider = imageConfigProvider;
    this.userProviderProvider = userProviderProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.priceProviderProvider = priceProviderProvider;
    this.dispatcherIOProvider = dispatcherIOProvider;
    this.categoriesProviderProvider = categoriesProviderProvider;
    this.saxLiveContentProviderProvider = saxLiveContentProviderProvider;
  }

  @Override
  public EngageRecommendationCluster get() {
    // Arguments follow the module method's order: image config, user, device, price, IO
    // dispatcher, categories, then the live content provider.
    return provideEngageRecommendations(module, imageConfigProvider.get(), userProviderProvider.get(), deviceFactoryProvider.get(), priceProviderProvider.get(), dispatcherIOProvider.get(), categoriesProviderProvider.get(), saxLiveContentProviderProvider.get());
  }

  public static EngageModule_ProvideEngageRecommendationsFactory create(EngageModule module, Provider<ImageConfigFactory> imageConfigProvider, Provider<UserProvider> userProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<PriceProvider> priceProviderProvider, Provider<CoroutineContext> dispatcherIOProvider, Provider<CategoriesProvider> categoriesProviderProvider, Provider<SaxLiveContentProvider> saxLiveContentProviderProvider) {
    // Builds a new factory per call, holding providers rather than resolved values.
    return new EngageModule_ProvideEngageRecommendationsFactory(module, imageConfigProvider, userProviderProvider, deviceFactoryProvider, priceProviderProvider, dispatcherIOProvider, categoriesProviderProvider, saxLiveContentProviderProvider);
  }

  public static EngageRecommendationCluster provideEngageRecommendations(EngageModule instance, ImageConfigFactory imageConfig, UserProvider userProvider, DeviceFactory deviceFactory, PriceProvider priceProvider, CoroutineContext dispatcherIO, CategoriesProvider categoriesProvider, SaxLiveContentProvider saxLiveContentProvider) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException,
    // so injection never receives a null cluster.
    return Preconditions.checkNotNullFromProvides(instance.provideEngageRecommendations(imageConfig, userProvider, deviceFactory, priceProvider, dispatcherIO, categoriesProvider, saxLiveContentProvider));
  }
}
