/*
 * Builds BaseCardViewOptionsFactory instances for Dagger. The thirteen providers given to the
 * constructor or to create are stored, and each get call passes them through newInstance into a
 * new BaseCardViewOptionsFactory. The providers themselves are handed on, not values obtained from
 * them, so nothing is resolved here. Every get returns a fresh options factory that shares the
 * same provider objects. One argument order runs through the constructor, create, get and
 * newInstance, and it must match the parameter order of BaseCardViewOptionsFactory's constructor.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseCardViewOptionsFactory_Factory implements Factory<BaseCardViewOptionsFactory> {
  /**
   * Like every field here, this uses the raw Provider type, so the compiler checks no element
   * type. Swapping two of these arguments anywhere in the chain still compiles. Only the position
   * of each argument ties a provider to the parameter that receives it.
   */
  private final Provider analyticsProvider;

  private final Provider libraryAnalyticsEventFactoryProvider;

  private final Provider pageViewTrackerProvider;

  private final Provider buyOptionBuilderProvider;

  private final Provider redeemOptionBuilderFactoryProvider;

  private final Provider itemDetailsOptionBuilderFactoryProvider;

  private final Provider
      addToCollectionOptionBuilderFactoryProvider;

  private final Provider rateReviewOptionBuilderProvider;

  private final Provider shareOptionBuilderProvider;

  private final Provider
      markAsFinishedOptionBuilderFactoryProvider;

  private final Provider markUnreadOptionBuilderFactorProvider;

  private final Provider deviceFactoryProvider;

  private final Provider removeOptionBuilderProvider;

  /**
   * Stores each provider unchanged and makes no null check, so a null provider is simply passed
   * along to the options factory on every get.
   */
  public BaseCardViewOptionsFactory_Factory(
      Provider analyticsProvider,
      Provider libraryAnalyticsEventFactoryProvider,
      Provider pageViewTrackerProvider,
      Provider buyOptionBuilderProvider,
      Provider redeemOptionBuilderFactoryProvider,
      Provider itemDetailsOptionBuilderFactoryProvider,
      Provider addToCollectionOptionBuilderFactoryProvider,
      Provider rateReviewOptionBuilderProvider,
      Provider shareOptionBuilderProvider,
      Provider markAsFinishedOptionBuilderFactoryProvider,
      Provider markUnreadOptionBuilderFactorProvider,
      Provider deviceFactoryProvider,
      Provider removeOptionBuilderProvider) {
    this.analyticsProvider = analyticsProvider;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    this.pageViewTrackerProvider = pageViewTrackerProvider;
    this.buyOptionBuilderProvider = buyOptionBuilderProvider;
    this.redeemOptionBuilderFactoryProvider = redeemOptionBuilderFactoryProvider;
    this.itemDetailsOptionBuilderFactoryProvider = itemDetailsOptionBuilderFactoryProvider;
    this.addToCollectionOptionBuilderFactoryProvider = addToCollectionOptionBuilderFactoryProvider;
    this.rateReviewOptionBuilderProvider = rateReviewOptionBuilderProvider;
    this.shareOptionBuilderProvider = shareOptionBuilderProvider;
    this.markAsFinishedOptionBuilderFactoryProvider = markAsFinishedOptionBuilderFactoryProvider;
    this.markUnreadOptionBuilderFactorProvider = markUnreadOptionBuilderFactorProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.removeOptionBuilderProvider = removeOptionBuilderProvider;
  }

  /**
   * Called each time the options factory is needed. Every call constructs a new
   * BaseCardViewOptionsFactory, because this class keeps no instance between calls.
   */
  @Override
  public BaseCardViewOptionsFactory get() {
    return newInstance(
        analyticsProvider,
        libraryAnalyticsEventFactoryProvider,
        pageViewTrackerProvider,
        buyOptionBuilderProvider,
        redeemOptionBuilderFactoryProvider,
        itemDetailsOptionBuilderFactoryProvider,
        addToCollectionOptionBuilderFactoryProvider,
        rateReviewOptionBuilderProvider,
        shareOptionBuilderProvider,
        markAsFinishedOptionBuilderFactoryProvider,
        markUnreadOptionBuilderFactorProvider,
        deviceFactoryProvider,
        removeOptionBuilderProvider);
  }

  /**
   * Static entry point equivalent to the constructor. It returns a new factory object on each
   * call, unlike factories with no dependencies, which can hand out one shared instance.
   */
  public static BaseCardViewOptionsFactory_Factory create(
      Provider analyticsProvider,
      Provider libraryAnalyticsEventFactoryProvider,
      Provider pageViewTrackerProvider,
      Provider buyOptionBuilderProvider,
      Provider redeemOptionBuilderFactoryProvider,
      Provider itemDetailsOptionBuilderFactoryProvider,
      Provider addToCollectionOptionBuilderFactoryProvider,
      Provider rateReviewOptionBuilderProvider,
      Provider shareOptionBuilderProvider,
      Provider markAsFinishedOptionBuilderFactoryProvider,
      Provider markUnreadOptionBuilderFactorProvider,
      Provider deviceFactoryProvider,
      Provider removeOptionBuilderProvider) {
    return new BaseCardViewOptionsFactory_Factory(
        analyticsProvider,
        libraryAnalyticsEventFactoryProvider,
        pageViewTrackerProvider,
        buyOptionBuilderProvider,
        redeemOptionBuilderFactoryProvider,
        itemDetailsOptionBuilderFactoryProvider,
        addToCollectionOptionBuilderFactoryProvider,
        rateReviewOptionBuilderProvider,
        shareOptionBuilderProvider,
        markAsFinishedOptionBuilderFactoryProvider,
        markUnreadOptionBuilderFactorProvider,
        deviceFactoryProvider,
        removeOptionBuilderProvider);
  }

  /**
   * Builds the options factory straight from the providers without needing a factory object, and
   * get routes through it so both share one construction path. Each provider keeps its position;
   * for example, the eleventh, markUnreadOptionBuilderFactorProvider, is still the eleventh
   * argument of BaseCardViewOptionsFactory.
   */
  public static BaseCardViewOptionsFactory newInstance(
      Provider analyticsProvider,
      Provider libraryAnalyticsEventFactoryProvider,
      Provider pageViewTrackerProvider,
      Provider buyOptionBuilderProvider,
      Provider redeemOptionBuilderFactoryProvider,
      Provider itemDetailsOptionBuilderFactoryProvider,
      Provider addToCollectionOptionBuilderFactoryProvider,
      Provider rateReviewOptionBuilderProvider,
      Provider shareOptionBuilderProvider,
      Provider markAsFinishedOptionBuilderFactoryProvider,
      Provider markUnreadOptionBuilderFactorProvider,
      Provider deviceFactoryProvider,
      Provider removeOptionBuilderProvider) {
    return new BaseCardViewOptionsFactory(
        analyticsProvider,
        libraryAnalyticsEventFactoryProvider,
        pageViewTrackerProvider,
        buyOptionBuilderProvider,
        redeemOptionBuilderFactoryProvider,
        itemDetailsOptionBuilderFactoryProvider,
        addToCollectionOptionBuilderFactoryProvider,
        rateReviewOptionBuilderProvider,
        shareOptionBuilderProvider,
        markAsFinishedOptionBuilderFactoryProvider,
        markUnreadOptionBuilderFactorProvider,
        deviceFactoryProvider,
        removeOptionBuilderProvider);
  }
}
