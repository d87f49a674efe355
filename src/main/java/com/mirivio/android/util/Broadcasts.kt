/*
 * Extension helpers that register one receiver for several intent filters and unregister several
 * receivers at once, for both system broadcasts and in-process LocalBroadcastManager broadcasts.
 * JvmName sets the class name that Java callers use.
 */
@file:JvmName("BroadcastsKt")

package com.mirivio.android.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

//
// Broadcast receiver utils
//

fun Context.registerBroadcastReceiver(receiver: BroadcastReceiver, exported: Boolean, vararg filters: IntentFilter)
{
    // Registers the same receiver once per filter. The exported flag chooses RECEIVER_EXPORTED or
    // RECEIVER_NOT_EXPORTED, which decides whether other apps can reach the receiver.
    filters.forEach {
        ContextCompat.registerReceiver(
            /* context = */ this,
            /* receiver = */ receiver,
            /* filter = */ it,
            /* flags = */ if (exported) ContextCompat.RECEIVER_EXPORTED else ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }
}

fun Context.unregisterBroadcastReceivers(vararg receivers: BroadcastReceiver)
{
    receivers.forEach {
        // A receiver that was never registered throws IllegalArgumentException. The exception is
        // logged, and the loop moves on to the remaining receivers.
        try
        {
            this.unregisterReceiver(it)
        }
        catch (iae: IllegalArgumentException)
        {
            logd("Error unregistering receiver, receiver was never registered!", iae)
        }
    }
}

//
// Local broadcast receiver utils
//

fun Context.getLocalBroadcastManager(): LocalBroadcastManager = LocalBroadcastManager.getInstance(this)

fun Context.registerLocalBroadcastReceiver(receiver: BroadcastReceiver, vararg filters: IntentFilter)
{
    filters.forEach {
        // getInstance returns the one process-wide manager, so every filter lands in the same
        // registry.
        this.getLocalBroadcastManager().registerReceiver(receiver, it)
    }
}

fun Context.unregisterLocalBroadcastReceivers(vararg receivers: BroadcastReceiver)
{
    receivers.forEach {
        try
        {
            this.getLocalBroadcastManager().unregisterReceiver(it)
        }
        catch (iae: IllegalArgumentException)
        {
            logd("Error unregistering receiver, receiver was never registered!", iae)
        }
    }
}
