/*
 * Builds the options-menu populator for a card on a named shelf. The constructor holds thirteen
 * providers: analytics, page-view tracking, library analytics events, a device factory and the
 * builders for each popup-menu option, and it checks only that the providers themselves are
 * non-null. Each create(shelfName) call resolves every provider once and passes the results, in a
 * fixed order, to a new CardViewOptionsPopulator. A null result from any provider stops creation
 * with a NullPointerException that names the argument's index, so a bad binding surfaces when
 * options are built, not when this factory is made.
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

import javax.inject.Provider;

public final class CurrentReadsOptionsFactory {
    /**
     * Providers are kept rather than instances so each create() fetches its dependencies at that
     * moment; whether those are new objects or shared ones depends on their bindings.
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

    public CurrentReadsOptionsFactory(
            Provider<Analytics> analyticsProvider,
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
            Provider<CurrentReadsRemoveOptionBuilder> removeOptionBuilderProvider
    ) {
        // Indexes 1 to 13 follow this constructor's parameter order, so the message names the
        // missing provider; for example, a null rateReviewOptionBuilderProvider reports index 8.
        this.analyticsProvider = checkNotNull(analyticsProvider, 1);
        this.pageViewTrackerProvider = checkNotNull(pageViewTrackerProvider, 2);
        this.libraryAnalyticsEventFactoryProvider = checkNotNull(libraryAnalyticsEventFactoryProvider, 3);
        this.buyOptionBuilderProvider = checkNotNull(buyOptionBuilderProvider, 4);
        this.redeemOptionBuilderFactoryProvider = checkNotNull(redeemOptionBuilderFactoryProvider, 5);
        this.itemDetailsOptionBuilderFactoryProvider = checkNotNull(itemDetailsOptionBuilderFactoryProvider, 6);
        this.addToCollectionOptionBuilderFactoryProvider = checkNotNull(addToCollectionOptionBuilderFactoryProvider, 7);
        this.rateReviewOptionBuilderProvider = checkNotNull(rateReviewOptionBuilderProvider, 8);
        this.shareOptionBuilderProvider = checkNotNull(shareOptionBuilderProvider, 9);
        this.markAsFinishedOptionBuilderFactoryProvider = checkNotNull(markAsFinishedOptionBuilderFactoryProvider, 10);
        this.deviceFactoryProvider = checkNotNull(deviceFactoryProvider, 11);
        this.markUnreadOptionBuilderFactorProvider = checkNotNull(markUnreadOptionBuilderFactorProvider, 12);
        this.removeOptionBuilderProvider = checkNotNull(removeOptionBuilderProvider, 13);
    }

    /**
     * shelfName is passed on unchecked, so a null name reaches CardViewOptionsPopulator as it is.
     */
    public CardViewOptionsPopulator create(String shelfName) {
        // Here the indexes count shelfName as argument 1, so each is one above the constructor's:
        // analytics is 2 here but 1 there, and a null from removeOptionBuilderProvider reports 14.
        return new CardViewOptionsPopulator(
                shelfName,
                checkNotNull(analyticsProvider.get(), 2),
                checkNotNull(pageViewTrackerProvider.get(), 3),
                checkNotNull(libraryAnalyticsEventFactoryProvider.get(), 4),
                checkNotNull(buyOptionBuilderProvider.get(), 5),
                checkNotNull(redeemOptionBuilderFactoryProvider.get(), 6),
                checkNotNull(itemDetailsOptionBuilderFactoryProvider.get(), 7),
                checkNotNull(addToCollectionOptionBuilderFactoryProvider.get(), 8),
                checkNotNull(rateReviewOptionBuilderProvider.get(), 9),
                checkNotNull(shareOptionBuilderProvider.get(), 10),
                checkNotNull(markAsFinishedOptionBuilderFactoryProvider.get(), 11),
                checkNotNull(deviceFactoryProvider.get(), 12),
                checkNotNull(markUnreadOptionBuilderFactorProvider.get(), 13),
                checkNotNull(removeOptionBuilderProvider.get(), 14)
        );
    }

    /**
     * Returns its argument unchanged when it is non-null, so the check can sit inline in an
     * assignment or an argument list. Otherwise it throws a NullPointerException whose message
     * ends with the given index, the only clue to which value was null.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
