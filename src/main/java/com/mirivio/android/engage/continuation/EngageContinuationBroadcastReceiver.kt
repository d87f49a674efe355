/*
 * Rebuilds the continuation cluster whenever a broadcast arrives, without reading the context or
 * intent it carries.
 */
package com.mirivio.android.engage.continuation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.mirivio.android.Application

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EngageContinuationBroadcastReceiver @Inject constructor() : BroadcastReceiver() {

    @Inject
    lateinit var cluster: EngageContinuationCluster

    override fun onReceive(context: Context?, intent: Intent?) {
        // This fills the lateinit cluster field. Reading the field before injection would throw
        // UninitializedPropertyAccessException.
        Application.getAppComponent().inject(this)
        cluster.publish()
    }
}
