/*
 * Builds push notification events in two forms: legacy events named "NotificationAction" through
 * createBigDataEvent, and GA4 events under FirebaseEvents.NOTIFICATION_ACTION that take the
 * notification type as an argument. Sent, opened and dismissed each have one method per form, and
 * within a form only the action value changes. These shapes match the user-authentication methods
 * of LocalNotificationEventFactory.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;

import org.jetbrains.annotations.NotNull;

public final class PushNotificationEvevntFactory {
    @NotNull
    public final AnalyticsEvent createNotificationSentEvent() {
        // With no type parameter, these legacy events pass a null "Type" value, while the GA4
        // versions below carry the caller's type.
        return AnalyticsEvent.Companion.createBigDataEvent("NotificationAction", new Pair<>("Type", null), new Pair<>("action", "Sent"));
    }

    @NotNull
    public final AnalyticsEvent createNotificationOpenedEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("NotificationAction", new Pair<>("Type", null), new Pair<>("action", "Opened"));
    }

    @NotNull
    public final AnalyticsEvent createNotificationDismissedEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("NotificationAction", new Pair<>("Type", null), new Pair<>("action", "Dismissed"));
    }

    /**
     * For example, type "promo" gives TYPE "promo" and ACTION "Sent" under NOTIFICATION_ACTION;
     * the opened and dismissed methods differ only in the ACTION string.
     */
    @NotNull
    public final AnalyticsGA4Event createNotificationSentEventGA4(@NotNull String type) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseParams.TYPE.getValue(), type);
        bundle.putString(FirebaseParams.ACTION.getValue(), "Sent");
        return new AnalyticsGA4Event(FirebaseEvents.NOTIFICATION_ACTION.getValue(), bundle);
    }

    @NotNull
    public final AnalyticsGA4Event createNotificationOpenedEventGA4(@NotNull String type) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseParams.TYPE.getValue(), type);
        bundle.putString(FirebaseParams.ACTION.getValue(), "Opened");
        return new AnalyticsGA4Event(FirebaseEvents.NOTIFICATION_ACTION.getValue(), bundle);
    }

    @NotNull
    public final AnalyticsGA4Event createNotificationDismissedEventGA4(@NotNull String type) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseParams.TYPE.getValue(), type);
        bundle.putString(FirebaseParams.ACTION.getValue(), "Dismissed");
        return new AnalyticsGA4Event(FirebaseEvents.NOTIFICATION_ACTION.getValue(), bundle);
    }
}
