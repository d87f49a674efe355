/*
 * Recommendation page that keeps only recommendations whose type equals
 * mCurrentRecommendationType. On attach that type defaults to SUBSCRIPTION if nothing set it
 * earlier. setFilter switches it between the two subscription types, and the filter reads it at
 * call time. The empty-state button opens the subscription books web store page.
 */
package com.mirivio.android.recommendations;

import android.content.Context;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.util.Predicate;

public final class SubscriptionRecommendationsFragment extends AbstractRecommendationsFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Filled only while still null, so a type chosen before attach is kept.
        if (mCurrentRecommendationType == null) {
            mCurrentRecommendationType = RecommendationType.SUBSCRIPTION;
        }
    }

    @Override
    public String getTitle() {
        return SubscriptionUtils.getSubName();
    }

    @Override
    View.OnClickListener getEmptyStateButtonAction() {
        return (v) -> Application.getAppComponent().navigationHelper().goToSubscriptionBooksWebStorePage(getActivity(), Origin.RECOMMENDATIONS, getScreenName().getUrl());
    }

    @Override
    Predicate getFilter() {
        return o -> {
            Recommendation rec = (Recommendation) o;
            // The field is read on each test, so a later setFilter changes which recommendations
            // pass without building a new predicate.
            return rec.getType() == mCurrentRecommendationType;
        };
    }

    @Override
    public AnalyticsPageView getScreenName() {
        if (isFilterAudiobooks()) {
            return AnalyticsPageView.LIBRARY_RECOMMENDED_KOBO_PLUS_AUDIOBOOKS;
        } else {
            return AnalyticsPageView.LIBRARY_RECOMMENDED_KOBO_PLUS_BOOKS;
        }
    }

    @Override
    void setFilter(final Boolean fromPush, final Boolean audiobooksEnabled) {
        // Example: audiobooksEnabled true makes getFilter keep only AUDIOBOOK_SUBSCRIPTION
        // recommendations.
        if (audiobooksEnabled) {
            mCurrentRecommendationType = RecommendationType.AUDIOBOOK_SUBSCRIPTION;
        } else {
            mCurrentRecommendationType = RecommendationType.SUBSCRIPTION;
        }
    }
}
