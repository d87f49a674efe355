/*
 * Holds the three identifiers of an offered subscription and turns them into one comma-separated
 * string and back. toString writes the cross revision id, the subscription id and the tier id in
 * that order, and fromString splits on the same delimiter, so each side depends on the other's
 * field order.
 */
package com.mirivio.android.providers.api.onestore.responses;

import android.text.TextUtils;

public final class AvailableSubscriptionResponse {
    /**
     * Shared by toString and fromString, so changing it changes both the written format and the
     * parsed format.
     */
    public static final String DELIMITER = ",";

    public final String mSubscriptionCrossRevisionId;
    public final String mSubscriptionId;
    public final String mTierId;

    /**
     * Returns null for null or empty input. Otherwise the input must split into at least three
     * parts in toString's order, and any parts after the third are ignored. For example,
     * "c1,s1,t1" gives cross revision id c1, subscription id s1 and tier id t1.
     */
    public static AvailableSubscriptionResponse fromString(String availableSubscriptionResponseString) {
        AvailableSubscriptionResponse availableSubscriptionResponse = null;
        if (!TextUtils.isEmpty(availableSubscriptionResponseString)) {
            String[] subscriptionProperties = availableSubscriptionResponseString.split(DELIMITER);
            availableSubscriptionResponse = new AvailableSubscriptionResponse(subscriptionProperties[0], subscriptionProperties[1], subscriptionProperties[2]);
        }
        return availableSubscriptionResponse;
    }

    public AvailableSubscriptionResponse(String subscriptionCrossRevisionId, String subscriptionId, String tierId) {
        mSubscriptionCrossRevisionId = subscriptionCrossRevisionId;
        mSubscriptionId = subscriptionId;
        mTierId = tierId;
    }

    @Override
    public String toString() {
        return TextUtils.join(DELIMITER, new String[]{mSubscriptionCrossRevisionId, mSubscriptionId, mTierId});
    }
}
