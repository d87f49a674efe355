// Stand-in for Google Analytics for Android (play-services-analytics, not served): only the members this app calls.
// The install referrer broadcast is received and dropped.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}
}
