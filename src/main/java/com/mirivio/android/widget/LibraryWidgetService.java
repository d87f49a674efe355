/*
 * Feeds the library widget's stack of recently active books through a RemoteViewsService. onCreate
 * injects the two builders and the related-reading provider, and each onGetViewFactory call wraps
 * them in a StackRemoteViewsFactory. That factory loads up to fifteen books in populateItems and
 * starts a cover download for each one with an image id. getItemConfig then resolves, per position
 * and only on sw600dp screens, either one related-reading title or a recommendation taken
 * round-robin from the user's local list. The per-book wrapper LibraryItem caches that choice so
 * later calls for the same position reuse it.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViewsService;

import com.mirivio.android.Application;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.di.AppComponent;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.internal.functions.Functions;

import java.util.List;

/**
 * Service used to populate library widgets
 */
public class LibraryWidgetService extends RemoteViewsService {

    RelatedReadingProvider mRelatedReadingProvider;
    LibraryWidgetBuilderTablet mTabletBuilder;
    LibraryWidgetStackViewBuilder mStackViewBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to run here, before the framework calls onGetViewFactory, because the
        // factory receives these fields as they stand.
        Application.getAppComponent().inject(this);
    }

    /**
     * Initializes a new instance of a StackRemoteViewsFactory.
     *
     * @return A concrete implementation of StackRemoteViewsFactory.
     */
    @Override
    public RemoteViewsFactory onGetViewFactory(final Intent intent) {
        return new StackRemoteViewsFactory(getApplicationContext(), mTabletBuilder, mStackViewBuilder, mRelatedReadingProvider);
    }

    /**
     * getBuilder and getItemConfig each recheck the smallest-width test on every call, so the
     * tablet builder and the related lookup are switched on together.
     */
    protected static class StackRemoteViewsFactory extends ListRemoteViewsFactory {
        /**
         * recommendations and recommendationsIdx form the round-robin cursor that
         * setRecommendation advances; populateItems resets both on each load.
         */
        List recommendations;
        int recommendationsIdx;
        private final LibraryWidgetBuilderTablet mTabletBuilder;
        private final LibraryWidgetStackViewBuilder mStackViewBuilder;
        private final RelatedReadingProvider mRelatedReadingProvider;

        StackRemoteViewsFactory(final Context context, final LibraryWidgetBuilderTablet builderTablet, final LibraryWidgetStackViewBuilder builderStack, final RelatedReadingProvider relatedReadingProvider) {
            super(context);
            mTabletBuilder = builderTablet;
            mStackViewBuilder = builderStack;
            mRelatedReadingProvider = relatedReadingProvider;
        }

        @Override
        protected DatasetWidgetBuilder getBuilder() {
            return showRelated() ? mTabletBuilder : mStackViewBuilder;
        }

        private boolean showRelated() {
            return Application.getAppComponent().deviceFactory().isSmallestWidth600dp(context);
        }

        @Override
        protected LibraryAndRelatedItem getItemConfig(final int position) {
            // Casts to the service's own LibraryItem wrapper; its content field holds the library
            // item that the builders draw.
            LibraryItem item = (LibraryItem) items.get(position);
            boolean relatedIsReadingItem = true;
            String relatedItemId = null;
            String relatedItemImageId = null;

            final LibraryItem libraryItem = item;
            final com.mirivio.android.content.library.item.LibraryItem element = libraryItem.content;

            if (showRelated()) {
                // Looks up related reading at most once per wrapper: a hit is cached in
                // relatedReading and a miss sets noRelatedReading, so later calls for this
                // position skip the provider.
                if (libraryItem.relatedReading == null && !libraryItem.noRelatedReading) {
                    final String crossRevisionId = element.getCrossRevisionId();
                    final String elementId = element.getId();
                    // This local list shadows the factory's items field inside this block; only
                    // its first entry is kept.
                    final List<RelatedReading> items = mRelatedReadingProvider.getRelatedReadingItems(crossRevisionId,
                            elementId,
                            element.getContent().getType(),
                            1,
                            RelatedReadingProvider.ExpiryType.ONE_WEEK,
                            false);

                    if (items != null && !items.isEmpty()) {
                        libraryItem.relatedReading = items.get(0);
                    } else {
                        libraryItem.noRelatedReading = true;
                    }
                }

                // relatedReading is non-null here, because the block above either set it or set
                // noRelatedReading.
                if (!libraryItem.noRelatedReading) {
                    relatedItemImageId = libraryItem.relatedReading.getImageId();
                    relatedItemId = libraryItem.relatedReading.getId();
                } else {
                    // Wide-screen items from populateItems may already hold a recommendation; this
                    // covers items whose related lookup just came back empty.
                    if (libraryItem.recommendation == null) {
                        setRecommendation(libraryItem);
                    }

                    if (libraryItem.recommendation != null) {
                        relatedIsReadingItem = false;
                        relatedItemId = libraryItem.recommendation.getId();
                        relatedItemImageId = libraryItem.recommendation.getImageId();
                    }
                }
            }
            // On narrower screens both ids stay null and relatedIsReadingItem stays true.
            return new LibraryAndRelatedItem(element, relatedItemId, relatedItemImageId, relatedIsReadingItem);
        }

        @Override
        protected void populateItems() {
            // Cleared first so a load that shows the empty state, or finds no books, leaves an
            // empty list.
            items.clear();
            final AppComponent appComponent = Application.getAppComponent();
            // Either the debug switch that forces empty states or the widget helper refusing
            // library items leaves the list empty.
            if (!appComponent.debugPrefs().shouldForceWidgetEmptyStates() && appComponent.widgetHelper().canShowLibraryItems()) {
                SaxLiveContentProvider contentProvider = appComponent.contentProvider();
                final List itemIds = contentProvider.getMostRecentlyActiveVolumesForWidget(15);
                recommendations = RecommendationProvider.getInstance().getLocalUserRecommendations();
                // The index resets with each new list, so every load starts handing out from the
                // first recommendation.
                recommendationsIdx = 0;
                final List<com.mirivio.android.content.library.item.LibraryItem> contentEntitlements = contentProvider.getLibraryItems(itemIds);

                for (final com.mirivio.android.content.library.item.LibraryItem content : contentEntitlements) {
                    final LibraryItem item = new LibraryItem();
                    item.content = content;
                    // Books whose origin can't supply related reading are marked up front, which
                    // skips the lookup in getItemConfig and lets setRecommendation give them a
                    // recommendation right away.
                    item.noRelatedReading = !(content.getContent().getContentOrigin().canGetRelatedReadingItems());
                    if (appComponent.deviceFactory().isSmallestWidth600dp(context)) {
                        setRecommendation(item);
                    }
                    // Books without an image id are left out of the list entirely, not just shown
                    // without a cover.
                    if (!TextUtils.isEmpty(content.getContent().getImageId())) {
                        items.add(item);
                        ImageConfig imageConfig = appComponent.imageConfigFactory().create(content.getContent().getImageId(), LibraryWidgetStackViewBuilder.LIBRARY_BOOK_COVER_IMAGE_TYPE);
                        // The download result is ignored; errors are only logged under the
                        // service's class name.
                        appComponent.imageProvider().start(imageConfig.getImageRequestURL()).save().subscribe(Functions.emptyConsumer(), RxHelper.errorAction(LibraryWidgetService.class.getSimpleName(), "Error downloading image"));
                    }
                }
            }
        }

        /**
         * Example: with three recommendations, four calls hand out indexes 0, 1 and 2, then the
         * index wraps back to 0. Items that still expect related reading, and a null or empty
         * list, leave the item unchanged. synchronized makes the read and increment of the shared
         * index one step for concurrent callers.
         */
        private synchronized void setRecommendation(final LibraryItem item) {
            if (item.noRelatedReading && recommendations != null && !recommendations.isEmpty()){
                if (recommendationsIdx >= recommendations.size()){
                    recommendationsIdx = 0;
                }
                item.recommendation = (Recommendation) recommendations.get(recommendationsIdx++);
            }
        }

    }

    /**
     * Per-book state kept across getItemConfig calls; noRelatedReading records that the lookup has
     * been done or cannot be done, and decides whether relatedReading or recommendation is used.
     */
    static class LibraryItem {
        com.mirivio.android.content.library.item.LibraryItem content;
        RelatedReading relatedReading;
        boolean noRelatedReading;
        Recommendation recommendation;
    }

}
