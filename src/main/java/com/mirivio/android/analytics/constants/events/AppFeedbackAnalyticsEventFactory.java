/*
 * Builds send-feedback events for two entry points, the app rating dialog and Help, in big-data
 * and GA4 forms. The big-data events put the entry point under a lowercase origin key. The GA4
 * events put the same text under INTERACTION_DETAILS with the SEND_FEEDBACK event name.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;

public final class AppFeedbackAnalyticsEventFactory {
    public final AnalyticsEvent createSendFeedbackDialogEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("SendFeedback",
                new Pair("origin", "AppRatingDialog")
        );
    }

    public final AnalyticsEvent createSendFeedbackHelpEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("SendFeedback",
                new Pair("origin", "Help")
        );
    }

    /**
     * Both GA4 methods use the same event name, so the INTERACTION_DETAILS value is the only thing
     * that tells the two entry points apart.
     */
    public final AnalyticsGA4Event createSendFeedbackDialogEventGA4() {
        Bundle params = new Bundle();
        params.putString(FirebaseParams.INTERACTION_DETAILS.getValue(), "AppRatingDialog");
        return new AnalyticsGA4Event(FirebaseEvents.SEND_FEEDBACK.getValue(), params);
    }

    public final AnalyticsGA4Event createSendFeedbackHelpEventGA4() {
        Bundle params = new Bundle();
        params.putString(FirebaseParams.INTERACTION_DETAILS.getValue(), "Help");
        return new AnalyticsGA4Event(FirebaseEvents.SEND_FEEDBACK.getValue(), params);
    }
}
