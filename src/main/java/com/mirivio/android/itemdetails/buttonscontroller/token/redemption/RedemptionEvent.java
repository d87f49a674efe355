/*
 * Reports one credit redemption of a content item to three tracking channels. send builds
 * attributes from the content id, the subscription-expired attribute and a has-enough-tokens
 * attribute made from its argument, tracks the redeem event with them on the analytics service,
 * then tracks a GA4 event built from the content id, and finally records the acquisition with user
 * tracking. The content id and collaborators are fixed at construction, so repeated sends always
 * concern the same item.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.HasEnoughTokensAttrFactory;
import com.mirivio.android.analytics.attrs.IsTokenSubscriptionExpiredAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.util.UserTracking;

public class RedemptionEvent {

    private final AnalyticsService mService;
    private final String mContentId;
    private final IsTokenSubscriptionExpiredAttr mSubscriptionExpiredAttr;
    private final HasEnoughTokensAttrFactory mHasEnoughTokensAttr;
    private final UserTracking mUserTracking;
    private final AudiobooksAnalyticsEventFactory mAudiobooksAnalyticsEventFactory;
    private final GA4Analytics mGA4Analytics;


    /**
     * Package-private; built by RedemptionEventFactory.create, which rejects null for every
     * argument.
     */
    RedemptionEvent(String contentId, AnalyticsService service, IsTokenSubscriptionExpiredAttr subscriptionExpiredAttr, HasEnoughTokensAttrFactory hasEnoughTokensAttr, UserTracking userTracking, AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory, GA4Analytics GA4Analytics) {
        this.mService = service;
        this.mContentId = contentId;
        this.mSubscriptionExpiredAttr = subscriptionExpiredAttr;
        this.mHasEnoughTokensAttr = hasEnoughTokensAttr;
        this.mUserTracking = userTracking;
        this.mAudiobooksAnalyticsEventFactory = audiobooksAnalyticsEventFactory;
        mGA4Analytics = GA4Analytics;
    }

    /**
     * hasEnoughCredits only shapes the has-enough-tokens attribute; the GA4 and user-tracking
     * calls receive the same data either way. The calls run in sequence, so an exception in one
     * skips those after it.
     */
    void send(boolean hasEnoughCredits) {
        AnalyticsAttributes attributes = new AnalyticsAttributes().accept(
                        new VolumeIdAttr(mContentId),
                        mSubscriptionExpiredAttr,
                        mHasEnoughTokensAttr.create(hasEnoughCredits));
        mService.trackEvent(mAudiobooksAnalyticsEventFactory.createRedeemAudiobookCreditsEvent(), attributes.print());
        // The GA4 event is built from the content id alone and carries none of the attributes
        // above.
        mGA4Analytics.trackAudiobookEvents(mAudiobooksAnalyticsEventFactory.createRedeemAudiobookCreditsEventGA4(mContentId));

        mUserTracking.trackAcquireAudiobook(mContentId);
    }
}
