/*
 * Defines light and dark colour schemes for four message kinds (danger, warning, information and
 * success) and bundles them into a KoboMessagingColourSchemes set carried by a static composition
 * local. getMessagingSchemes(isDark) builds the set for one mode so it can be provided to that
 * local. Composables with no provider above them get the light set from the local's factory. The
 * single-kind getters let a caller take one scheme directly, bypassing both the local and the
 * current mode.
 */
package com.mirivio.ui.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class KoboMessagingColourSchemesKt {
    private static final KoboMessagingColourScheme KoboDangerMessageLight = new KoboMessagingColourScheme(
            ColorKt.getDangerLight(),
            ColorKt.getBlack100(),
            ColorKt.getBlack100(),
            null
    );
    private static final KoboMessagingColourScheme KoboDangerMessageDark = new KoboMessagingColourScheme(
            ColorKt.getDangerDark(),
            ColorKt.getWhite100(),
            ColorKt.getWhite100(),
            null
    );
    private static final KoboMessagingColourScheme KoboWarningMessageLight = new KoboMessagingColourScheme(
            ColorKt.getWarningLight(),
            ColorKt.getBlack100(),
            ColorKt.getBlack100(),
            null
    );
    /**
     * Unlike the other three dark schemes, warning dark keeps Black100 for both foreground colours
     * rather than White100, so its foreground stays black on the dark-mode warning background.
     */
    private static final KoboMessagingColourScheme KoboWarningMessageDark = new KoboMessagingColourScheme(
            ColorKt.getWarningDark(),
            ColorKt.getBlack100(),
            ColorKt.getBlack100(),
            null
    );
    private static final KoboMessagingColourScheme KoboInformationMessageLight = new KoboMessagingColourScheme(
            ColorKt.getInformationLight(),
            ColorKt.getBlack100(),
            ColorKt.getBlack100(),
            null
    );
    private static final KoboMessagingColourScheme KoboInformationMessageDark = new KoboMessagingColourScheme(
            ColorKt.getInformationDark(),
            ColorKt.getWhite100(),
            ColorKt.getWhite100(),
            null
    );
    private static final KoboMessagingColourScheme KoboSuccessMessageLight = new KoboMessagingColourScheme(
            ColorKt.getSuccessLight(),
            ColorKt.getBlack100(),
            ColorKt.getBlack100(),
            null
    );
    private static final KoboMessagingColourScheme KoboSuccessMessageDark = new KoboMessagingColourScheme(
            ColorKt.getSuccessDark(),
            ColorKt.getWhite100(),
            ColorKt.getWhite100(),
            null
    );
    /**
     * The fallback is the light set, so a composable placed outside any provider renders light
     * message colours even in dark mode. Because the local is static, providing a different set
     * recomposes everything below the provider rather than only the composables that read it.
     */
    private static final ProvidableCompositionLocal<KoboMessagingColourSchemes> LocalKoboMessagingSchemes = CompositionLocalKt.staticCompositionLocalOf(() -> new KoboMessagingColourSchemes(
            KoboDangerMessageLight,
            KoboWarningMessageLight,
            KoboInformationMessageLight,
            KoboSuccessMessageLight
    ));

    /**
     * These eight getters return the shared instances themselves, so every caller sees the same
     * objects that the sets built below contain.
     */
    public static final KoboMessagingColourScheme getKoboDangerMessageLight() {
        return KoboDangerMessageLight;
    }

    public static final KoboMessagingColourScheme getKoboDangerMessageDark() {
        return KoboDangerMessageDark;
    }

    public static final KoboMessagingColourScheme getKoboWarningMessageLight() {
        return KoboWarningMessageLight;
    }

    public static final KoboMessagingColourScheme getKoboWarningMessageDark() {
        return KoboWarningMessageDark;
    }

    public static final KoboMessagingColourScheme getKoboInformationMessageLight() {
        return KoboInformationMessageLight;
    }

    public static final KoboMessagingColourScheme getKoboInformationMessageDark() {
        return KoboInformationMessageDark;
    }

    public static final KoboMessagingColourScheme getKoboSuccessMessageLight() {
        return KoboSuccessMessageLight;
    }

    public static final KoboMessagingColourScheme getKoboSuccessMessageDark() {
        return KoboSuccessMessageDark;
    }

    public static final ProvidableCompositionLocal<KoboMessagingColourSchemes> getLocalKoboMessagingSchemes() {
        return LocalKoboMessagingSchemes;
    }

    /**
     * Each call allocates a new set, but the four schemes inside are always the shared singletons.
     * For example, getMessagingSchemes(true) passes danger, warning, information and success dark
     * in that order, which must match the constructor's parameter order.
     */
    public static final KoboMessagingColourSchemes getMessagingSchemes(boolean isDark) {
        return isDark ?
                new KoboMessagingColourSchemes(
                        KoboDangerMessageDark,
                        KoboWarningMessageDark,
                        KoboInformationMessageDark,
                        KoboSuccessMessageDark
                ) : new KoboMessagingColourSchemes(
                KoboDangerMessageLight,
                KoboWarningMessageLight,
                KoboInformationMessageLight,
                KoboSuccessMessageLight
        );
    }
}
