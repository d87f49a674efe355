/*
 * Queues event payloads and delivers them to a RAT endpoint in batches of up to 16 through a
 * RatHttpClient, on timers set by a SchedulingStrategy. Calls to send enqueue on the executor. A
 * scheduled executor periodically calls sendEventsToRat, which hands processSendEventsRequest to
 * the same executor. That method passes three gates in order (no request in flight, a nonzero
 * cached record count, network online), then takes a batch and posts it; only a successful
 * response drops the batch from the queue. The requestExecuting flag, recordsCounter and the
 * offline backoff state are shared across threads, and an idle queue is closed after a delay.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.valvilio.tech.mobile.analytics.utils.NetworkUtil

import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

import kotlin.random.Random

internal class RealRatBackend(
    private val eventPayloadQueue: ClosableQueue<String>,
    private val executor: ExecutorService,
    private val client: RatHttpClient,
    strategy: SchedulingStrategy?,
    context: Context,
    private val network: NetworkUtil = NetworkUtil(context)
    ) : RatBackend() {
    private val log = AnalyticsLogger()
    /**
     * -1 means the count is unknown and must be re-read from the queue size on the next delivery
     * check.
     */
    private var recordsCounter = AtomicInteger(-1)
    @VisibleForTesting
    internal var scheduledTask: ScheduledFuture<*>? = null
    private var closeQueueScheduledTask: ScheduledFuture<*>? = null
    // To store current delay for delivery
    internal val currDelay = AtomicLong(NO_NETWORK_INIT_DELAY)
    // To record if previous scheduled delivery is rejected due to no network
    internal val offline = AtomicBoolean(false)
    @VisibleForTesting
    internal var requestExecuting = AtomicBoolean(false)
    @VisibleForTesting
    internal var scheduledExecutor: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(10)
    internal var testNetworkDelay: Long? = null

    private var currentSchedulingStrategy: SchedulingStrategy = strategy ?: RealSchedulingStrategy.DEFAULT
    override val schedulingStrategy: SchedulingStrategy
        get() = currentSchedulingStrategy

    /**
     * Stores the new strategy and restarts the recurring timer with its delay, cancelling the
     * previous one.
     */
    override fun setSchedulingStrategy(strategy: SchedulingStrategy) {
        currentSchedulingStrategy = strategy
        scheduleRecurringDelivery(strategy)
    }

    init {
        initNetworkUtil()
        // Cancelled tasks leave the work queue at once, so repeated rescheduling does not pile up
        // dead tasks.
        scheduledExecutor.setRemoveOnCancelPolicy(true)
        scheduleRecurringDelivery(schedulingStrategy)
    }

    override fun send(payload: String) {
        payload?.let {
            executor.submit {
                eventPayloadQueue.enqueue(payload)
                // When the count was unknown (-1), the increment lands on 0, which would read as
                // an empty queue; resetting it to -1 forces a real recount instead.
                if (recordsCounter.incrementAndGet() == 0) recordsCounter.compareAndSet(0, -1)
                // After an offline period, the first event sent while online resets the backoff to
                // 30000 ms and restarts the normal timer rather than waiting out the longer
                // backoff.
                if (offline.get() && network.isOnline()) {
                    currDelay.set(NO_NETWORK_INIT_DELAY)
                    offline.set(false)
                    scheduleRecurringDelivery(schedulingStrategy)
                }
            }
        }
    }

    override fun scheduleDelivery(strategy: SchedulingStrategy) {
        val delay = RealSchedulingStrategy.normalizedBatchingDelay(strategy)
        log.debug("scheduling delivery in %d seconds", delay)
        try {
            scheduledExecutor.schedule({
                sendEventsToRat()
            }, delay * 1000L, if (testNetworkDelay != null) null else TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            RealAnalyticsManager.errorCallback?.invoke(AnalyticsException("Failed to schedule single delivery.", e))
        }
    }

    override fun cancelScheduledDelivery() {
        scheduledTask?.cancel(true)
    }

    private fun scheduleRecurringDelivery(strategy: SchedulingStrategy, startDelay: Long? = null) {

        scheduledTask?.cancel(true)
        // The strategy delay is in seconds; it is converted to milliseconds with a 100 ms floor,
        // so a 0-second delay fires every 100 ms.
        val delay: Long = Math.max(100L, RealSchedulingStrategy.normalizedBatchingDelay(strategy) * 1000L)
        try {
            // The first run waits startDelay when one is given (the previous backoff, from
            // passNetworkCheck), otherwise one full period.
            scheduledTask = scheduledExecutor.scheduleAtFixedRate({
                sendEventsToRat()
            }, startDelay ?: delay, testNetworkDelay ?: delay, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            RealAnalyticsManager.errorCallback?.invoke(AnalyticsException("Failed to schedule recurring delivery.", e))
        }
    }

    /**
     * Network initialisation is tried twice; only the second failure is reported through the error
     * callback.
     */
    private fun initNetworkUtil(attempt: Int = 0) {
        try {
            network.initialize()
        } catch (e: Exception) {
            if (attempt < 1) {
                initNetworkUtil(attempt + 1)
            } else {
                RealAnalyticsManager.errorCallback?.invoke(AnalyticsException("Network callback registration failed", e))
            }
        }
    }

    @VisibleForTesting
    internal fun scheduleQueueClosing() {
        // Only one closing task is pending at a time; a new one is scheduled only once the
        // previous one has finished or been cancelled.
        if (closeQueueScheduledTask == null || closeQueueScheduledTask?.isDone == true) {
            try {
                closeQueueScheduledTask = scheduledExecutor.schedule({
                    // Checked when the task fires, so a request started in the meantime keeps the
                    // queue open.
                    if (!requestExecuting.get()) {
                        eventPayloadQueue.closeQueue()
                    }
                }, QUEUE_CLOSING_DELAY, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                RealAnalyticsManager.errorCallback?.invoke(AnalyticsException("Failed to schedule Queue closing.", e))
            }
        }
    }

    private fun cancelQueueClosingScheduler() {
        closeQueueScheduledTask?.cancel(true)
    }

    private fun sendEventsToRat() {
        // Submit request to executor
        executor.submit { processSendEventsRequest() }
    }

    @VisibleForTesting
    internal fun processSendEventsRequest() {
        // The checks short-circuit in this order, so the queue size is read only when no request
        // is in flight, and the network backoff applies only when there is something to send.
        if (passNoOngoingProcessCheck() && passRecordsCountCheck() && passNetworkCheck()) {
            val records: Collection<String>
            try {
                records = eventPayloadQueue.take(MAX_DATA_ARRAY_SIZE)
            } catch (e: Exception) {
                RealAnalyticsManager.errorCallback?.invoke(AnalyticsException("An error occurred while retrieving payload from database.", e))
                log.debug(e, "An error occurred while retrieving payload from database.")
                // A failed read is handled like an empty queue: the flag is released and closing
                // is scheduled.
                requestExecuting.set(false)
                scheduleQueueClosing()
                return
            }
            // An empty batch returns without setting the in-flight flag, so a later tick tries
            // again.
            if (records.size == 0) {
                return
            }

            // Set before posting so that timer ticks arriving during the request are skipped by
            // passNoOngoingProcessCheck.
            requestExecuting.set(true)
            cancelQueueClosingScheduler()
            log.debug("RAT PAYLOAD ->\n%s", records.toString())
            sendRecords(records)
        }
    }

    private fun passNoOngoingProcessCheck(): Boolean {
        if (requestExecuting.get()) { // A request is in flight. Do not occupy callback thread
            log.debug("Skipping request delivery because there already is a request in flight")
            return false
        }
        return true
    }

    private fun passRecordsCountCheck(): Boolean {
        if (recordsCounter.get() <= -1) {
            recordsCounter.set(eventPayloadQueue.size())
        }
        if (recordsCounter.get() <= 0) {
            log.debug("Skipping request delivery there are no events to deliver to RAT")
            requestExecuting.set(false)       // Release the flag
            scheduleQueueClosing()
            return false
        }
        return true
    }

    private fun passNetworkCheck(): Boolean {
        if (!network.isOnline()) {
            log.debug("Rescheduling deliver due to no network connection.")
            val previousDelay = currDelay.get()
            // Exponential backoff with jitter: from 30000 ms the next delay becomes 60000 ms plus
            // 1000 to 30000 ms, that is 61000 to 90000 ms.
            currDelay.set(previousDelay * 2 + ((Random.nextInt(30) + 1) * 1000L))
            offline.set(true)
            // The timer restarts with the old delay as its first wait and the strategy period
            // after that.
            scheduleRecurringDelivery(schedulingStrategy, previousDelay)
            return false
        }
        offline.set(false)
        currDelay.set(NO_NETWORK_INIT_DELAY)
        return true
    }

    /**
     * Both failure paths reset the count to -1 and release the flag; the batch is dropped from the
     * queue only in processResponse, so it is sent again on a later tick.
     */
    private fun sendRecords(records: Collection<String>) {
        log.debug("Starting request to send %d events to RAT", records.size)
        client.post(
            createBody(records.toString()),
            {
                if (it.isSuccessful) {
                    processResponse(records.size)
                } else {
                    log.debug("Failed to deliver %d events to RAT", records.size)
                    recordsCounter.set(-1)
                    requestExecuting.set(false)
                }
            },
            {
                log.debug(it, "Failed to deliver %d events to RAT", records.size)
                recordsCounter.set(-1)
                requestExecuting.set(false)
            }
        )
    }

    @VisibleForTesting
    internal fun processResponse(size: Int) {
        // Runs on the executor; drop removes the delivered batch and the count falls by its size,
        // e.g. 20 known records minus 16 leaves 4. If the drop fails, the count returns to
        // unknown.
        executor.submit {
            log.debug("Successfully delivered %d events to RAT", size)
            if (eventPayloadQueue.drop(size)) {
                recordsCounter.addAndGet(-1 * size)
                log.debug("Deleted %d events from event db, %d events remaining ", size, recordsCounter.get())
            } else {
                log.warn("Failed to delete %d events from event db", size)
                recordsCounter.set(-1)
            }
            // Cleared only after the drop, so the next tick cannot take the same batch again.
            requestExecuting.set(false)
        }
    }

    private fun createBody(records: String): ByteArray {
        // Form-style body whose value is the collection's toString, e.g. "cpkg_none=[a, b]".
        return "cpkg_none=$records".toByteArray()
    }

    companion object {
        /**
         * Starting offline backoff, in milliseconds.
         */
        const val NO_NETWORK_INIT_DELAY = 30000L
        private const val QUEUE_CLOSING_DELAY = 30000L
        private const val MAX_DATA_ARRAY_SIZE = 16
    }
}
