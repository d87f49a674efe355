/*
 * Assembles the four message colour schemes for the theme from predefined Kobo light or dark
 * presets, creating a new container on each call.
 */
package com.mirivio.ui.thalia.schemes;

import com.mirivio.ui.theme.KoboMessagingColourSchemes;
import com.mirivio.ui.theme.KoboMessagingColourSchemesKt;

public abstract class GetMessagingSchemesKt {
    public static final KoboMessagingColourSchemes getMessagingSchemes(boolean isDark) {
        if (isDark) {
            // The arguments go in the order danger, warning, information, success, which differs
            // from the order of the snackbar type enum.
            return new KoboMessagingColourSchemes(
                    KoboMessagingColourSchemesKt.getKoboDangerMessageDark(),
                    KoboMessagingColourSchemesKt.getKoboWarningMessageDark(),
                    KoboMessagingColourSchemesKt.getKoboInformationMessageDark(),
                    KoboMessagingColourSchemesKt.getKoboSuccessMessageDark()
            );
        } else {
            // The light branch keeps the same slot order, so both branches must be changed
            // together.
            return new KoboMessagingColourSchemes(
                    KoboMessagingColourSchemesKt.getKoboDangerMessageLight(),
                    KoboMessagingColourSchemesKt.getKoboWarningMessageLight(),
                    KoboMessagingColourSchemesKt.getKoboInformationMessageLight(),
                    KoboMessagingColourSchemesKt.getKoboSuccessMessageLight()
            );
        }
    }
}
