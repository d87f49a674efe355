/*
 * Collects a fixed set of eight request headers that identify the app, platform, device and
 * carrier. Each call returns a new mutable map, so callers can copy it or change it freely.
 */
package com.mirivio.android.oauth.usecase

import android.os.Build
import com.mirivio.android.Application
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.device.UniqueIdProvider

class GetKoboHeadersHashMapUseCase(
    private val deviceFactory: DeviceFactory,
    private val uniqueIdProvider: UniqueIdProvider) {
    operator fun invoke() : HashMap<String, String> {
        return hashMapOf(
            "x-kobo-affiliatename" to Application.getAffiliate(),
            "x-kobo-platformid" to deviceFactory.platformID,
            "x-kobo-appversion" to "10.2.1.39812",
            "x-kobo-deviceid" to uniqueIdProvider.getDeviceId(false),
            "x-kobo-deviceos" to "Android",
            "x-kobo-deviceosversion" to Build.VERSION.SDK_INT.toString(),
            "x-kobo-devicemodel" to deviceFactory.encodedDeviceModel,
            "x-kobo-carriername" to Application.CARRIER,
        )
    }
}
