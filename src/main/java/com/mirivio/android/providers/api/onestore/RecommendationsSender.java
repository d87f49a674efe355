/*
 * Fetches recommendation pages from the OneStore service for four recommendation kinds, and sends
 * feedback on a single product. Each public getter maps to a RecommendationType.
 * fetchRecommendationsAndSavePrices turns that type into optional filter and type query values and
 * requests the first page of the given size. It then stores the prices found in the result through
 * the price provider and converts the products into recommendations. Fetch failures are logged and
 * returned as null, so callers must handle a null page; feedback failures are only logged.
 */
package com.mirivio.android.providers.api.onestore;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.api.onestore.responses.ProductWrapper;
import com.mirivio.android.providers.api.onestore.responses.RecommendationsFeedbackItem;
import com.mirivio.android.providers.api.onestore.responses.RecommendationsFeedbackRequest;
import com.mirivio.android.recommendations.FeedbackType;

import java.util.Collections;
import java.util.List;

final class RecommendationsSender {
    private static final String TAG = RecommendationsSender.class.getSimpleName();

    private static final String AUDIO_RECOMMENDATIONS_TYPE = "Audiobook";
    /**
     * This filter is sent for SUBSCRIPTION and AUDIOBOOK_SUBSCRIPTION requests; the other kinds
     * send null instead.
     */
    private static final String SUBS_RECOMMENDATIONS_FILTER = "{SubscriptionsAvailable:True}";
    private final OneStoreService mService;
    private final PriceProvider mPriceProvider;

    RecommendationsSender(OneStoreService service, PriceProvider priceProvider) {
        mService = service;
        mPriceProvider = priceProvider;
    }

    PagedCollection getUserRecommendations(int pageSize) {
        return fetchRecommendationsAndSavePrices(pageSize, RecommendationType.USER);
    }

    PagedCollection getAudiobookRecommendations(int pageSize) {
        return fetchRecommendationsAndSavePrices(pageSize, RecommendationType.AUDIOBOOK);
    }

    PagedCollection getSubscriptionRecommendations(int pageSize) {
        return fetchRecommendationsAndSavePrices(pageSize, RecommendationType.SUBSCRIPTION);
    }

    PagedCollection getAudiobookSubscriptionRecommendations(int pageSize) {
        return fetchRecommendationsAndSavePrices(pageSize, RecommendationType.AUDIOBOOK_SUBSCRIPTION);
    }

    /**
     * Wraps one product and feedback type in a single-item request. The response is ignored and
     * any exception is logged, so the caller never learns whether the feedback arrived.
     */
    void sendRecommendationsFeedback(String productId, FeedbackType feedbackType) {
        try {
            List<RecommendationsFeedbackItem> items = Collections.singletonList(
                    new RecommendationsFeedbackItem(productId, feedbackType)
            );
            mService.sendUserRecommendationsFeedback(new RecommendationsFeedbackRequest(items)).execute();
        } catch (Exception e) {
            Log.e(TAG, "Recommendations Feedback Request failed", e);
        }
    }

    private PagedCollection<Recommendation> fetchRecommendationsAndSavePrices(int pageSize, RecommendationType recommendationType) {
        try {
            String filter = getFilterValue(recommendationType);
            String type = getTypeValue(recommendationType);

            // The offset is fixed at 0, so only the first page of pageSize items is ever
            // requested.
            PagedCollection<ProductWrapper> collection = mService.getUserRecommendations(pageSize, 0, filter, type).execute().body();
            // Prices are saved before the conversion, so an exception while saving aborts the
            // whole fetch and the method returns null.
            mPriceProvider.savePrices(OneStoreTransformers.collectionToPrices(collection));
            return OneStoreTransformers.collectionToRecommendations(collection, recommendationType);
        } catch (Exception e) {
            Log.e(TAG, "Exception while fetching recommendations of type " + recommendationType, e);
            return null;
        }
    }

    /**
     * Worked cases: SUBSCRIPTION gives the subscriptions filter, while USER gives null, meaning no
     * filter. AUDIOBOOK_SUBSCRIPTION gets both this filter and the audiobook type from
     * getTypeValue.
     */
    private String getFilterValue(RecommendationType type) {
        switch (type) {
            case SUBSCRIPTION:
            case AUDIOBOOK_SUBSCRIPTION:
                return SUBS_RECOMMENDATIONS_FILTER;
            case AUDIOBOOK:
            case USER:
                return null;
        }
        // Java does not treat an enum switch as exhaustive, so a fallback return is required; any
        // constant not listed above also gets null.
        return null;
    }

    /**
     * AUDIOBOOK and AUDIOBOOK_SUBSCRIPTION restrict the result to the audiobook type; USER and
     * SUBSCRIPTION send null, so the type is left unrestricted.
     */
    private String getTypeValue(RecommendationType type) {
        switch (type) {
            case AUDIOBOOK:
            case AUDIOBOOK_SUBSCRIPTION:
                return AUDIO_RECOMMENDATIONS_TYPE;
            case SUBSCRIPTION:
            case USER:
                return null;
        }
        return null;
    }
}
