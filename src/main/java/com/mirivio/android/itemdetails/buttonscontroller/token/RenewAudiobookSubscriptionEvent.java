/*
 * Records a request to renew the audiobook credit subscription. A call to send tracks an
 * AnalyticsService event whose only attribute is the volume id, then a GA4 event built from the
 * origin and content id. Here the origin is a plain String and reaches only the GA4 call.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;

public class RenewAudiobookSubscriptionEvent {

    private final AnalyticsService mService;
    private final AudiobooksAnalyticsEventFactory mAudiobooksAnalyticsEventFactory;
    private final String mContentId;
    private final GA4Analytics mGA4Analytics;
    private final String mOrigin;

    /**
     * Package-private, so instances come only from code in this package.
     */
    RenewAudiobookSubscriptionEvent(String contentId,
                                    String origin,
                                    AnalyticsService service,
                                    AudiobooksAnalyticsEventFactory audiobooksEventFactory,
                           GA4Analytics ga4Analytics) {

        this.mContentId = contentId;
        this.mService = service;
        this.mAudiobooksAnalyticsEventFactory = audiobooksEventFactory;
        this.mGA4Analytics = ga4Analytics;
        this.mOrigin = origin;
    }

    public void send() {
        final AnalyticsAttributes attrs = new AnalyticsAttributes()
                .accept(new VolumeIdAttr(mContentId));
        mService.trackEvent(mAudiobooksAnalyticsEventFactory.createRenewAudiobookCreditSubscriptionEvent(), attrs.print());
        // No toString call is made on the origin, so the stored String goes straight to the event
        // factory.
        mGA4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createRenewAudiobookCreditSubscriptionEventGA4(mOrigin, mContentId));
    }
}
