/*
 * Fetches Firebase Remote Config values, copies a fixed set of them into local settings
 * preferences, and reports each outcome through an Rx stream. fetchAndSubscribe starts a fetch and
 * returns the shared subject. When fetchAndActivate completes, the listener either writes every
 * flag and then emits true, or emits false and logs the error. A PublishSubject does not replay,
 * so a subscriber only sees results emitted after it subscribes. Each call starts another fetch on
 * the same subject.
 */
package com.mirivio.android.remoteConfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.R
import com.mirivio.android.inappupdate.InAppUpdatePriorityType
import com.mirivio.android.providers.settings.SettingsProvider
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RemoteConfigProvider {

    companion object {
        /**
         * Minimum fetch interval given to Firebase: within 3600 seconds of the last successful
         * fetch, a fetch can be served from cached values instead of the server.
         */
        private const val CACHE_EXPIRATION = 3600L // in seconds.
        /**
         * Remote parameter keys read in fetch; each one is copied into exactly one settings
         * preference.
         */
        private const val REMOTE_CONFIG_PRE_ORDER_DISABLE_LIBRARY = "pre_order_disable_add_library"
        private const val KPD_ENABLED_FLAG = "adrd_kpd_enabled"
        private const val RN_READER_ENABLED_FLAG = "android_use_rn_reader"
        private const val IN_APP_UPDATE_PRIORITY = "in_app_update_priority"
        private const val REMOTE_CONFIG_REACT_NATIVE_SEARCH_ENABLED = "use_react_native_search_feature"
        private const val REMOTE_CONFIG_RUM_SAMPLE_RATE = "android_rum_sample_size"
        private const val REMOTE_CONFIG_SUNSET_EBOOK_ASIA_POPUP_FLAG = "sunset_ebookasia_popup_flag"
    }

    /**
     * Emits true after all values are stored and false on a failed fetch; nothing here ever
     * completes it or sends an error.
     */
    private val events = PublishSubject.create<Boolean>()

    fun fetchAndSubscribe(): Observable<Boolean> {
        fetch()
        return remoteConfigEvents()
    }

    private fun remoteConfigEvents(): Observable<Boolean> {
        return events
    }

    private fun fetch() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION)
                .build()
        firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings)
        // Keys that the server does not set take their values from this resource; keys found in
        // neither place get Firebase's static defaults, such as false or an empty string.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults) // set in xml file

        // Success covers both newly activated values and values that were already active, so the
        // preferences are rewritten either way.
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        SettingsProvider.BooleanPrefs
                                .SETTINGS_PRE_ORDER_DISABLE_LIBRARY.put(
                                firebaseRemoteConfig.getBoolean(REMOTE_CONFIG_PRE_ORDER_DISABLE_LIBRARY)
                        )

                        SettingsProvider.BooleanPrefs
                                .SETTINGS_KPD_ENABLED.put(
                                firebaseRemoteConfig.getBoolean(KPD_ENABLED_FLAG)
                        )

                        SettingsProvider.BooleanPrefs
                                .SETTINGS_USE_RN_READER.put(
                                firebaseRemoteConfig.getBoolean(RN_READER_ENABLED_FLAG)
                        )

                        // The server value arrives as a string: "2" is stored as 2, while an empty
                        // or non-numeric value such as "high" falls back to the low priority code.
                        val inAppUpdatePriority = firebaseRemoteConfig
                                .getString(IN_APP_UPDATE_PRIORITY)
                                .toIntOrNull()
                                ?: InAppUpdatePriorityType.LOW_PRIORITY.code

                        SettingsProvider.IntPrefs
                                .SETTINGS_IN_APP_UPDATE_PRIORITY.put(
                                inAppUpdatePriority
                        )
                        SettingsProvider.BooleanPrefs
                                .SETTINGS_USE_REACT_NATIVE_SEARCH_FEATURE.put(
                                firebaseRemoteConfig.getBoolean(REMOTE_CONFIG_REACT_NATIVE_SEARCH_ENABLED)
                        )
                        // Firebase returns a double, which is narrowed to Float for the float
                        // preference; for example, 0.25 is stored as 0.25f.
                        SettingsProvider.FloatPrefs
                                .SETTINGS_SAMPLE_RUM_SIZE.put(
                                firebaseRemoteConfig.getDouble(REMOTE_CONFIG_RUM_SAMPLE_RATE).toFloat()
                        )
                        SettingsProvider.BooleanPrefs
                                .SETTINGS_SUNSET_EBOOK_ASIA_POPUP_FIREBASE_FLAG.put(
                                firebaseRemoteConfig.getBoolean(REMOTE_CONFIG_SUNSET_EBOOK_ASIA_POPUP_FLAG)
                        )


                        // Emitted only after every preference above is written, so a subscriber
                        // reacting to true reads the new values.
                        events.onNext(true)
                    } else {
                        // On failure no preference is touched, so previously stored values stay in
                        // effect.
                        events.onNext(false)
                        Log.e(
                                "FirebaseConfig",
                                "failed fetch firebase config with: ${task.exception}",
                                task.exception
                        )
                    }
                }
    }
}
