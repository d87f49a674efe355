/*
 * Supplies EngageContinuationCluster to Dagger by delegating to
 * EngageModule.provideEngageContinuation. Construction only stores the module and six providers,
 * and nothing is resolved until get(). get() pulls one value from each provider and passes them,
 * in the module method's parameter order, to the static provideEngageContinuation, which rejects a
 * null result.
 */
package com.mirivio.android.engage;

import com.mirivio.android.engage.continuation.EngageContinuationCluster;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.images.ImageConfigFactory;
import kotlin.coroutines.CoroutineContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EngageModule_ProvideEngageContinuationFactory implements Factory<EngageContinuationCluster> {
  /**
   * The module instance whose provideEngageContinuation builds the cluster; this factory adds no
   * logic of its own.
   */
  private final EngageModule module;

  private final Provider<ImageConfigFactory> imageConfigProvider;
  private final Provider<SaxLiveContentProvider> saxLiveContentProviderProvider;
  private final Provider<UserProvider> userProviderProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<PriceProvider> priceProviderProvider;
  /**
   * Supplies the IO coroutine context that is handed to the cluster as its last argument.
   */
  private final Provider<CoroutineContext> dispatcherIOProvider;

  public EngageModule_ProvideEngageContinuationFactory(EngageModule module, Provider<ImageConfigFactory> imageConfigProvider, Provider<SaxLiveContentProvider> saxLiveContentProviderProvider, Provider<UserProvider> userProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<PriceProvider> priceProviderProvider, Provider<CoroutineContext> dispatcherIOProvider) {
    this.module = module;
    this.imageConfigProvider = imageConfigProvider;
    this.saxLiveContentProviderProvider = saxLiveContentProviderProvider;
    this.userProviderProvider = userProviderProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.priceProviderProvider = priceProviderProvider;
    this.dispatcherIOProvider = dispatcherIOProvider;
  }

  /**
   * Each call asks every provider again, so whether the dependencies or the cluster are shared
   * depends on their bindings, not on this factory.
   */
  @Override
  public EngageContinuationCluster get() {
    return provideEngageContinuation(module, imageConfigProvider.get(), saxLiveContentProviderProvider.get(), userProviderProvider.get(), deviceFactoryProvider.get(), priceProviderProvider.get(), dispatcherIOProvider.get());
  }

  /**
   * Returns a new factory on each call; the factory holds the providers, not their values.
   */
  public static EngageModule_ProvideEngageContinuationFactory create(EngageModule module, Provider<ImageConfigFactory> imageConfigProvider, Provider<SaxLiveContentProvider> saxLiveContentProviderProvider, Provider<UserProvider> userProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<PriceProvider> priceProviderProvider, Provider<CoroutineContext> dispatcherIOProvider) {
    return new EngageModule_ProvideEngageContinuationFactory(module, imageConfigProvider, saxLiveContentProviderProvider, userProviderProvider, deviceFactoryProvider, priceProviderProvider, dispatcherIOProvider);
  }

  public static EngageContinuationCluster provideEngageContinuation(EngageModule instance, ImageConfigFactory imageConfig, SaxLiveContentProvider saxLiveContentProvider, UserProvider userProvider, DeviceFactory deviceFactory, PriceProvider priceProvider, CoroutineContext dispatcherIO) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // cluster fails here rather than when it is injected.
    return Preconditions.checkNotNullFromProvides(instance.provideEngageContinuation(imageConfig, saxLiveContentProvider, userProvider, deviceFactory, priceProvider, dispatcherIO));
  }
}
