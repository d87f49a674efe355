package com.mirivio.android.views.cards.populators;

import com.mirivio.android.content.Recommendation;
import com.mirivio.android.util.Func1;

/**
 * Builds a RemoveRecommendationIconPopulator that looks recommendations up through the given function.
 */
public final class RemoveRecommendationIconPopulatorFactory {
    public RemoveRecommendationIconPopulatorFactory() {
    }

    public RemoveRecommendationIconPopulator create(Func1<String, Recommendation> recommendationProvider) {
        return new RemoveRecommendationIconPopulator(recommendationProvider);
    }
}
