/*
 * Token subscription row state; unlike SubscriptionPreferenceState, subtitle is never null.
 */
package com.mirivio.android.settings.preferencesettings

data class TokenSubscriptionPreferenceState(
    val title: String,
    val subtitle: String,
    val onClick: () -> Unit,
    val isVisible: Boolean
)
