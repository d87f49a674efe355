package com.valvilio.tech.mobile.analytics

/**
 * How long, in seconds, events are gathered before they are sent in one batch.
 */
abstract class SchedulingStrategy {
    abstract fun batchingDelay(): Int
}
