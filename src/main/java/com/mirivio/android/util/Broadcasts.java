package com.mirivio.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Static entry points to the receiver helpers in Broadcasts.kt, for callers that call them as
 * Broadcasts.xxx(context, ...) from Java or Kotlin. A receiver registered without the exported
 * flag is not exported: it hears only the app's own broadcasts and the system's.
 */
public final class Broadcasts {

    private Broadcasts() {
    }

    public static void registerBroadcastReceiver(Context context, BroadcastReceiver receiver, boolean exported,
                                                 IntentFilter... filters) {
        BroadcastsKt.registerBroadcastReceiver(context, receiver, exported, filters);
    }

    public static void registerBroadcastReceiver(Context context, BroadcastReceiver receiver, IntentFilter... filters) {
        BroadcastsKt.registerBroadcastReceiver(context, receiver, false, filters);
    }

    public static void unregisterBroadcastReceivers(Context context, BroadcastReceiver... receivers) {
        BroadcastsKt.unregisterBroadcastReceivers(context, receivers);
    }

    public static void registerLocalBroadcastReceiver(Context context, BroadcastReceiver receiver, IntentFilter... filters) {
        BroadcastsKt.registerLocalBroadcastReceiver(context, receiver, filters);
    }

    public static void unregisterLocalBroadcastReceivers(Context context, BroadcastReceiver... receivers) {
        BroadcastsKt.unregisterLocalBroadcastReceivers(context, receivers);
    }
}
