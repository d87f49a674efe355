/*
 * Queues finished reading sessions in a local database and uploads them to OneStore later.
 * sessionEnded builds a ReadingSessionData row and saves it on the injected IO context.
 * sendSavedReadingSessions reads all saved rows, splits them through ReadingSessionHelper, and
 * sends each batch with an HMAC header. Rows leave the database only when the server answers 204,
 * so unsent or rejected sessions stay queued for the next call.
 */
package com.mirivio.android.providers.api.onestore.readingSessions

import android.util.Log

import com.mirivio.android.billing.network.models.ReadingSessionData
import com.mirivio.android.db.ReadingSessionDataDao
import com.mirivio.android.providers.api.onestore.OneStore
import com.mirivio.android.providers.api.onestore.responses.ReadingSessionRequest
import com.mirivio.android.providers.device.UniqueIdProvider
import com.mirivio.android.providers.entitlements.EntitlementsProvider
import com.mirivio.android.util.ConnectionUtil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import retrofit2.Response

@Singleton
class ReadingSessionDataSender @Inject constructor(
    private val idProvider: UniqueIdProvider,
    private val entitlementsProvider: EntitlementsProvider,
    private val oneStore: OneStore,
    internal val readingSessionDataDb: ReadingSessionDataDao,
    private val connectionUtil: ConnectionUtil,
    private val readingSessionHelper: ReadingSessionHelper,
    private val dispatcherIO: CoroutineContext
) {
    val TAG = ReadingSessionDataSender::class.java.simpleName
    /**
     * Batch size handed to the helper when it splits the saved rows.
     */
    val MAX_REQUEST_SIZE: Int = 100
    private val disposable = CompositeDisposable()
    /**
     * Saves launched from sessionEnded run on dispatcherIO, so that method returns before the row
     * is written.
     */
    private val coroutineScope = CoroutineScope(dispatcherIO)

    fun sessionEnded(
        readingSessionId: String,
        startPercentage: Float,
        endPercentage: Float,
        startedUtc: String,
        endedUtc: String,
        productId: String
    ) {
        val deviceId = idProvider.getDeviceId(false)
        // Without an entitlement for this product id, the session is dropped and nothing is saved.
        val entitlement = entitlementsProvider.getEntitlementByContentId(productId) ?: return
        val entitlementId = entitlement.getId()

        val readingSessionData = ReadingSessionData(
            readingSessionId, deviceId!!, productId, entitlementId!!, startPercentage,
            endPercentage, startedUtc, endedUtc
        )

        coroutineScope.launch {
            readingSessionDataDb.save(readingSessionData)
        }
    }

    /*
   Separate list into batches of 100 as maximum request size is 100 and then get HMAC header for each
   batch and send data to server. If there is connection error data will not be deleted and will be
   attempted next time when connection is available.
   */
    fun sendSavedReadingSessions(timeStamp: String) {
        val readingSessionDataList = readingSessionDataDb.get()
        // Nothing is sent while offline or with an empty queue; the rows stay saved until a later
        // call finds a connection.
        if (!readingSessionDataList.isEmpty() && connectionUtil.isConnected) {
            val batches = readingSessionHelper.separateDataListIntoBatches(readingSessionDataList, MAX_REQUEST_SIZE)
            for (batch: List<ReadingSessionData> in batches) {
                sendReadingSessionDataList(batch, timeStamp)
            }
        }
    }

    /**
     * The timestamp feeds only the HMAC header, which is built from the same request list that is
     * sent.
     */
    private fun sendReadingSessionDataList(batch: List<ReadingSessionData>, utcTime: String) {
        val sessionRequestList = readingSessionHelper.readingSessionDataListToReadingSessionRequestList(batch)
        val hmacHeader = readingSessionHelper.encodeHMACHeader(sessionRequestList, utcTime)
        val url = readingSessionHelper.getReadingSessionUrl()
        val sendRequest = oneStore.sendReadingSessionData(url, hmacHeader, sessionRequestList)
            .subscribeOn(Schedulers.io())

        // Each request gets its own holder in the composite. doFinally removes the holder once the
        // call ends or is disposed, so finished requests don't pile up.
        val holder = SerialDisposable()
        disposable.add(holder)
        // subscribe returns at once, so the batches' requests run concurrently on the IO scheduler
        // and the loop does not wait. The error consumer keeps a network failure from reaching
        // RxJava's global error handler.
        holder.set(sendRequest
            .doFinally { disposable.delete(holder) }
            .subscribe(
                { response: Response<ReadingSessionRequest> ->
                    if (response.code() == 204) {
                        // No errors so data will be deleted from db
                        for (deleteRequest: ReadingSessionData in batch) {
                            // Only a 204 reply deletes the batch's rows; a 200 or a 500 is logged,
                            // and those rows are sent again next time.
                            readingSessionDataDb.delete(deleteRequest)
                        }
                    } else {
                        // Request failed with error display error message
                        Log.e(TAG, "Reading Session request failed with response code " + response.code())
                    }
                }
            ) { throwable: Throwable? ->
                // do nothing
                // request failed and the data stays saved for the next attempt
            }
        )
    }
}
