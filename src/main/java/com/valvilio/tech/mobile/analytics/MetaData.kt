/*
 * Holds mutable user, device, session, login and version-launch state as plain properties with no
 * synchronization; identifiers start null or empty, and every date starts at construction time.
 */
package com.valvilio.tech.mobile.analytics

import android.app.Activity
import android.location.Location

import java.lang.ref.WeakReference
import java.util.Date

internal class MetaData {

    enum class LoginMethod {
        password,
        one_tap_login;

        companion object {
            /**
             * Null gives null; any other string must match a constant name exactly, such as
             * "one_tap_login", or valueOf throws IllegalArgumentException.
             */
            fun fromString(value: String?): LoginMethod? =
                value?.let { valueOf(it) }
        }
    }

    enum class LogoutMethod {
        single,
        all;

        companion object {
            fun fromString(value: String?): LogoutMethod? =
                value?.let { valueOf(it) }
        }
    }

    var userId: String? = null
    var appSetId: String? = null
    var lastKnownLocation: Location? = null
    /**
     * Held weakly so this object never keeps a finished Activity from being garbage collected.
     */
    var currentActivity: WeakReference<Activity>? = null
    var advertisingId: String? = null

    var sessionId = ""
    var sessionStart = Date()
    var loggedIn = false
    var loginMethod: LoginMethod? = null
    var logoutMethod: LogoutMethod? = null
    var lastVersion: String? = null
    var lastVersionLaunches = 0
    var deviceId: String? = null
    var currentVersion = ""
    var initialLaunch = Date()
    var lastLaunch = Date()
    var lastUpdate = Date()
    var easyId: String? = null
    var origin: String = ""
}
