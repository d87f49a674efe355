/*
 * Chooses the dark or light message presets and passes them by position as danger, warning,
 * information and success. Only Kobo presets are used, so the result equals the Thalia version's
 * for the same flag. Each call builds a new container object.
 */
package com.mirivio.ui.tolino.theme.schemes

import com.mirivio.ui.theme.KoboDangerMessageDark
import com.mirivio.ui.theme.KoboDangerMessageLight
import com.mirivio.ui.theme.KoboInformationMessageDark
import com.mirivio.ui.theme.KoboInformationMessageLight
import com.mirivio.ui.theme.KoboMessagingColourSchemes
import com.mirivio.ui.theme.KoboSuccessMessageDark
import com.mirivio.ui.theme.KoboSuccessMessageLight
import com.mirivio.ui.theme.KoboWarningMessageDark
import com.mirivio.ui.theme.KoboWarningMessageLight

fun getMessagingSchemes(isDarkMode: Boolean): KoboMessagingColourSchemes =
    if (isDarkMode) KoboMessagingColourSchemes(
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
