/*
 * Builds the analytics events for the app rating dialog in pairs: each of displayed, closed, rate
 * and feedback has a legacy event made through AnalyticsEvent.Companion.createBigDataEvent with
 * one key/value pair, and a GA4 event made from a FirebaseEvents name and a Bundle. The three
 * button actions share one event name and differ only in the action value "Remind", "Rate" or
 * "Feedback". The displayed event has its own name and an origin parameter. No fields are kept, so
 * every call returns a new object.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;

public final class AppRateAndReviewDialogEventFactory {
    public final AnalyticsEvent createDialogDisplayedEvent() {
        // Only the displayed event uses "RateApp" with an "Origin" key; the three action events
        // below share "AppRatingAction" with an "action" key.
        return AnalyticsEvent.Companion.createBigDataEvent("RateApp", new Pair<>("Origin", "AppRatingDialog"));
    }

    public final AnalyticsEvent createDialogClosedEvent() {
        // Closing the dialog is reported as the "Remind" action.
        return AnalyticsEvent.Companion.createBigDataEvent("AppRatingAction", new Pair<>("action", "Remind"));
    }

    public final AnalyticsEvent createGiveRatingClickedEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("AppRatingAction", new Pair<>("action", "Rate"));
    }

    public final AnalyticsEvent createSuggestImprovementsClickedEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("AppRatingAction", new Pair<>("action", "Feedback"));
    }

    /**
     * The key here is the literal "origin", while the three GA4 action methods take their key from
     * FirebaseParams.ACTION; each call fills a new Bundle, so returned events never share
     * parameters.
     */
    public final AnalyticsGA4Event createDialogDisplayedGA4() {
        Bundle bundle = new Bundle();
        bundle.putString(
                "origin",
                "AppRatingDialog"
        );
        return new AnalyticsGA4Event(
                FirebaseEvents.RATE_APP.getValue(),
                bundle
        );
    }

    public final AnalyticsGA4Event createDialogClosedGA4() {
        Bundle bundle = new Bundle();
        // Same value strings as the legacy events, but the key comes from FirebaseParams.ACTION
        // and the name from FirebaseEvents.APP_RATE_ACTION.
        bundle.putString(
                FirebaseParams.ACTION.getValue(),
                "Remind"
        );
        return new AnalyticsGA4Event(
                FirebaseEvents.APP_RATE_ACTION.getValue(),
                bundle
        );
    }

    public final AnalyticsGA4Event createGiveRatingClickedGA4() {
        Bundle bundle = new Bundle();
        bundle.putString(
                FirebaseParams.ACTION.getValue(),
                "Rate"
        );
        return new AnalyticsGA4Event(
                FirebaseEvents.APP_RATE_ACTION.getValue(),
                bundle
        );
    }

    public final AnalyticsGA4Event createSuggestImprovementsClickedGA4() {
        Bundle bundle = new Bundle();
        bundle.putString(
                FirebaseParams.ACTION.getValue(),
                "Feedback"
        );
        return new AnalyticsGA4Event(
                FirebaseEvents.APP_RATE_ACTION.getValue(),
                bundle
        );
    }
}
