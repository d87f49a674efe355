/*
 * Subscription row state: title, optional subtitle, click action and visibility flag.
 */
package com.mirivio.android.settings.preferencesettings

data class SubscriptionPreferenceState(
    val title: String,
    val subtitle: String?,
    val onClick: () -> Unit,
    val isVisible: Boolean
)
