/*
 * Turns stored reading-session records into signed uploads: it converts records into request
 * objects, splits record lists into batches, builds the endpoint URL and signs a list of requests
 * with HMAC-SHA256. Signing takes converted requests, not raw records, so conversion must come
 * first. The helper keeps no mutable state.
 */
package com.mirivio.android.providers.api.onestore.readingSessions

import android.util.Base64
import com.mirivio.android.billing.network.models.ReadingSessionData
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.android.providers.api.onestore.responses.ReadingSessionRequest
import com.mirivio.android.util.parsing.JsonParser
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReadingSessionHelper @Inject constructor(private val deviceFactory: DeviceFactory,
                                               private val jsonParser: JsonParser,
                                               private val urlConfigurationProvider: UrlConfigurationProvider) {
    private val POST = "POST"
    private val HMAC_SHA256 = "HmacSHA256"
    private val SECRET_STRING = "HMAC_SECRET_PLACEHOLDER"
    private val CONSUMPTION_ENDPOINT = "%s/api/v1/ReadingSessions"

    /**
     * Returns "deviceId;signature;timeStamp", where the signature covers deviceId, the literal
     * POST, timeStamp and the Base64 of the list's JSON, joined with no separators. Any change to
     * the JSON output or to the timestamp string changes the signature.
     */
    fun encodeHMACHeader(readingSessionDataList: List<ReadingSessionRequest>, timeStamp: String): String {
        val deviceId = deviceFactory.platformID
        val consumptionDataJson = jsonParser.toJson(readingSessionDataList)
        val consumptionDataJsonContent = consumptionDataJson.toByteArray()
        // NO_WRAP stops Android's Base64 from adding line breaks, which would otherwise end up in
        // the signed text.
        val consumptionDataBase64EncodedString = Base64.encodeToString(
            consumptionDataJsonContent,
            Base64.NO_WRAP
        )

        val authString = deviceId + POST + timeStamp + consumptionDataBase64EncodedString
        val sha256HMAC = Mac.getInstance(HMAC_SHA256)
        val secretKey = SecretKeySpec(SECRET_STRING.toByteArray(), HMAC_SHA256)
        sha256HMAC.init(secretKey)
        val hash = sha256HMAC.doFinal(authString.toByteArray())

        val authBase64EncodedString = Base64.encodeToString(hash, Base64.NO_WRAP)
        val authorizationValue = deviceId + ";" + authBase64EncodedString + ";" + timeStamp

        return authorizationValue
    }

    /**
     * Cuts the list into consecutive chunks of batchSize, with the remainder last. For example, 5
     * items with batchSize 2 give [0,1], [2,3], [4]. An empty list gives one empty chunk.
     */
    fun separateDataListIntoBatches(readingSessionDataList: List<ReadingSessionData>, batchSize: Int) : List<List<ReadingSessionData>> {
        var list = readingSessionDataList
        var result: MutableList<List<ReadingSessionData>> = mutableListOf()
        while(list.size > batchSize) {
            var subList = list.subList(0, batchSize)
            result.addAll(listOf(subList))
            list = list.subList(batchSize, list.size)
        }
        result.addAll(listOf(list))
        return result
    }

    /**
     * Copies each record's eight fields in order, keeping list order and duplicates.
     */
    fun readingSessionDataListToReadingSessionRequestList(readingSessionDataList: List<ReadingSessionData>) : List<ReadingSessionRequest> {
        var result: MutableList<ReadingSessionRequest> = mutableListOf()
        for(readingSessionData in readingSessionDataList) {
            result.add(ReadingSessionRequest(readingSessionData.readingSessionId, readingSessionData.deviceId, readingSessionData.productId, readingSessionData.entitlementId, readingSessionData.startPercentage, readingSessionData.endPercentage, readingSessionData.startedUtc, readingSessionData.endedUtc))
        }
        return result
    }

    /**
     * Puts the configured host before the fixed path, and Locale.US keeps the result independent
     * of the device locale.
     */
    fun getReadingSessionUrl(): String {
        return String.format(Locale.US, CONSUMPTION_ENDPOINT, urlConfigurationProvider.getUrls().reading_services_host)
    }
}
