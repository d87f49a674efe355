/*
 * Builds the sharing and social-linking analytics events, each either as a big-data AnalyticsEvent
 * or as a GA4 AnalyticsGA4Event. The GA4 variants take their event names from FirebaseEvents and
 * put parameters in a Bundle under FirebaseParams keys. The class has no fields, so its methods
 * can be called in any order.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;

public final class SharingAnalyticsEventFactory {

    public final AnalyticsEvent createSocialAccountLinkedEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("SocialAccountLinked");
    }

    public final AnalyticsEvent createShareBookEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent(
                "ShareBook",
                new Pair<>("volumeid", null),
                new Pair<>("title", null));
    }

    /**
     * Yields the same event name and the same null-valued keys as createShareBookEvent.
     */
    public final AnalyticsEvent createShareBookFacebookEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent(
                "ShareBook",
                new Pair<>("volumeid", null),
                new Pair<>("title", null));
    }

    public final AnalyticsGA4Event createShareAnnotationEvent() {
        // Passes null for the bundle, so this form carries no parameters.
        return new AnalyticsGA4Event(FirebaseEvents.SHARE_ANNOTATION.getValue(), null);
    }

    public final AnalyticsGA4Event createShareAnnotationFacebookEvent() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseParams.TYPE.getValue(), "Facebook");
        return new AnalyticsGA4Event(FirebaseEvents.SHARE_ANNOTATION.getValue(), bundle);
    }

    public final AnalyticsGA4Event createSocialAccountLinkedEventGA4() {
        Bundle bundle = new Bundle();
        // The type is a fixed string, not chosen by the caller.
        bundle.putString(FirebaseParams.TYPE.getValue(), "Facebook");
        return new AnalyticsGA4Event(FirebaseEvents.LINK_SOCIAL_ACCOUNT.getValue(), bundle);
    }

    public final AnalyticsGA4Event createShareBookEventGA4(String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseParams.BOOK_ID.getValue(), bookId);
        return new AnalyticsGA4Event(FirebaseEvents.SHARE_TO_APP.getValue(), bundle);
    }

}
