/*
 * Once started, this listens to user updates and reports a sign-in to both analytics services the
 * first time a non-anonymous user is seen. It then sets a stored preference flag, so later updates
 * skip the report. Stream errors are logged through RxHelper.
 */
package com.mirivio.android.analytics

import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.di.StartableModule
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.disposables.SerialDisposable

class TrackSignedInEvent(
    private val userProvider: UserProvider,
    private val analytics: Analytics,
    private val gA4Analytics: GA4Analytics
) : StartableModule {

    private val serialDisposable = SerialDisposable()

    override fun start() {
        // SerialDisposable.set disposes any earlier subscription, so calling start twice still
        // leaves one listener.
        serialDisposable.set(
            userProvider.listenToUpdates().subscribe(
                {
                    if (userProvider.isAnonymousUser.not() && SettingsProvider.BooleanPrefs.SETTINGS_HAS_TRACK_SIGN_IN.get().not()) {
                        analytics.trackSignedIn(userProvider.userLoginType)
                        gA4Analytics.trackSignedIn(userProvider.userLoginType)
                        // The flag is written only after both track calls, which makes the report
                        // happen once for as long as the preference stays set.
                        SettingsProvider.BooleanPrefs.SETTINGS_HAS_TRACK_SIGN_IN.put(true)
                    }
                },
                {
                    RxHelper.errorAction(TrackSignedInEvent::class.toString(), "error sending SignIn GA event").accept(it)
                }
            )
        )
    }
}
