/*
 * Republishes the recommendation clusters whenever a broadcast arrives, without reading the
 * context or intent.
 */
package com.mirivio.android.engage.recommendations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.mirivio.android.Application

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EngageRecommendationBroadcastReceiver @Inject constructor() : BroadcastReceiver() {

    @Inject
    lateinit var cluster: EngageRecommendationCluster

    override fun onReceive(context: Context?, intent: Intent?) {
        // Injection must run before cluster.publish(), because the lateinit field is unset until
        // then.
        Application.getAppComponent().inject(this)
        cluster.publish()
    }
}
