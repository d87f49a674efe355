/*
 * Reuses the store grid adapter as it is and only supplies the related-reads page-view URL and
 * origin, so analytics events from this grid are attributed to related reads.
 */
package com.mirivio.android.relatedreading;

import android.app.Activity;

import com.mirivio.android.analytics.AnalyticsConstants;
import com.mirivio.android.screens.StoreGridViewAdapter;

class RelatedReadsViewAdapter extends StoreGridViewAdapter {
    RelatedReadsViewAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected String getScreen() {
        return AnalyticsConstants.AnalyticPageView.RELATED_READS.getUrl();
    }

    @Override
    protected AnalyticsConstants.Origin getOrigin() {
        return AnalyticsConstants.Origin.RelatedReads;
    }
}
