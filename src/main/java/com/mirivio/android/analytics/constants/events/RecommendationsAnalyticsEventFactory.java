/*
 * Builds the single legacy event for going to recommendations, with "Screen" and "Origin" pairs
 * whose values are passed null.
 */
package com.mirivio.android.analytics.constants.events;

import androidx.core.util.Pair;

import org.jetbrains.annotations.NotNull;

public final class RecommendationsAnalyticsEventFactory {
    @NotNull
    public final AnalyticsEvent createGoToRecommendationsEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("GoToRecommendations", new Pair<>("Screen", null), new Pair<>("Origin", null));
    }
}
