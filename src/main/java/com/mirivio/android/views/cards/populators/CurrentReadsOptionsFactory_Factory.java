/*
 * Lets Dagger supply CurrentReadsOptionsFactory objects. The thirteen providers given to the
 * constructor are stored unchanged. On each get() they are handed to newInstance as providers, not
 * as resolved values, and newInstance passes them to the CurrentReadsOptionsFactory constructor.
 * Dependencies are therefore looked up later, on each create(shelfName) call of the built factory,
 * not when get() runs. create() builds this factory and newInstance() builds the target directly;
 * both take the same thirteen providers in the same order.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.views.cards.popupmenu.AddToCollectionOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.BuyOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.CurrentReadsRemoveOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.ItemDetailsOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.MarkAsFinishedOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.MarkUnreadOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.RateReviewOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.RedeemOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.ShareOptionBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentReadsOptionsFactory_Factory implements Factory<CurrentReadsOptionsFactory> {
  /**
   * Each field holds the provider for one constructor parameter of CurrentReadsOptionsFactory
   * under the same name, markUnreadOptionBuilderFactorProvider included, so the three parameter
   * lists in this class line up by name and position.
   */
  private final Provider<Analytics> analyticsProvider;

  private final Provider<PageViewTracker> pageViewTrackerProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<BuyOptionBuilder> buyOptionBuilderProvider;

  private final Provider<RedeemOptionBuilderFactory> redeemOptionBuilderFactoryProvider;

  private final Provider<ItemDetailsOptionBuilderFactory> itemDetailsOptionBuilderFactoryProvider;

  private final Provider<AddToCollectionOptionBuilderFactory> addToCollectionOptionBuilderFactoryProvider;

  private final Provider<RateReviewOptionBuilder> rateReviewOptionBuilderProvider;

  private final Provider<ShareOptionBuilder> shareOptionBuilderProvider;

  private final Provider<MarkAsFinishedOptionBuilderFactory> markAsFinishedOptionBuilderFactoryProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<MarkUnreadOptionBuilderFactory> markUnreadOptionBuilderFactorProvider;

  private final Provider<CurrentReadsRemoveOptionBuilder> removeOptionBuilderProvider;

  public CurrentReadsOptionsFactory_Factory(Provider<Analytics> analyticsProvider,
      Provider<PageViewTracker> pageViewTrackerProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<BuyOptionBuilder> buyOptionBuilderProvider,
      Provider<RedeemOptionBuilderFactory> redeemOptionBuilderFactoryProvider,
      Provider<ItemDetailsOptionBuilderFactory> itemDetailsOptionBuilderFactoryProvider,
      Provider<AddToCollectionOptionBuilderFactory> addToCollectionOptionBuilderFactoryProvider,
      Provider<RateReviewOptionBuilder> rateReviewOptionBuilderProvider,
      Provider<ShareOptionBuilder> shareOptionBuilderProvider,
      Provider<MarkAsFinishedOptionBuilderFactory> markAsFinishedOptionBuilderFactoryProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<MarkUnreadOptionBuilderFactory> markUnreadOptionBuilderFactorProvider,
      Provider<CurrentReadsRemoveOptionBuilder> removeOptionBuilderProvider) {
    // Nothing is checked here. A null provider is stored as it is and is only rejected when the
    // target is built, whose constructor throws with that provider's index; deviceFactoryProvider,
    // for example, reports 11.
    this.analyticsProvider = analyticsProvider;
    this.pageViewTrackerProvider = pageViewTrackerProvider;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    this.buyOptionBuilderProvider = buyOptionBuilderProvider;
    this.redeemOptionBuilderFactoryProvider = redeemOptionBuilderFactoryProvider;
    this.itemDetailsOptionBuilderFactoryProvider = itemDetailsOptionBuilderFactoryProvider;
    this.addToCollectionOptionBuilderFactoryProvider = addToCollectionOptionBuilderFactoryProvider;
    this.rateReviewOptionBuilderProvider = rateReviewOptionBuilderProvider;
    this.shareOptionBuilderProvider = shareOptionBuilderProvider;
    this.markAsFinishedOptionBuilderFactoryProvider = markAsFinishedOptionBuilderFactoryProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.markUnreadOptionBuilderFactorProvider = markUnreadOptionBuilderFactorProvider;
    this.removeOptionBuilderProvider = removeOptionBuilderProvider;
  }

  @Override
  public CurrentReadsOptionsFactory get() {
    // The provider objects themselves are passed on, with no get() call on any of them, so this
    // does no dependency lookups. Each returned CurrentReadsOptionsFactory is a new object, but
    // all of them share these same thirteen providers.
    return newInstance(analyticsProvider, pageViewTrackerProvider, libraryAnalyticsEventFactoryProvider, buyOptionBuilderProvider, redeemOptionBuilderFactoryProvider, itemDetailsOptionBuilderFactoryProvider, addToCollectionOptionBuilderFactoryProvider, rateReviewOptionBuilderProvider, shareOptionBuilderProvider, markAsFinishedOptionBuilderFactoryProvider, deviceFactoryProvider, markUnreadOptionBuilderFactorProvider, removeOptionBuilderProvider);
  }

  public static CurrentReadsOptionsFactory_Factory create(Provider<Analytics> analyticsProvider,
      Provider<PageViewTracker> pageViewTrackerProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<BuyOptionBuilder> buyOptionBuilderProvider,
      Provider<RedeemOptionBuilderFactory> redeemOptionBuilderFactoryProvider,
      Provider<ItemDetailsOptionBuilderFactory> itemDetailsOptionBuilderFactoryProvider,
      Provider<AddToCollectionOptionBuilderFactory> addToCollectionOptionBuilderFactoryProvider,
      Provider<RateReviewOptionBuilder> rateReviewOptionBuilderProvider,
      Provider<ShareOptionBuilder> shareOptionBuilderProvider,
      Provider<MarkAsFinishedOptionBuilderFactory> markAsFinishedOptionBuilderFactoryProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<MarkUnreadOptionBuilderFactory> markUnreadOptionBuilderFactorProvider,
      Provider<CurrentReadsRemoveOptionBuilder> removeOptionBuilderProvider) {
    // Returns a new factory on every call with no caching. It only stores the providers, so none
    // of them is called until get() runs and create(shelfName) is then called on the result.
    return new CurrentReadsOptionsFactory_Factory(analyticsProvider, pageViewTrackerProvider, libraryAnalyticsEventFactoryProvider, buyOptionBuilderProvider, redeemOptionBuilderFactoryProvider, itemDetailsOptionBuilderFactoryProvider, addToCollectionOptionBuilderFactoryProvider, rateReviewOptionBuilderProvider, shareOptionBuilderProvider, markAsFinishedOptionBuilderFactoryProvider, deviceFactoryProvider, markUnreadOptionBuilderFactorProvider, removeOptionBuilderProvider);
  }

  public static CurrentReadsOptionsFactory newInstance(Provider<Analytics> analyticsProvider,
      Provider<PageViewTracker> pageViewTrackerProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<BuyOptionBuilder> buyOptionBuilderProvider,
      Provider<RedeemOptionBuilderFactory> redeemOptionBuilderFactoryProvider,
      Provider<ItemDetailsOptionBuilderFactory> itemDetailsOptionBuilderFactoryProvider,
      Provider<AddToCollectionOptionBuilderFactory> addToCollectionOptionBuilderFactoryProvider,
      Provider<RateReviewOptionBuilder> rateReviewOptionBuilderProvider,
      Provider<ShareOptionBuilder> shareOptionBuilderProvider,
      Provider<MarkAsFinishedOptionBuilderFactory> markAsFinishedOptionBuilderFactoryProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<MarkUnreadOptionBuilderFactory> markUnreadOptionBuilderFactorProvider,
      Provider<CurrentReadsRemoveOptionBuilder> removeOptionBuilderProvider) {
    // Builds the target for callers that don't need a Factory. Because the
    // CurrentReadsOptionsFactory constructor does the null checks, a null provider fails right
    // here, not at a later create(shelfName).
    return new CurrentReadsOptionsFactory(analyticsProvider, pageViewTrackerProvider, libraryAnalyticsEventFactoryProvider, buyOptionBuilderProvider, redeemOptionBuilderFactoryProvider, itemDetailsOptionBuilderFactoryProvider, addToCollectionOptionBuilderFactoryProvider, rateReviewOptionBuilderProvider, shareOptionBuilderProvider, markAsFinishedOptionBuilderFactoryProvider, deviceFactoryProvider, markUnreadOptionBuilderFactorProvider, removeOptionBuilderProvider);
  }
}
