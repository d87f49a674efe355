/*
 * Shows a tab with only USER-type recommendations. Its empty-state button opens the store, and it
 * keeps the base screen name.
 */
package com.mirivio.android.recommendations;

import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.util.Predicate;

public final class BooksRecommendationsFragment extends AbstractRecommendationsFragment {
    @Override
    View.OnClickListener getEmptyStateButtonAction() {
        return v -> Application.getAppComponent().navigationHelper().goToStore(getActivity());
    }

    @Override
    Predicate getFilter() {
        return new Predicate() {
            @Override
            public boolean apply(Object obj) {
                // Subscription and audiobook types fail this test, so only USER entries appear.
                return ((Recommendation) obj).getType() == RecommendationType.USER;
            }
        };
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.books_caps);
    }
}
