/*
 * Sends a broadcast with the fixed subscription-status-changed action and no extras through the
 * caller's context.
 */
package com.mirivio.android.providers.subscriptions;

import android.content.Context;
import android.content.Intent;

public class SubscriptionsNotifier {

    public static void notifySubscriptionStatusChanged(Context context) {
        final Intent intent = new Intent("KOBO_SUBSCRIPTION_STATUS_CHANGED");
        context.sendBroadcast(intent);
    }
}
