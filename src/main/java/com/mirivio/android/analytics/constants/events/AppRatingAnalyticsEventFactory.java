/*
 * Builds app-rating analytics events for two things: where the rate-app prompt was opened (rating
 * dialog or overflow menu) and which action the user then took. Entry points come in big-data and
 * GA4 forms, but the four rating actions exist only as GA4 events. No state is kept, so each call
 * stands alone and returns an event built only from fixed text.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;

public final class AppRatingAnalyticsEventFactory {
    public final AnalyticsEvent createRateAppDialogEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("RateApp",
                new Pair("origin", "AppRatingDialog")
        );
    }

    public final AnalyticsEvent createRateAppOverflowEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("RateApp",
                new Pair("origin", "OverflowMenu")
        );
    }

    /**
     * Big-data events key the entry point as lowercase origin. The GA4 events use the
     * FirebaseParams ORIGIN key with the same text values, AppRatingDialog and OverflowMenu.
     */
    public final AnalyticsGA4Event createRateAppDialogEventGA4() {
        Bundle params =  new Bundle();
        params.putString(FirebaseParams.ORIGIN.getValue(), "AppRatingDialog");
        return new AnalyticsGA4Event(FirebaseEvents.RATE_APP.getValue(), params);
    }

    public final AnalyticsGA4Event createRateAppOverflowEventGA4() {
        Bundle params =  new Bundle();
        params.putString(FirebaseParams.ORIGIN.getValue(), "OverflowMenu");
        return new AnalyticsGA4Event(FirebaseEvents.RATE_APP.getValue(), params);
    }

    /**
     * Rate, Feedback, Remind and Never all share the APP_RATE_ACTION event name and differ only in
     * the ACTION value. One event name therefore covers every choice on the prompt, split by this
     * parameter.
     */
    public final AnalyticsGA4Event createAppRatingActionRateEventGA4() {
        Bundle params =  new Bundle();
        params.putString(FirebaseParams.ACTION.getValue(), "Rate");
        return new AnalyticsGA4Event(FirebaseEvents.APP_RATE_ACTION.getValue(), params);
    }

    public final AnalyticsGA4Event createRatingActionFeedbackEventGA4() {
        Bundle params =  new Bundle();
        params.putString(FirebaseParams.ACTION.getValue(), "Feedback");
        return new AnalyticsGA4Event(FirebaseEvents.APP_RATE_ACTION.getValue(), params);
    }

    public final AnalyticsGA4Event createAppRatingRemindEventGA4() {
        Bundle params =  new Bundle();
        params.putString(FirebaseParams.ACTION.getValue(), "Remind");
        return new AnalyticsGA4Event(FirebaseEvents.APP_RATE_ACTION.getValue(), params);
    }

    public final AnalyticsGA4Event createAppRatingNeverEventGA4() {
        Bundle params =  new Bundle();
        params.putString(FirebaseParams.ACTION.getValue(), "Never");
        return new AnalyticsGA4Event(FirebaseEvents.APP_RATE_ACTION.getValue(), params);
    }
}
