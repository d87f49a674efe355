/*
 * Builds notification analytics events in two forms. The first four methods build legacy events
 * through createBigDataEvent with a "Type" pair, and for sent, opened and dismissed also an
 * "action" pair. The last four are GA4 twins that take the type as an argument and store it under
 * FirebaseParams.TYPE. Sent, opened and dismissed share the NOTIFICATION_ACTION name and differ
 * only in the ACTION value. The class holds no state.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;

import org.jetbrains.annotations.NotNull;

public final class LocalNotificationEventFactory {
    @NotNull
    public final AnalyticsEvent createUserAuthenticationNotificationSentEvent() {
        // These legacy methods take no type argument, so the "Type" pair is passed null; the GA4
        // counterparts below receive the type from their caller.
        return AnalyticsEvent.Companion.createBigDataEvent("NotificationAction", new Pair<>("Type", null), new Pair<>("action", "Sent"));
    }

    @NotNull
    public final AnalyticsEvent createUserAuthenticationNotificationOpenedEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("NotificationAction", new Pair<>("Type", null), new Pair<>("action", "Opened"));
    }

    @NotNull
    public final AnalyticsEvent createUserAuthenticationNotificationDismissedEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("NotificationAction", new Pair<>("Type", null), new Pair<>("action", "Dismissed"));
    }

    @NotNull
    public final AnalyticsEvent createNotificationQualifiedEvent() {
        // Carries only a "Type" pair, with no "action" pair, unlike the three NotificationAction
        // events above.
        return AnalyticsEvent.Companion.createBigDataEvent("NotificationQualified", new Pair<>("Type", null));
    }

    /**
     * For example, type "daily" yields an event named by NOTIFICATION_ACTION with TYPE "daily" and
     * ACTION "Sent"; the opened and dismissed methods below differ only in that ACTION value.
     */
    @NotNull
    public final AnalyticsGA4Event createUserAuthenticationNotificationSentEventGA4(@NotNull String type) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseParams.TYPE.getValue(), type);
        bundle.putString(FirebaseParams.ACTION.getValue(), "Sent");
        return new AnalyticsGA4Event(FirebaseEvents.NOTIFICATION_ACTION.getValue(), bundle);
    }

    @NotNull
    public final AnalyticsGA4Event createUserAuthenticationNotificationOpenedEventGA4(@NotNull String type) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseParams.TYPE.getValue(), type);
        bundle.putString(FirebaseParams.ACTION.getValue(), "Opened");
        return new AnalyticsGA4Event(FirebaseEvents.NOTIFICATION_ACTION.getValue(), bundle);
    }

    @NotNull
    public final AnalyticsGA4Event createUserAuthenticationNotificationDismissedEventGA4(@NotNull String type) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseParams.TYPE.getValue(), type);
        bundle.putString(FirebaseParams.ACTION.getValue(), "Dismissed");
        return new AnalyticsGA4Event(FirebaseEvents.NOTIFICATION_ACTION.getValue(), bundle);
    }

    @NotNull
    public final AnalyticsGA4Event createNotificationQualifiedEventGA4(@NotNull String type) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseParams.TYPE.getValue(), type);
        // Uses its own NOTIFICATION_QUALIFIED name and carries no ACTION parameter, like the legacy
        // NotificationQualified event.
        return new AnalyticsGA4Event(FirebaseEvents.NOTIFICATION_QUALIFIED.getValue(), bundle);
    }
}
