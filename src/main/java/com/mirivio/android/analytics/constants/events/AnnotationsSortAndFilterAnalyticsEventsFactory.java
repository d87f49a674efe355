/*
 * Builds analytics events for sorting and filtering annotations, each in a big-data form and a GA4
 * form. The big-data form is an AnalyticsEvent made from a name and string pairs. The GA4 form is
 * an AnalyticsGA4Event made from a Firebase event name and a Bundle. Caller strings go into both
 * forms unchanged, and the class keeps no state.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;

public final class AnnotationsSortAndFilterAnalyticsEventsFactory {
    public final AnalyticsEvent createAnnotationColorFilterEvent(String type) {
        return AnalyticsEvent.Companion.createBigDataEvent("AnnotationsColourFilter",
                new Pair("Type", type)
        );
    }

    public final AnalyticsEvent createAnnotationTypeFilterEvent(String type) {
        return AnalyticsEvent.Companion.createBigDataEvent("AnnotationsTypeFilter",
                new Pair("Type", type)
        );
    }

    /**
     * numOfFilters already arrives as a String, so the caller does any counting or formatting
     * before this call.
     */
    public final AnalyticsEvent createAnnotationShownResultEvent(String numOfFilters) {
        return AnalyticsEvent.Companion.createBigDataEvent("AnnotationsApplyFilters",
                new Pair("NumOfFilters", numOfFilters)
        );
    }

    public final AnalyticsEvent createAnnotationClearAllEvent() {
        // This is the only event in the class built from a name alone, with no pairs attached.
        return AnalyticsEvent.Companion.createBigDataEvent("AnnotationsClearFilters");
    }

    /**
     * The big-data sort event records its argument under NumOfFilters, while the GA4 sort event
     * further down stores its argument under TYPE.
     */
    public final AnalyticsEvent createAnnotationSortByEvent(String numOfFilters) {
        return AnalyticsEvent.Companion.createBigDataEvent("AnnotationsSortBy",
                new Pair("NumOfFilters", numOfFilters)
        );
    }

    /**
     * The colour and type filter GA4 events both write FILTER_TYPE and are told apart only by
     * their event names.
     */
    public final AnalyticsGA4Event createAnnotationColorFilterGA4Event(String type) {
        Bundle params = new Bundle();
        params.putString(FirebaseParams.FILTER_TYPE.getValue(), type);
        return new AnalyticsGA4Event(FirebaseEvents.ANNOTATION_COLOR_FILTER.getValue(), params);
    }

    public final AnalyticsGA4Event createAnnotationTypeFilterGA4Event(String type) {
        Bundle params = new Bundle();
        params.putString(FirebaseParams.FILTER_TYPE.getValue(), type);
        return new AnalyticsGA4Event(FirebaseEvents.ANNOTATION_TYPE_FILTER.getValue(), params);
    }

    public final AnalyticsGA4Event createAnnotationShowFilterGA4Event(String numOfFilters) {
        Bundle params = new Bundle();
        params.putString(FirebaseParams.NUM_OF_FILTERS.getValue(), numOfFilters);
        return new AnalyticsGA4Event(FirebaseEvents.ANNOTATION_APPLY_FILTERS.getValue(), params);
    }

    /**
     * Unlike the big-data clear event, the GA4 clear event takes a caller value and stores it
     * under the VALUE key.
     */
    public final AnalyticsGA4Event createAnnotationClearAllGA4Event(String value) {
        Bundle params = new Bundle();
        params.putString(FirebaseParams.VALUE.getValue(), value);
        return new AnalyticsGA4Event(FirebaseEvents.ANNOTATION_CLEAR_FILTERS.getValue(), params);
    }

    public final AnalyticsGA4Event createAnnotationSortBy4Event(String type) {
        Bundle params = new Bundle();
        params.putString(FirebaseParams.TYPE.getValue(), type);
        return new AnalyticsGA4Event(FirebaseEvents.ANNOTATION_SORT_BY.getValue(), params);
    }
}
