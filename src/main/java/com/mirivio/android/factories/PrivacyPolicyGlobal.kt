/*
 * Decides whether each privacy-policy feature is allowed, with a debug preference able to override
 * server data. Each check reads its own debug preference string. When that string equals the
 * server-value resource text, the answer comes from the user's server-side permission flag, or,
 * for the top-level check, from the configured URLs. Otherwise the answer is true only when the
 * string equals the debug-yes resource text. Every check resolves resources through the
 * application context, and the Branch check reads the server flag directly with no debug override.
 */
package com.mirivio.android.factories

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.android.providers.api.onestore.user.PrivacyPermissionFlag

class PrivacyPolicyGlobal(
    private val userProvider: UserProvider,
    private val debugPrefs: DebugPrefs,
    private val urlConfigurationProvider: UrlConfigurationProvider
) : PrivacyPolicy {
    override fun isPrivacyPolicyEnabled(): Boolean
        {
            // The non-null assertion throws NullPointerException when the preference is null, so
            // every check here needs its preference set; each then follows the same three-way
            // choice shown below.
            val enabled: String = debugPrefs.getPrivacySettingsEnabled()!!
            return if (isServerValue(enabled)) {
                // In server mode only whether the privacy-centre URL is non-null counts; the
                // user's permission flags are not consulted.
                urlConfigurationProvider.getUrls().kobo_privacyCentre_url != null
            } else {
                // Any preference text other than the server-value or debug-yes strings yields
                // false without consulting the server, and the same holds in every check below.
                Application.getContext().getString(R.string.debug_yes) == enabled
            }
        }

    override fun isPrivacyPolicyRecosEnabled(): Boolean
        {
            val enabled: String = debugPrefs.getPrivacySettingRecommendationsEnabled()!!
            return if (isServerValue(enabled)) {
                userProvider.getPrivacyPolicyEnabledForFlag(
                    PrivacyPermissionFlag.RECOMMENDATIONS
                )
            } else {
                Application.getContext().getString(R.string.debug_yes) == enabled
            }
        }

    override fun isPrivacyPolicyInternalAnalyticsEnabled(): Boolean
        {
            val enabled: String = debugPrefs.getPrivacySettingInternalAnalyticsEnabled()!!
            return if (isServerValue(enabled)) {
                userProvider.getPrivacyPolicyEnabledForFlag(
                    PrivacyPermissionFlag.INTERNAL_ANALYTICS
                )
            } else {
                Application.getContext().getString(R.string.debug_yes) == enabled
            }
        }

    /**
     * Has no override, so it is not part of PrivacyPolicy and callers need this concrete type; the
     * same holds for the next method and the property after it.
     */
    fun isPrivacyPolicyGoogleAnalyticsEnabled(): Boolean {
        val enabled: String = debugPrefs.getPrivacySettingGoogleAnalyticsEnabled()!!
        return if (isServerValue(enabled)) {
            userProvider.getPrivacyPolicyEnabledForFlag(
                PrivacyPermissionFlag.GOOGLE_ADWORDS
            )
        } else {
            Application.getContext().getString(R.string.debug_yes) == enabled
        }
    }

    fun isPrivacyPolicyFacebookAnalyticsEnabled(): Boolean {
        val enabled: String = debugPrefs.getPrivacySettingFacebookAnalyticsEnabled()!!
        return if (isServerValue(enabled)) {
            userProvider.getPrivacyPolicyEnabledForFlag(
                PrivacyPermissionFlag.FACEBOOK_ANALYTICS
            )
        } else {
            Application.getContext().getString(R.string.debug_yes) == enabled
        }
    }

    override fun isPrivacyPolicyABTestEnabled(): Boolean
        {
            val enabled: String = debugPrefs.getPrivacySettingABTestEnabled()!!
            return if (isServerValue(enabled)) {
                userProvider.getPrivacyPolicyEnabledForFlag(
                    PrivacyPermissionFlag.AB_TEST
                )
            } else {
                Application.getContext().getString(R.string.debug_yes) == enabled
            }
        }

    val isPrivacyPolicyResponsysEnabled: Boolean
        get() {
            val enabled: String = debugPrefs.getPrivacySettingResponsysEnabled()!!
            return if (isServerValue(enabled)) {
                userProvider.getPrivacyPolicyEnabledForFlag(
                    PrivacyPermissionFlag.RESPONSYS
                )
            } else {
                Application.getContext().getString(R.string.debug_yes) == enabled
            }
        }

    // Branch is campaign tracking: it follows the server's external-analytics permission flag.
    val isPrivacyPolicyBranchEnabled: Boolean
        get() = userProvider.getPrivacyPolicyEnabledForFlag(PrivacyPermissionFlag.EXTERNAL_ANALYTICS)

    /**
     * Exact, case-sensitive string equality against the resource text; the argument is the
     * preference's value, not a preference name.
     */
    private fun isServerValue(key: String): Boolean {
        return Application.getContext().getString(R.string.server_value) == key
    }
}
