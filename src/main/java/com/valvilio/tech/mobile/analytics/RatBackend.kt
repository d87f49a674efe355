/*
 * Adds an optional scheduling strategy to EventDelivery; the factory always returns a
 * RealRatBackend built from the given payload queue, executor, HTTP client, strategy and context.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context

import java.util.concurrent.ExecutorService

internal abstract class RatBackend : EventDelivery {

    abstract val schedulingStrategy: SchedulingStrategy?

    companion object {
        fun create(
            eventPayloadQueue: ClosableQueue<String>,
            executor: ExecutorService,
            client: RatHttpClient,
            strategy: SchedulingStrategy?,
            context: Context
        ): RatBackend =
            RealRatBackend(
                eventPayloadQueue,
                executor,
                client,
                strategy,
                context
            )
    }
}
