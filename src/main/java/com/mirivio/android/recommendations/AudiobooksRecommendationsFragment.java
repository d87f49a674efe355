/*
 * Shows a tab with only AUDIOBOOK-type recommendations, under a fixed audiobooks title and screen
 * name. Its empty-state button opens the audiobooks category of the web store.
 */
package com.mirivio.android.recommendations;

import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.providers.api.onestore.enums.ProductType;
import com.mirivio.android.util.Predicate;

public final class AudiobooksRecommendationsFragment extends AbstractRecommendationsFragment {
    @Override
    View.OnClickListener getEmptyStateButtonAction() {
        return v -> Application.getAppComponent().navigationHelper().goToWebStoreCategory(getActivity(), ProductType.audiobooks);
    }

    @Override
    Predicate getFilter() {
        return new Predicate() {
            @Override
            public boolean apply(Object obj) {
                // Only exact AUDIOBOOK passes, so AUDIOBOOK_SUBSCRIPTION entries are left out of
                // this tab.
                return ((Recommendation) obj).getType() == RecommendationType.AUDIOBOOK;
            }
        };
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.audiobooks_recommendation_title);
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.LIBRARY_RECOMMENDED_AUDIOBOOKS;
    }
}
