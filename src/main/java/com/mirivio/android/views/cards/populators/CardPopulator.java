/*
 * Fills a card view holder by running an ordered list of delegates that is fixed at construction.
 * Each package-private constructor is one card configuration. It turns the factories it receives
 * into configured delegates, fixing the image type and the boolean options, and passes them with
 * the activity to the private constructor, which stores them as an array. populate then hands the
 * same activity, content item and holder to each delegate in array order, so the argument order in
 * a constructor is the order in which its delegates write to the holder.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.util.Func0;
import com.mirivio.android.util.Func1;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.cards.CardViewHolder;

public final class CardPopulator {
    /**
     * Captured at construction and given to every delegate on each populate call, so the populator
     * stays tied to this activity for its whole lifetime.
     */
    private final Activity mActivity;
    /**
     * Run in index order by populate and never changed after construction.
     */
    private final CardPopulatorDelegate[] mDelegates;

    /**
     * Twelve-delegate configuration that ends with a download-info delegate built from the uri,
     * which is passed through unchecked. It uses tab-or-table-of-contents images. The options
     * delegate receives a tracking page name only when the activity is a MainNavActivity and null
     * for any other activity; the cast to KoboActivity relies on every MainNavActivity being a
     * KoboActivity.
     */
    CardPopulator(final Activity activity,
                  final String uri,
                  final ItemViewPopulatorFactory itemViewPopulatorFactory,
                  final TitlePopulator titlePopulator,
                  final AuthorPopulatorFactory authorPopulatorFactory,
                  final NarratorPopulator narratorPopulator,
                  final ItemCountPopulator itemCountPopulator,
                  final MarkAsFinishedPopulator markAsFinishedPopulator,
                  final BaseCardViewOptionsFactory baseCardViewOptionsFactory,
                  final ContentSourcePopulator contentSourcePopulator,
                  final PurchaseInfoPopulatorFactory purchaseInfoPopulatorFactory,
                  final OverDrivePopulatorFactory overDrivePopulatorFactory,
                  final DownloadInfoPopulatorFactory downloadInfoPopulatorFactory,
                  final ReadingStatusPopulatorFactory readingStatusPopulatorFactory) {
        this(activity,
                itemViewPopulatorFactory.create(ImageType.TabOrTOC),
                titlePopulator,
                authorPopulatorFactory.create(true),
                narratorPopulator,
                itemCountPopulator,
                overDrivePopulatorFactory.create(false),
                markAsFinishedPopulator,
                readingStatusPopulatorFactory.create(false),
                contentSourcePopulator,
                purchaseInfoPopulatorFactory.create(true),
                baseCardViewOptionsFactory.create(
                        (activity instanceof MainNavActivity) ? ((KoboActivity) activity).getTrackingPageName() : null
                ),
                downloadInfoPopulatorFactory.create(true, uri));
    }

    /**
     * Nine-delegate cover-image configuration in which the background cover delegate runs first,
     * before the cover image. Its options delegate comes from CurrentReadsOptionsFactory, named
     * after the CurrentReads origin. Download info gets false with the uri, and the overdrive,
     * reading status and purchase info factories get true, true and false: each the opposite of
     * the first constructor.
     */
    CardPopulator(final Activity activity,
                    final String uri,
                    final BackgroundCoverPopulator backgroundCoverPopulator,
                    final ItemViewPopulatorFactory itemViewPopulatorFactory,
                    final TitlePopulator titlePopulator,
                    final AuthorPopulatorFactory authorPopulatorFactory,
                    final OverDrivePopulatorFactory overDrivePopulatorFactory,
                    final ReadingStatusPopulatorFactory readingStatusPopulatorFactory,
                    final PurchaseInfoPopulatorFactory purchaseInfoPopulatorFactory,
                    final CurrentReadsOptionsFactory currentReadsOptionsFactory,
                    final DownloadInfoPopulatorFactory downloadInfoPopulatorFactory) {
        this(activity,
                backgroundCoverPopulator,
                itemViewPopulatorFactory.create(ImageType.Cover),
                titlePopulator,
                authorPopulatorFactory.create(true),
                overDrivePopulatorFactory.create(true),
                readingStatusPopulatorFactory.create(true),
                purchaseInfoPopulatorFactory.create(false),
                currentReadsOptionsFactory.create(CardViewOptionsPopulator.Origin.CurrentReads.toString()),
                downloadInfoPopulatorFactory.create(false, uri));
    }

    /**
     * The same eleven delegates, in the same order, as the first constructor but without the final
     * download-info delegate, so no uri is needed. It makes the same MainNavActivity check for the
     * tracking page name.
     */
    CardPopulator(
            final Activity activity,
            final ItemViewPopulatorFactory itemViewPopulatorFactory,
            final TitlePopulator titlePopulator,
            final AuthorPopulatorFactory authorPopulatorFactory,
            final NarratorPopulator narratorPopulator,
            final ItemCountPopulator itemCountPopulator,
            final MarkAsFinishedPopulator markAsFinishedPopulator,
            final BaseCardViewOptionsFactory baseCardViewOptionsFactory,
            final ContentSourcePopulator contentSourcePopulator,
            final PurchaseInfoPopulatorFactory purchaseInfoPopulatorFactory,
            final OverDrivePopulatorFactory overDrivePopulatorFactory,
            final ReadingStatusPopulatorFactory readingStatusPopulatorFactory) {
        this(activity,
                itemViewPopulatorFactory.create(ImageType.TabOrTOC),
                titlePopulator,
                authorPopulatorFactory.create(true),
                narratorPopulator,
                itemCountPopulator,
                overDrivePopulatorFactory.create(false),
                markAsFinishedPopulator,
                readingStatusPopulatorFactory.create(false),
                contentSourcePopulator,
                purchaseInfoPopulatorFactory.create(true),
                baseCardViewOptionsFactory.create(
                        (activity instanceof MainNavActivity) ? ((KoboActivity) activity).getTrackingPageName() : null
                ));
    }

    /**
     * Three delegates with no title or cover image: author, item count, and an author icon built
     * from the supplied Func0. This is the only configuration that creates its author delegate
     * with false; all others pass true.
     */
    CardPopulator(
            final Activity activity,
            final Func0 func,
            final AuthorPopulatorFactory authorPopulatorFactory,
            final ItemCountPopulator itemCountPopulator,
            final AuthorIconPopulatorFactory authorIconPopulatorFactory) {
        this(activity,
                authorPopulatorFactory.create(false),
                itemCountPopulator,
                authorIconPopulatorFactory.create(func));
    }

    /**
     * Series configuration with four delegates. The series background cover runs last, after the
     * name, item count and author delegates.
     */
    CardPopulator(
            final Activity activity,
            final SeriesNamePopulator seriesNamePopulator,
            final ItemCountPopulator itemCountPopulator,
            final AuthorPopulatorFactory authorPopulatorFactory,
            final SeriesBackgroundCoverPopulator seriesBackgroundCoverPopulator) {
        this(activity,
                seriesNamePopulator,
                itemCountPopulator,
                authorPopulatorFactory.create(true),
                seriesBackgroundCoverPopulator);
    }

    /**
     * Extends the four-delegate series configuration with a cover image and a publication
     * delegate, placed between author and the background cover, which still runs last.
     */
    CardPopulator(
            final Activity activity,
            final SeriesNamePopulator seriesNamePopulator,
            final ItemCountPopulator itemCountPopulator,
            final AuthorPopulatorFactory authorPopulatorFactory,
            final ItemViewPopulatorFactory itemViewPopulatorFactory,
            final PublicationPopulator publicationPopulator,
            final SeriesBackgroundCoverPopulator seriesBackgroundCoverPopulator) {
        this(activity,
                seriesNamePopulator,
                itemCountPopulator,
                authorPopulatorFactory.create(true),
                itemViewPopulatorFactory.create(ImageType.Cover),
                publicationPopulator,
                seriesBackgroundCoverPopulator);
    }

    /**
     * Eight delegates, with purchase info and rating running before the context menu delegate. The
     * overload that takes the context menu factory third builds the same set with the context menu
     * earlier. The two are told apart only by parameter order, so the caller picks the delegate
     * order by the order of its arguments.
     */
    CardPopulator(
            final Activity activity,
            final ItemViewPopulatorFactory itemViewPopulatorFactory,
            final TitlePopulator titlePopulator,
            final AuthorPopulatorFactory authorPopulatorFactory,
            final PurchaseInfoPopulatorFactory purchaseInfoPopulatorFactory,
            final RatingPopulator ratingPopulator,
            final ContextMenuPopulatorFactory contextMenuPopulatorFactory,
            final NarratorPopulator narratorPopulator,
            final SubsLabelForNonLibraryPopulator subsLabelForNonLibraryPopulator) {
        this(activity,
                itemViewPopulatorFactory.create(ImageType.Cover),
                titlePopulator,
                authorPopulatorFactory.create(true),
                purchaseInfoPopulatorFactory.create(false),
                ratingPopulator,
                contextMenuPopulatorFactory.create(false),
                narratorPopulator,
                subsLabelForNonLibraryPopulator);
    }

    /**
     * Nine delegates, with a remove-recommendation icon built from the id-to-Recommendation
     * function placed right after the title. This is the only configuration that creates its
     * context menu delegate with true; every other one passes false.
     */
    CardPopulator(
            final Activity activity,
            final Func1<String, Recommendation> mAdded,
            final ItemViewPopulatorFactory itemViewPopulatorFactory,
            final TitlePopulator titlePopulator,
            final RemoveRecommendationIconPopulatorFactory removeRecommendationIconPopulatorFactory,
            final ContextMenuPopulatorFactory contextMenuPopulatorFactory,
            final AuthorPopulatorFactory authorPopulatorFactory,
            final PurchaseInfoPopulatorFactory purchaseInfoPopulatorFactory,
            final RatingPopulator ratingPopulator,
            final NarratorPopulator narratorPopulator,
            final SubsLabelForNonLibraryPopulator subsLabelForNonLibraryPopulator) {
        this(activity,
                itemViewPopulatorFactory.create(ImageType.Cover),
                titlePopulator,
                removeRecommendationIconPopulatorFactory.create(mAdded),
                contextMenuPopulatorFactory.create(true),
                authorPopulatorFactory.create(true),
                purchaseInfoPopulatorFactory.create(false),
                ratingPopulator,
                narratorPopulator,
                subsLabelForNonLibraryPopulator);
    }

    /**
     * The same eight delegates as the overload that takes the rating factory before the context
     * menu factory, but here the context menu runs right after the title, ahead of author,
     * purchase info and rating.
     */
    CardPopulator(final Activity activity,
                  final ItemViewPopulatorFactory itemViewPopulatorFactory,
                  final TitlePopulator titlePopulator,
                  final ContextMenuPopulatorFactory contextMenuPopulatorFactory,
                  final AuthorPopulatorFactory authorPopulatorFactory,
                  final PurchaseInfoPopulatorFactory purchaseInfoPopulatorFactory,
                  final RatingPopulator ratingPopulator,
                  final NarratorPopulator narratorPopulator,
                  final SubsLabelForNonLibraryPopulator subsLabelForNonLibraryPopulator) {
        this(activity,
                itemViewPopulatorFactory.create(ImageType.Cover),
                titlePopulator,
                contextMenuPopulatorFactory.create(false),
                authorPopulatorFactory.create(true),
                purchaseInfoPopulatorFactory.create(false),
                ratingPopulator,
                narratorPopulator,
                subsLabelForNonLibraryPopulator);
    }


    /**
     * Seven delegates. It drops purchase info from the previous configuration and puts the
     * NativeFreeKoboPlusLabelPopulator last, where that configuration has
     * SubsLabelForNonLibraryPopulator.
     */
    CardPopulator(final Activity activity,
                  final ItemViewPopulatorFactory itemViewPopulatorFactory,
                  final TitlePopulator titlePopulator,
                  final ContextMenuPopulatorFactory contextMenuPopulatorFactory,
                  final AuthorPopulatorFactory authorPopulatorFactory,
                  final RatingPopulator ratingPopulator,
                  final NarratorPopulator narratorPopulator,
                  final NativeFreeKoboPlusLabelPopulator mNativeFreeKoboPlusLabelPopulator) {
        this(activity,
                itemViewPopulatorFactory.create(ImageType.Cover),
                titlePopulator,
                contextMenuPopulatorFactory.create(false),
                authorPopulatorFactory.create(true),
                ratingPopulator,
                narratorPopulator,
                mNativeFreeKoboPlusLabelPopulator);
    }

    /**
     * Nine delegates, starting with a remove-wishlist icon built from the activity and the given
     * list, which runs before the cover image. The other eight match, in order, those of the
     * overload that takes the context menu factory before the author factory and ends with
     * SubsLabelForNonLibraryPopulator.
     */
    CardPopulator(
            final Activity activity,
            final ModifiableContentList wishlist,
            final ItemViewPopulatorFactory itemViewPopulatorFactory,
            final TitlePopulator titlePopulator,
            final ContextMenuPopulatorFactory contextMenuPopulatorFactory,
            final RemoveWishlistIconPopulatorFactory removeWishlistIconPopulatorFactory,
            final AuthorPopulatorFactory authorPopulatorFactory,
            final PurchaseInfoPopulatorFactory purchaseInfoPopulatorFactory,
            final RatingPopulator ratingPopulator,
            final NarratorPopulator narratorPopulator,
            final SubsLabelForNonLibraryPopulator subsLabelForNonLibraryPopulator) {
        this(activity,
                removeWishlistIconPopulatorFactory.create(activity, wishlist),
                itemViewPopulatorFactory.create(ImageType.Cover),
                titlePopulator,
                contextMenuPopulatorFactory.create(false),
                authorPopulatorFactory.create(true),
                purchaseInfoPopulatorFactory.create(false),
                ratingPopulator,
                narratorPopulator,
                subsLabelForNonLibraryPopulator);
    }

    /**
     * Seven delegates. The book selector, created from the id-to-Boolean function, runs after
     * title and before the reading status, content source, author and narrator delegates.
     */
    CardPopulator(final Activity activity,
                  final Func1<String, Boolean> mAdded,
                  final ItemViewPopulatorFactory itemViewPopulatorFactory,
                  final TitlePopulator titlePopulator,
                  final BookSelectorAndOverlayPopulatorFactory bookSelectorAndOverlayPopulatorFactory,
                  final ReadingStatusPopulatorFactory readingStatusPopulatorFactory,
                  final ContentSourcePopulator contentSourcePopulator,
                  final AuthorPopulatorFactory authorPopulatorFactory,
                  final NarratorPopulator narratorPopulator) {
        this(activity,
                itemViewPopulatorFactory.create(ImageType.Cover),
                titlePopulator,
                bookSelectorAndOverlayPopulatorFactory.create(mAdded),
                readingStatusPopulatorFactory.create(false),
                contentSourcePopulator,
                authorPopulatorFactory.create(true),
                narratorPopulator);
    }

    /**
     * Each call site builds a new varargs array, so no two configurations share an array. A
     * zero-length array is allowed, and then populate does nothing.
     */
    private CardPopulator(final Activity activity, final CardPopulatorDelegate... delegates) {
        mActivity = activity;
        mDelegates = delegates;
    }

    /**
     * Delegates run synchronously in array order against the same holder. An exception from one
     * stops the rest and leaves the holder partly filled.
     */
    public void populate(final ContentHolderInterface chi, final CardViewHolder holder) {
        for (final CardPopulatorDelegate delegate : mDelegates) {
            delegate.populate(mActivity, chi, holder);
        }
    }
}
