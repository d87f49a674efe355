/*
 * Dagger factory for CrossSellFeature that keeps one provider for each of the eight constructor
 * arguments. get asks each provider in turn and hands the results to newInstance, which calls the
 * constructor, while create only builds the factory around the providers.
 */
package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.util.ConnectionUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossSellFeature_Factory implements Factory<CrossSellFeature> {
  /**
   * Field order matches the constructor's parameter order, as get and newInstance pass the values
   * by position.
   */
  private final Provider<CrossSellView> viewProvider;
  private final Provider<CrossSellProvider> providerProvider;
  private final Provider<CrossSellImageLoader> imageLoaderProvider;
  private final Provider<Navigation> navigationProvider;
  /**
   * The activity comes from a provider like the rest, so a feature built by get belongs to
   * whichever activity that provider returns.
   */
  private final Provider<ItemDetailsActivity> activityProvider;
  private final Provider<CrossSellAnalytics> analyticsProvider;
  private final Provider<ConnectionUtil> connectionUtilProvider;
  private final Provider<CrossSellErrorHandler> errorHandlerProvider;

  public CrossSellFeature_Factory(Provider<CrossSellView> viewProvider, Provider<CrossSellProvider> providerProvider, Provider<CrossSellImageLoader> imageLoaderProvider, Provider<Navigation> navigationProvider, Provider<ItemDetailsActivity> activityProvider, Provider<CrossSellAnalytics> analyticsProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<CrossSellErrorHandler> errorHandlerProvider) {
    this.viewProvider = viewProvider;
    this.providerProvider = providerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.navigationProvider = navigationProvider;
    this.activityProvider = activityProvider;
    this.analyticsProvider = analyticsProvider;
    this.connectionUtilProvider = connectionUtilProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CrossSellFeature get() {
    // Each call makes a new feature; nothing is cached here, so two calls give two features with
    // their own subscriptions and product state.
    return newInstance(viewProvider.get(), providerProvider.get(), imageLoaderProvider.get(), navigationProvider.get(), activityProvider.get(), analyticsProvider.get(), connectionUtilProvider.get(), errorHandlerProvider.get());
  }

  /**
   * No provider is invoked until get runs.
   */
  public static CrossSellFeature_Factory create(Provider<CrossSellView> viewProvider, Provider<CrossSellProvider> providerProvider, Provider<CrossSellImageLoader> imageLoaderProvider, Provider<Navigation> navigationProvider, Provider<ItemDetailsActivity> activityProvider, Provider<CrossSellAnalytics> analyticsProvider, Provider<ConnectionUtil> connectionUtilProvider, Provider<CrossSellErrorHandler> errorHandlerProvider) {
    return new CrossSellFeature_Factory(viewProvider, providerProvider, imageLoaderProvider, navigationProvider, activityProvider, analyticsProvider, connectionUtilProvider, errorHandlerProvider);
  }

  /**
   * Lets a caller that already has all eight objects build a feature without providers.
   */
  public static CrossSellFeature newInstance(CrossSellView view, CrossSellProvider provider, CrossSellImageLoader imageLoader, Navigation navigation, ItemDetailsActivity activity, CrossSellAnalytics analytics, ConnectionUtil connectionUtil, CrossSellErrorHandler errorHandler) {
    return new CrossSellFeature(view, provider, imageLoader, navigation, activity, analytics, connectionUtil, errorHandler);
  }
}
