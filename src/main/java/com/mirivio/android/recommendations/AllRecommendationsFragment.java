/*
 * Shows either book or audiobook recommendations in one tab, switched by the filter toggles. It
 * defaults to USER when the arguments give no type, and its predicate reads the current type each
 * time it runs.
 */
package com.mirivio.android.recommendations;

import android.content.Context;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.util.Predicate;

public final class AllRecommendationsFragment extends AbstractRecommendationsFragment {

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Runs after super.onAttach, so a type from the arguments takes priority and USER is only
        // the fallback.
        if (mCurrentRecommendationType == null) {
            mCurrentRecommendationType = RecommendationType.USER;
        }
    }

    @Override
    View.OnClickListener getEmptyStateButtonAction() {
        return v -> Application.getAppComponent().navigationHelper().goToStore(getActivity());
    }

    @Override
    Predicate getFilter() {
        return new Predicate() {
            @Override
            public boolean apply(Object obj) {
                // The field is read each time apply runs, so a setFilter call changes what later
                // filtering passes.
                return ((Recommendation) obj).getType() == mCurrentRecommendationType;
            }
        };
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.all);
    }

    @Override
    public AnalyticsPageView getScreenName() {
        // Audiobook filtering, which includes AUDIOBOOK_SUBSCRIPTION, gets its own page name;
        // everything else uses the base name.
        if (isFilterAudiobooks()) {
            return AnalyticsPageView.LIBRARY_RECOMMENDED_AUDIOBOOKS;
        }
        return super.getScreenName();
    }

    @Override
    void setFilter(Boolean showBooks, Boolean showAudiobooks) {
        // showBooks is not read here: true for audiobooks gives AUDIOBOOK, and anything else gives
        // USER.
        if (showAudiobooks) {
            mCurrentRecommendationType = RecommendationType.AUDIOBOOK;
        } else {
            mCurrentRecommendationType = RecommendationType.USER;
        }
    }
}
