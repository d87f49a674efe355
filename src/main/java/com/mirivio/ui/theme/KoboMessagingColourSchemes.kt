/*
 * Groups four messaging colour schemes; only warning and information can be read from outside the
 * class.
 */
package com.mirivio.ui.theme
import androidx.compose.runtime.staticCompositionLocalOf

data class KoboMessagingColourSchemes(
    private val danger: KoboMessagingColourScheme,
    val warning: KoboMessagingColourScheme,
    val information: KoboMessagingColourScheme,
    private val success: KoboMessagingColourScheme
)

val KoboDangerMessageLight = KoboMessagingColourScheme(DangerLight, Black100, Black100)
val KoboDangerMessageDark = KoboMessagingColourScheme(DangerDark, White100, White100)
val KoboWarningMessageLight = KoboMessagingColourScheme(WarningLight, Black100, Black100)
// Warning dark keeps black foregrounds on the bright dark-mode warning background.
val KoboWarningMessageDark = KoboMessagingColourScheme(WarningDark, Black100, Black100)
val KoboInformationMessageLight = KoboMessagingColourScheme(InformationLight, Black100, Black100)
val KoboInformationMessageDark = KoboMessagingColourScheme(InformationDark, White100, White100)
val KoboSuccessMessageLight = KoboMessagingColourScheme(SuccessLight, Black100, Black100)
val KoboSuccessMessageDark = KoboMessagingColourScheme(SuccessDark, White100, White100)

val LocalKoboMessagingSchemes = staticCompositionLocalOf {
    KoboMessagingColourSchemes(
        KoboDangerMessageLight,
        KoboWarningMessageLight,
        KoboInformationMessageLight,
        KoboSuccessMessageLight
    )
}

fun getMessagingSchemes(isDark: Boolean): KoboMessagingColourSchemes =
    if (isDark) KoboMessagingColourSchemes(
        KoboDangerMessageDark,
        KoboWarningMessageDark,
        KoboInformationMessageDark,
        KoboSuccessMessageDark
    ) else KoboMessagingColourSchemes(
        KoboDangerMessageLight,
        KoboWarningMessageLight,
        KoboInformationMessageLight,
        KoboSuccessMessageLight
    )
