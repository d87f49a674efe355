package com.mirivio.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirivio.android.widget.ExternalStorageMonitor;

/**
 * Broadcast receiver that notifies the external storage monitor whenever
 * the external storage state changes.
 */
public class ExternalStorageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The intent is never inspected, so every broadcast delivered here triggers the same
        // storage-change handling.
        ExternalStorageMonitor.handleStorageChange();
    }

}
