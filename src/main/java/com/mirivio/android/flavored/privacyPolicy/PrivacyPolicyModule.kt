/*
 * Provides the PrivacyPolicy by building a new PrivacyPolicyGlobal from the user, debug-prefs and
 * URL-configuration providers, so callers depend only on the PrivacyPolicy type.
 */
package com.mirivio.android.flavored.privacyPolicy

import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.factories.PrivacyPolicyGlobal
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider

class PrivacyPolicyModule {

    fun providePrivacyPolicy(
        userProvider: UserProvider,
        debugPrefs: DebugPrefs,
        urlConfigurationProvider: UrlConfigurationProvider
    ): PrivacyPolicy {
        return PrivacyPolicyGlobal(
            userProvider,
            debugPrefs,
            urlConfigurationProvider
        )
    }

}
