/*
 * Builds Android Auto analytics events for playback start and voice commands, each in two forms.
 * The big-data form is an AnalyticsEvent made from a name and key/value pairs. The GA4 form is an
 * AnalyticsGA4Event made from a Firebase event name and a Bundle of parameters. The class holds no
 * state, so its methods can be called in any order.
 */
package com.mirivio.android.analytics.constants.events;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents;
import com.mirivio.android.analytics.ga4analytics.FirebaseParams;

public final class AndroidAutoAnalyticsEventFactory {
    public final AnalyticsEvent createStartItemEvent() {
        // The Origin key is paired with null, so this method supplies no origin value for the
        // big-data event.
        return AnalyticsEvent.Companion.createBigDataEvent("Playback",
                new Pair("Origin", null)
        );
    }

    public final AnalyticsEvent createVoiceCommandSuccessEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("VoiceCommand",
                new Pair("Origin", null)
        );
    }

    public final AnalyticsEvent createVoiceCommandFailedEvent() {
        return AnalyticsEvent.Companion.createBigDataEvent("FailedVoiceCommand",
                new Pair("Origin", null)
        );
    }

    /**
     * Tags the GA4 playback event with origin AndroidAuto and action Start. bookId is stored
     * unchecked, so a null id puts a null string under the book id key.
     */
    public final AnalyticsGA4Event createStartItemEventGA4(String bookId) {
        Bundle params =  new Bundle();
        params.putString(FirebaseParams.ORIGIN.getValue(), "AndroidAuto");
        params.putString(FirebaseParams.BOOK_ID.getValue(), bookId);
        params.putString(FirebaseParams.ACTION.getValue(), "Start");
        return new AnalyticsGA4Event(FirebaseEvents.PLAYBACK.getValue(), params);
    }

    /**
     * Voice command success and failure share the VOICE_COMMAND event name and differ only in the
     * RESULT parameter: Success here, Fail in the next method.
     */
    public final AnalyticsGA4Event createVoiceCommandSuccessEventGA4() {
        Bundle params =  new Bundle();
        params.putString(FirebaseParams.RESULT.getValue(), "Success");
        return new AnalyticsGA4Event(FirebaseEvents.VOICE_COMMAND.getValue(), params);
    }

    public final AnalyticsGA4Event createVoiceCommandFailedEventGA4() {
        Bundle params =  new Bundle();
        params.putString(FirebaseParams.RESULT.getValue(), "Fail");
        return new AnalyticsGA4Event(FirebaseEvents.VOICE_COMMAND.getValue(), params);
    }
}
