/*
 * Pairs a carousel id with a deferred Func0 that fetches that carousel's contents, plus a flag
 * telling CarouselLoadingManager whether owned items may be filtered out. The static factories
 * cover related reads, recommendations, subscription and audio recommendations, recently purchased
 * items and store categories. Nothing is fetched until loadContents invokes the stored function,
 * and each result is wrapped in a CarouselData.
 */
package com.mirivio.android.screens.home.carousels;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.screens.home.carousels.views.RecentlyPurchasedProvider;
import com.mirivio.android.util.Func0;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CarouselLoader {

    /**
     * Uses the book id as the carousel id, so each book gets its own related-reads carousel; the
     * call passes 48, a one-week expiry and true to the provider.
     */
    public static CarouselLoader createRelatedReadsCarouselLoader(final String bookCrossRevisionId, final String bookId, final RelatedReadingProvider relatedReadingProvider, final ContentType contentType) {
        return new CarouselLoader(bookId,
                () -> relatedReadingProvider.getRelatedReadingItems(bookId, bookCrossRevisionId, contentType, 48, RelatedReadingProvider.ExpiryType.ONE_WEEK, true));
    }

    public static CarouselLoader createRecommendationsCarouselLoader(final RecommendationProvider recommendationProvider) {
        // The fixed string ids here and in the other factories keep carousels apart when their
        // data is emitted.
        return new CarouselLoader("RECOMMENDATIONS_CAROUSEL_ID", () -> recommendationProvider.getTopLocalRecommendations(15));
    }

    public static CarouselLoader createKoboPlusRecommendationsCarouselLoader(final RecommendationProvider recommendationProvider) {
        return new CarouselLoader("KOBO_PLUS_RECOMMENDED_EBOOKS_CAROUSEL", () -> recommendationProvider.getLocalSubscriptionRecommendations());
    }

    public static CarouselLoader createKoboPlusAudioRecommendationsCarouselLoader(final RecommendationProvider recommendationProvider) {
        return new CarouselLoader("KOBO_PLUS_RECOMMENDED_AUDIOBOOKS_CAROUSEL", () -> recommendationProvider.getLocalAudiobookSubscriptionRecommendations());
    }

    public static CarouselLoader createRecommendationsAudioCarouselLoader(final RecommendationProvider recommendationProvider) {
        return new CarouselLoader("AUDIO_RECOMMENDATIONS_CAROUSEL_ID", () -> recommendationProvider.getTopAudioRecommendations(15));
    }

    public static CarouselLoader createRecentlyPurchasedCarouselLoader(final RecentlyPurchasedProvider recentlyPurchasedProvider) {
        // Recently purchased is the only factory that uses the three-argument constructor with
        // false, so it alone opts out of owned-content filtering; every other factory gets true
        // through the two-argument constructor.
        return new CarouselLoader("RECENTLY_PURCHASED_CAROUSEL_ID", () -> recentlyPurchasedProvider.getRecentlyPurchasedContents(), false);
    }

    public static CarouselLoader createCategoryCarouselLoader(final Category category, CategoriesProvider categoriesProvider, SaxLiveContentProvider provider) {
        return new CarouselLoader(category.getCategoryId(), () -> {
            // An IOException from either the category id lookup or the content lookup yields an
            // empty list, so that carousel loads empty instead of failing the stream; other
            // exceptions propagate.
            try {
                final List<String> crossRevisionIds =
                        categoriesProvider.getCategoryCrossRevisionIds(category, true);
                return provider.getContentsByCrossRevisionId(crossRevisionIds);
            } catch (IOException e) {
                return new ArrayList<>();
            }
        });
    }

    private final String mCarouselId;
    /**
     * Raw Func0 whose result is cast to Collection in loadContents, so a loader returning anything
     * else throws ClassCastException there.
     */
    private final Func0 mContentsLoader;
    private final boolean mShouldFilterOwnedContent;

    private CarouselLoader(final String carouselId, final Func0 contentsLoader) {
        this(carouselId, contentsLoader, true);
    }

    private CarouselLoader(
            final String carouselId, final Func0 contentsLoader, final boolean shouldFilterOwnedContent) {
        mCarouselId = carouselId;
        mContentsLoader = contentsLoader;
        mShouldFilterOwnedContent = shouldFilterOwnedContent;
    }

    CarouselData loadContents() {
        // Runs the loader again on every call; nothing is cached.
        return new CarouselData(mCarouselId, (Collection) mContentsLoader.call());
    }

    boolean shouldFilterOwnedContent() {
        return mShouldFilterOwnedContent;
    }
}
