/*
 * Builds a CardPopulator for a shelf from an Activity and a shelf name. The constructor checks
 * nine providers for null once; they supply the background cover, item view, title, author,
 * OverDrive, reading status, purchase info, options and download info parts. Each create()
 * resolves all nine and passes them, after the activity and the shelf name, to a new
 * CardPopulator. The options part goes in as a CurrentReadsOptionsFactory, not as a built options
 * populator, so this class never supplies a shelf name to it.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Provider;

public final class CurrentReadsPopulatorFactory {
    /**
     * Providers are stored rather than instances, so every create() asks for its sub-populators
     * anew and each card populator gets whatever those bindings yield at that time.
     */
    private final Provider<BackgroundCoverPopulator> backgroundCoverPopulatorProvider;
    private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;
    private final Provider<TitlePopulator> titlePopulatorProvider;
    private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;
    private final Provider<OverDrivePopulatorFactory> overDrivePopulatorFactoryProvider;
    private final Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider;
    private final Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider;
    private final Provider<CurrentReadsOptionsFactory> currentReadsOptionsFactoryProvider;
    private final Provider<DownloadInfoPopulatorFactory> downloadInfoPopulatorFactoryProvider;


    public CurrentReadsPopulatorFactory(
            Provider<BackgroundCoverPopulator> backgroundCoverPopulatorProvider,
            Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
            Provider<TitlePopulator> titlePopulatorProvider,
            Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
            Provider<OverDrivePopulatorFactory> overDrivePopulatorFactoryProvider,
            Provider<ReadingStatusPopulatorFactory> readingStatusPopulatorFactoryProvider,
            Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
            Provider<CurrentReadsOptionsFactory> currentReadsOptionsFactoryProvider,
            Provider<DownloadInfoPopulatorFactory> downloadInfoPopulatorFactoryProvider
    ) {
        // Indexes 1 to 9 match this constructor's parameter order; a null
        // downloadInfoPopulatorFactoryProvider, for example, reports 9.
        this.backgroundCoverPopulatorProvider = checkNotNull(backgroundCoverPopulatorProvider, 1);
        this.itemViewPopulatorFactoryProvider = checkNotNull(itemViewPopulatorFactoryProvider, 2);
        this.titlePopulatorProvider = checkNotNull(titlePopulatorProvider, 3);
        this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider, 4);
        this.overDrivePopulatorFactoryProvider = checkNotNull(overDrivePopulatorFactoryProvider, 5);
        this.readingStatusPopulatorFactoryProvider = checkNotNull(readingStatusPopulatorFactoryProvider, 6);
        this.purchaseInfoPopulatorFactoryProvider = checkNotNull(purchaseInfoPopulatorFactoryProvider, 7);
        this.currentReadsOptionsFactoryProvider = checkNotNull(currentReadsOptionsFactoryProvider, 8);
        this.downloadInfoPopulatorFactoryProvider = checkNotNull(downloadInfoPopulatorFactoryProvider, 9);
    }

    public CardPopulator create(
            Activity activity,
            String shelfName
    ) {
        // activity is checked as argument 1, but shelfName, argument 2, is not, so a null name
        // passes through. Provider results are numbered from 3, so a null from
        // titlePopulatorProvider reports 5 and one from downloadInfoPopulatorFactoryProvider
        // reports 11.
        return new CardPopulator(
                checkNotNull(activity, 1),
                shelfName,
                checkNotNull(backgroundCoverPopulatorProvider.get(), 3),
                checkNotNull(itemViewPopulatorFactoryProvider.get(), 4),
                checkNotNull(titlePopulatorProvider.get(), 5),
                checkNotNull(authorPopulatorFactoryProvider.get(), 6),
                checkNotNull(overDrivePopulatorFactoryProvider.get(), 7),
                checkNotNull(readingStatusPopulatorFactoryProvider.get(), 8),
                checkNotNull(purchaseInfoPopulatorFactoryProvider.get(), 9),
                checkNotNull(currentReadsOptionsFactoryProvider.get(), 10),
                checkNotNull(downloadInfoPopulatorFactoryProvider.get(), 11)
        );
    }

    /**
     * Returns the reference when it is non-null so it can be used inline; otherwise it throws a
     * NullPointerException ending with the index it was given.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
