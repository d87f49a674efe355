/*
 * Gives Engage cluster publishers a shared base: the application context, an Engage publish
 * client, an entity converter and a coroutine scope on the supplied IO dispatcher, all handed to
 * subclasses through protected getters. A subclass calls publishIfServiceAvailable, which checks
 * the service asynchronously and only then invokes that subclass's publishClusterImplementation.
 * updatePublishStatus sends one of two fixed status codes to the client depending on whether
 * publishing happened.
 */
package com.mirivio.android.engage

import android.content.Context
import android.util.Log
import com.google.android.engage.service.AppEngagePublishClient
import com.google.android.engage.service.PublishStatusRequest
import com.mirivio.android.Application
import com.mirivio.android.engage.continuation.EngageContinuationCluster
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.util.images.ImageConfigFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

abstract class AbstractEngageClusters(
    imageConfigFactory: ImageConfigFactory,
    userProvider: UserProvider,
    deviceFactory: DeviceFactory,
    priceProvider: PriceProvider,
    dispatcherIO: CoroutineContext,
) {
    private val context: Context = Application.getContext()

    /**
     * The scope gets its own Job, so coroutines launched in it are not children of any caller's
     * scope.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Job() + dispatcherIO)
    private val client = AppEngagePublishClient(context)
    private val entityConverter: ClusterEntityConverter = ClusterEntityConverter(
        imageConfigFactory,
        userProvider,
        deviceFactory,
        priceProvider
    )

    protected fun getClient(): AppEngagePublishClient {
        return client
    }

    protected fun getContext(): Context {
        return context
    }

    protected fun getEntityConverter(): ClusterEntityConverter {
        return entityConverter
    }

    protected fun getCoroutineScope(): CoroutineScope {
        return coroutineScope
    }

    protected fun publishIfServiceAvailable() {
        // The listener runs once the availability task finishes; a failed task and a false result
        // are both just logged, and nothing is published.
        client.isServiceAvailable.addOnCompleteListener { task ->
            if (task.isSuccessful && task.result == true) {
                publishClusterImplementation()
            } else {
                Log.d(EngageContinuationCluster.TAG, "Engage SDK service not available")
            }
        }
    }

    protected fun updatePublishStatus(isPublished: Boolean) {
        // The flag only picks between the two status codes; the request carries no other fields.
        val builder = if (isPublished) {
            PublishStatusRequest.Builder()
                .setStatusCode(0)
        } else {
            PublishStatusRequest.Builder()
                .setStatusCode(6)
        }
        client.updatePublishStatus(builder.build())
    }

    /**
     * Called only from the availability callback, after the service reported itself available.
     */
    protected abstract fun publishClusterImplementation()
}
