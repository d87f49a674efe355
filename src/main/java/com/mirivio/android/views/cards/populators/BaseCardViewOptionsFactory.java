/*
 * Builds CardViewOptionsPopulator instances for a given parent page name. The constructor stores
 * thirteen providers covering analytics, page-view tracking, a device factory and a set of option
 * builders and builder factories. create resolves each provider once per call and passes the
 * results, in a fixed order, to the populator constructor. Null checks run on each provider at
 * construction and on each resolved value at create time. A missing binding therefore surfaces at
 * once as a NullPointerException that names its argument position, not later when the populator
 * runs.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.views.cards.popupmenu.AddToCollectionOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.BuyOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.ItemDetailsOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.MarkAsFinishedOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.MarkUnreadOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.RateReviewOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.RedeemOptionBuilderFactory;
import com.mirivio.android.views.cards.popupmenu.RemoveOptionBuilder;
import com.mirivio.android.views.cards.popupmenu.ShareOptionBuilder;

import javax.inject.Provider;

public final class BaseCardViewOptionsFactory {

    /**
     * The providers are raw types; the casts in create are what tie each one to its expected
     * class.
     */
    private final Provider analyticsProvider;
    private final Provider libraryAnalyticsEventFactoryProvider;
    private final Provider pageViewTrackerProvider;
    private final Provider buyOptionBuilderProvider;
    private final Provider redeemOptionBuilderFactoryProvider;
    private final Provider itemDetailsOptionBuilderFactoryProvider;
    private final Provider addToCollectionOptionBuilderFactoryProvider;
    private final Provider rateReviewOptionBuilderProvider;
    private final Provider shareOptionBuilderProvider;
    private final Provider markAsFinishedOptionBuilderFactoryProvider;
    /**
     * Supplies the MarkUnreadOptionBuilderFactory passed twelfth to the populator.
     */
    private final Provider markUnreadOptionBuilderFactorProvider;
    private final Provider deviceFactoryProvider;
    private final Provider removeOptionBuilderProvider;

    /**
     * Each provider is checked in parameter order with indices 1 to 13, so the first null found is
     * the one reported.
     */
    public BaseCardViewOptionsFactory(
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
        this.analyticsProvider = (Provider) checkNotNull(analyticsProvider, 1);
        this.libraryAnalyticsEventFactoryProvider = (Provider) checkNotNull(libraryAnalyticsEventFactoryProvider, 2);
        this.pageViewTrackerProvider = (Provider) checkNotNull(pageViewTrackerProvider, 3);
        this.buyOptionBuilderProvider = (Provider) checkNotNull(buyOptionBuilderProvider, 4);
        this.redeemOptionBuilderFactoryProvider = (Provider) checkNotNull(redeemOptionBuilderFactoryProvider, 5);
        this.itemDetailsOptionBuilderFactoryProvider = (Provider) checkNotNull(itemDetailsOptionBuilderFactoryProvider, 6);
        this.addToCollectionOptionBuilderFactoryProvider = (Provider) checkNotNull(addToCollectionOptionBuilderFactoryProvider, 7);
        this.rateReviewOptionBuilderProvider = (Provider) checkNotNull(rateReviewOptionBuilderProvider, 8);
        this.shareOptionBuilderProvider = (Provider) checkNotNull(shareOptionBuilderProvider, 9);
        this.markAsFinishedOptionBuilderFactoryProvider = (Provider) checkNotNull(markAsFinishedOptionBuilderFactoryProvider, 10);
        this.markUnreadOptionBuilderFactorProvider = (Provider) checkNotNull(markUnreadOptionBuilderFactorProvider, 11);
        this.deviceFactoryProvider = (Provider) checkNotNull(deviceFactoryProvider, 12);
        this.removeOptionBuilderProvider = (Provider) checkNotNull(removeOptionBuilderProvider, 13);
    }

    /**
     * parentPage is passed through without a null check, so null is accepted here. The checks
     * below start at index 2 because parentPage is the populator's first argument; a null
     * Analytics, for example, reports "Argument index: 2" and a null RemoveOptionBuilder reports
     * 14. A provider bound to the wrong type throws ClassCastException at this call rather than at
     * construction.
     */
    public CardViewOptionsPopulator create(String parentPage) {
        return new CardViewOptionsPopulator(
                (String) parentPage,
                (Analytics) checkNotNull((Analytics) this.analyticsProvider.get(), 2),
                (LibraryAnalyticsEventFactory) checkNotNull((LibraryAnalyticsEventFactory) this.libraryAnalyticsEventFactoryProvider.get(), 3),
                (PageViewTracker) checkNotNull((PageViewTracker) this.pageViewTrackerProvider.get(), 4),
                (BuyOptionBuilder) checkNotNull((BuyOptionBuilder) this.buyOptionBuilderProvider.get(), 5),
                (RedeemOptionBuilderFactory) checkNotNull((RedeemOptionBuilderFactory) this.redeemOptionBuilderFactoryProvider.get(), 6),
                (ItemDetailsOptionBuilderFactory) checkNotNull((ItemDetailsOptionBuilderFactory) this.itemDetailsOptionBuilderFactoryProvider.get(), 7),
                (AddToCollectionOptionBuilderFactory) checkNotNull((AddToCollectionOptionBuilderFactory) this.addToCollectionOptionBuilderFactoryProvider.get(), 8),
                (RateReviewOptionBuilder) checkNotNull((RateReviewOptionBuilder) this.rateReviewOptionBuilderProvider.get(), 9),
                (ShareOptionBuilder) checkNotNull((ShareOptionBuilder) this.shareOptionBuilderProvider.get(), 10),
                (MarkAsFinishedOptionBuilderFactory) checkNotNull((MarkAsFinishedOptionBuilderFactory) this.markAsFinishedOptionBuilderFactoryProvider.get(), 11),
                (MarkUnreadOptionBuilderFactory) checkNotNull((MarkUnreadOptionBuilderFactory) this.markUnreadOptionBuilderFactorProvider.get(), 12),
                (DeviceFactory) checkNotNull((DeviceFactory) this.deviceFactoryProvider.get(), 13),
                (RemoveOptionBuilder) checkNotNull((RemoveOptionBuilder) this.removeOptionBuilderProvider.get(), 14)
        );
    }

    /**
     * Returns its argument unchanged so it can wrap each value inline, or throws a
     * NullPointerException whose message ends with the argument index.
     */
    private static Object checkNotNull(Object reference, int argumentIndex) {
        if(reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        } else {
            return reference;
        }
    }
}
