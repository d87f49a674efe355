/*
 * Groups four messaging colour schemes; only warning and information can be read from outside the
 * class.
 */
package com.mirivio.ui.theme

data class KoboMessagingColourSchemes(
    private val danger: KoboMessagingColourScheme,
    val warning: KoboMessagingColourScheme,
    val information: KoboMessagingColourScheme,
    private val success: KoboMessagingColourScheme
)
