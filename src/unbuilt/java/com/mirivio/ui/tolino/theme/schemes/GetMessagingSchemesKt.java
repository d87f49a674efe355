/*
 * Assembles the four message colour schemes (danger, warning, information, success) for the given
 * mode from shared Kobo presets. Both branches pass them in the same order, so each slot keeps its
 * meaning across light and dark.
 */
package com.mirivio.ui.tolino.theme.schemes;

import com.mirivio.ui.theme.KoboMessagingColourSchemes;
import com.mirivio.ui.theme.KoboMessagingColourSchemesKt;

public abstract class GetMessagingSchemesKt {
    public static final KoboMessagingColourSchemes getMessagingSchemes(boolean isDarkMode) {
        return isDarkMode ? new KoboMessagingColourSchemes(KoboMessagingColourSchemesKt.getKoboDangerMessageDark(), KoboMessagingColourSchemesKt.getKoboWarningMessageDark(), KoboMessagingColourSchemesKt.getKoboInformationMessageDark(), KoboMessagingColourSchemesKt.getKoboSuccessMessageDark()) : new KoboMessagingColourSchemes(KoboMessagingColourSchemesKt.getKoboDangerMessageLight(), KoboMessagingColourSchemesKt.getKoboWarningMessageLight(), KoboMessagingColourSchemesKt.getKoboInformationMessageLight(), KoboMessagingColourSchemesKt.getKoboSuccessMessageLight());
    }
}
