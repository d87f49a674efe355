/*
 * Gathers eight string values from the device factory, Application, the OS build and the unique ID
 * provider into a new HashMap on each call, so callers can change the result without affecting
 * later calls.
 */
package com.mirivio.android.oauth.usecase

import android.os.Build

import com.mirivio.android.Application
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.device.UniqueIdProvider

class GetAuthAdditionalParametersUseCase constructor(private val deviceFactory: DeviceFactory, private val uniqueIdProvider: UniqueIdProvider) {

    operator fun invoke(): HashMap<String, String> {
        return hashMapOf(
            "pwspid" to deviceFactory.platformID,
            "wsa" to Application.getAffiliate(),
            "pwspov" to Build.VERSION.SDK_INT.toString(),
            "wsmc" to Application.CARRIER,
            "pwsav" to APPLICATION_VERSION,
            "pwspos" to "Android",
            "pwsdid" to uniqueIdProvider.getDeviceId(false),
            "pwsdm" to deviceFactory.encodedDeviceModel,
        )
    }

    private companion object {
        /**
         * Hard-coded, so "pwsav" carries this same string whatever build is installed.
         */
        private const val APPLICATION_VERSION = "10.2.1.39812"
    }
}
