/*
 * Reports a request for more audiobook credits to two analytics back ends. A call to send builds a
 * volume-id and origin attribute set for the AnalyticsService event, then asks the shared
 * AudiobooksAnalyticsEventFactory for a GA4 event carrying the same origin and content id. All
 * state is fixed at construction and only read by send, so one instance can be sent more than
 * once.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.OriginAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;

public class GetMoreCreditsEvent {

    private final AnalyticsService mService;
    private final AudiobooksAnalyticsEventFactory mAudiobooksAnalyticsEventFactory;
    private final String mContentId;
    private final Origin mOrigin;
    private final GA4Analytics mGA4Analytics;

    /**
     * Package-private, so only code in this package can create instances.
     */
    GetMoreCreditsEvent(String contentId,
                        Origin origin,
                        AnalyticsService service,
                        AudiobooksAnalyticsEventFactory audiobooksEventFactory,
                        GA4Analytics ga4Analytics) {

        this.mService = service;
        this.mContentId = contentId;
        this.mOrigin = origin;
        this.mAudiobooksAnalyticsEventFactory = audiobooksEventFactory;
        this.mGA4Analytics = ga4Analytics;
    }

    public void send() {
        final AnalyticsAttributes attrs = new AnalyticsAttributes()
                .accept(new VolumeIdAttr(mContentId),
                        new OriginAttr(mOrigin));
        mService.trackEvent(mAudiobooksAnalyticsEventFactory.createGetMoreAudiobookCreditsEvent(), attrs.print());
        // Runs after the first event is tracked, so a null origin fails here on toString after
        // trackEvent has already gone out.
        mGA4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createGetMoreAudiobookCreditsEventGA4(mOrigin.toString(), mContentId));
    }
}
