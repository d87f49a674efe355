/*
 * Tracks a subscribe-for-audiobook-credits action twice. It goes once through AnalyticsService,
 * with a volume-id attribute and the origin wrapped as a ScreenAttr, and once as a GA4 event built
 * from the origin's string form and the content id. The values are fixed at construction and send
 * only reads them.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.ScreenAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;

public class SubscribeForAudiobookCreditsEvent {

    private final AnalyticsService mService;
    private final AudiobooksAnalyticsEventFactory mAudiobooksAnalyticsEventFactory;
    private final String mContentId;
    private final Origin mOrigin;
    private final GA4Analytics mGA4Analytics;

    SubscribeForAudiobookCreditsEvent(String contentId,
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
                        new ScreenAttr(mOrigin));
        mService.trackEvent(mAudiobooksAnalyticsEventFactory.createSubscribeForAudiobookCreditsEvent(), attrs.print());
        // A null origin throws on toString at this point, after trackEvent above has already been
        // sent.
        mGA4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createSubscribeForAudiobookCreditsEventGA4(mOrigin.toString(), mContentId));
    }
}
