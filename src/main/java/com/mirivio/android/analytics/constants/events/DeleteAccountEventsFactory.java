/*
 * Builds the analytics events for the delete-account flow, each action in two forms: a legacy
 * event from AnalyticsEvent.Companion.createBigDataEvent with string pairs, and an
 * AnalyticsGA4Event carrying a FirebaseEvents name and an optional Bundle. The page view, continue
 * tap, confirm result and call-to-action each have a matching pair of methods. The class holds no
 * state, so the methods can be called in any order.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;

import org.jetbrains.annotations.NotNull;

public final class DeleteAccountEventsFactory {
    @NotNull
    public final AnalyticsEvent createDeleteAccountPageEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("DeleteAccountPage");
    }

    @NotNull
    public final AnalyticsGA4Event createDeleteAccountPageGA4Event() {
        // No parameters go with this event, so the bundle is null.
        return new AnalyticsGA4Event(FirebaseEvents.DELETE_ACCOUNT_PAGE.getValue(), null);
    }

    @NotNull
    public final AnalyticsEvent createDeleteAccountContinueTapEvent(int stepNumber) {
        // The step travels as text here, so step 2 becomes "2", whereas the GA4 twin stores the
        // int 2.
        return AnalyticsEvent.Companion.createBigDataEvent("DeleteAccountContinue", new Pair<>("step", String.valueOf(stepNumber)));
    }

    @NotNull
    public final AnalyticsGA4Event createDeleteAccountContinueTapGA4Event(int stepNumber) {
        Bundle bundle = new Bundle();
        bundle.putInt("step", stepNumber);
        return new AnalyticsGA4Event(FirebaseEvents.DELETE_ACCOUNT_CONTINUE.getValue(), bundle);
    }

    @NotNull
    public final AnalyticsEvent createDeleteAccountConfirmEvent(boolean checkDeleteAccountResponse) {
        // true maps to "success" and false to "fail"; the GA4 version uses the same mapping, so
        // both forms report the same outcome.
        return AnalyticsEvent.Companion.createBigDataEvent("DeleteAccountConfirm", new Pair<>("type", checkDeleteAccountResponse ? "success" : "fail"));
    }

    @NotNull
    public final AnalyticsGA4Event createDeleteAccountConfirmGA4Event(boolean checkDeleteAccountResponse) {
        Bundle bundle = new Bundle();
        bundle.putString("type", checkDeleteAccountResponse ? "success" : "fail");
        return new AnalyticsGA4Event(FirebaseEvents.DELETE_ACCOUNT_CONFIRM.getValue(), bundle);
    }

    @NotNull
    public final AnalyticsEvent createDeleteAccountCTAEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("DeleteAccountCTA");
    }

    @NotNull
    public final AnalyticsGA4Event createDeleteAccountCTAGA4Event() {
        // Like the page event, this carries a null bundle.
        return new AnalyticsGA4Event(FirebaseEvents.DELETE_ACCOUNT_CTA.getValue(), null);
    }
}
