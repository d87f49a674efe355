/*
 * Keeps the Branch SDK instance and its tracking switch in step with app configuration and the
 * user's privacy choices. start() opens three Rx subscriptions: configuration events, profile
 * updates and logins. The first two go through initialiseBranch, which creates a missing instance
 * and then sets tracking. Logins only create a missing instance, with tracking off. Whichever
 * event arrives last decides the tracking flag.
 */
package com.mirivio.android.plugins.branch

import android.content.Context

import com.mirivio.android.di.StartableModule
import com.mirivio.android.factories.PrivacyPolicyGlobal
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater
import com.mirivio.android.providers.api.onestore.user.PrivacyPermissionFlag
import com.mirivio.android.util.rx.RxHelper

import io.branch.referral.Branch
import io.reactivex.disposables.SerialDisposable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BranchPlugin @Inject constructor(
    private val appContext: Context,
    private val privacyPolicyGlobal: PrivacyPolicyGlobal,
    private val userProvider: UserProvider,
    private val configurationUpdater: ConfigurationUpdater,
) : StartableModule {

    /**
     * Each slot holds one subscription. Setting a new one disposes the previous one, so calling
     * start() again replaces the subscriptions instead of stacking them.
     */
    private val userUpdates = SerialDisposable()
    private val configUpdates = SerialDisposable()
    private val forceToCreateInstance = SerialDisposable()

    override fun start() {
        configUpdates.set(
            configurationUpdater.observeEvents()
                .subscribe { event ->
                    if (userProvider.isAnonymousUser) {
                        // Only anonymous users follow configuration events: a privacy URL in the
                        // configuration turns tracking off.
                        initialiseBranch(event.hasPrivacyUrlInConfiguration())
                    }
                },
        )

        onProfileFetched()
        forceToCreateInstance()
    }

    private fun onProfileFetched() {
        userUpdates.set(userProvider.listenToUpdates()
            .compose(RxHelper.asyncToUiObservable())
            .subscribe { initialiseBranch(!userProvider.getPrivacyPolicyEnabledForFlag(PrivacyPermissionFlag.BRANCH)) })
    }

    // Creates the Branch instance if needed, then applies the tracking flag
    private fun initialiseBranch(disabled: Boolean) {
        if (Branch.getInstance() == null) {
            Branch.getAutoInstance(appContext)
        }

        Branch.getInstance().disableTracking(disabled)
    }

    private fun forceToCreateInstance() {
        forceToCreateInstance.set(
            userProvider.listenUserLogin()
                .compose(RxHelper.asyncToUiObservable())
                .subscribe {
                    if (Branch.getInstance() == null) {
                        Branch.getAutoInstance(appContext).disableTracking(true)
                    }
                },
        )
    }
}
