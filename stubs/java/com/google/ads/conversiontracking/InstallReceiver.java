// Stand-in for the AdWords conversion tracking SDK (not served): only the members this app calls.
// The install referrer broadcast is received and dropped.
package com.google.ads.conversiontracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}
}
