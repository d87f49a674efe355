/*
 * Defines a light and a dark colour scheme for each button style and groups one scheme per style
 * into a set. The set is exposed through a static composition local whose default is the light
 * set. getButtonSchemes chooses the dark or light set from a flag, and its result can be provided
 * to that local. Inside composition, getScheme reads the current set and returns the scheme for
 * one style. A null container or border colour means that style has no fill or no outline.
 */
package com.mirivio.ui.theme

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import com.mirivio.ui.button.KoboButtonStyle

/**
 * There are 4 [KoboButtonColourScheme] available for customisation.
 *
 * 2 of which are styled i.e [primary], [secondary].
 *
 * Whilst the other 2 are un-styled.
 * [transparent] has a border but no container colour.
 *
 * [borderless] has neither a border nor a container colour.
 */

//region KoboButtonColourScheme
/**
 * Below are the light and dark schemes for each button style.
 */
@SuppressLint("OpposingBranding")
private val KoboPrimaryButtonLight = KoboButtonColourScheme(
    containerColor = PrimaryKoboRed,
    contentColor = White100
)

val TolinoPrimaryButtonLight = KoboButtonColourScheme(
    containerColor = TolinoBlueDark,
    contentColor = White100
)

/**
 * The dark variant moves to the lighter container and switches the content to black, so the text
 * contrasts with the brighter fill.
 */
val TolinoPrimaryButtonDark = KoboButtonColourScheme(
    containerColor = TolinoBlueLight,
    contentColor = Black100
)

val TaliaPrimaryButtonLight = KoboButtonColourScheme(
    containerColor = TaliaPrimaryLight,
    contentColor = White100
)

val TaliaPrimaryButtonDark = KoboButtonColourScheme(
    containerColor = TaliaPrimaryLight,
    contentColor = White100
)

/**
 * The dark primary inverts the light one: a white container with black content instead of a
 * coloured container with white content.
 */
private val KoboPrimaryButtonDark = KoboButtonColourScheme(
    containerColor = White100,
    contentColor = Black100
)

@SuppressLint("OpposingBranding")
val KoboSecondaryButtonLight = KoboButtonColourScheme(
    containerColor = White100,
    contentColor = Black100,
    borderColor = Black16
)

/**
 * This mirrors the light secondary: the fill follows the dark background, and the content and
 * border switch from black to white.
 */
val KoboSecondaryButtonDark = KoboButtonColourScheme(
    containerColor = BackgroundDark,
    contentColor = White100,
    borderColor = White16
)

/**
 * A null containerColor leaves this style without a fill, so only its content and border colours
 * are defined.
 */
@SuppressLint("OpposingBranding")
val KoboTransparentButtonLight = KoboButtonColourScheme(
    contentColor = Black100,
    borderColor = Black16,
    containerColor = null
)

/**
 * Both containerColor and borderColor are null, so only the content colour is defined for this
 * style.
 */
@SuppressLint("OpposingBranding")
val KoboBorderlessButtonLight = KoboButtonColourScheme(
    contentColor = Black100,
    containerColor = null,
    borderColor = null
)

val KoboTransparentButtonDark = KoboButtonColourScheme(
    contentColor = White100,
    borderColor = White16,
    containerColor = null
)


val KoboBorderlessButtonDark = KoboButtonColourScheme(
    contentColor = White100,
    containerColor = null,
    borderColor = null
)
//endregion

data class KoboButtonColourSchemes(
    val primary: KoboButtonColourScheme,
    val secondary: KoboButtonColourScheme,
    val transparent: KoboButtonColourScheme,
    val borderless: KoboButtonColourScheme
)

/**
 * Any read with no provider above it gets the light set. Because the local is static, reads are
 * not tracked, so providing a different set recomposes the whole subtree below the provider.
 */
val LocalKoboButtonColourSchemes = staticCompositionLocalOf<KoboButtonColourSchemes> {
    KoboButtonColourSchemes(
        primary = KoboPrimaryButtonLight,
        secondary = KoboSecondaryButtonLight,
        transparent = KoboTransparentButtonLight,
        borderless = KoboBorderlessButtonLight
    )
}

@Composable
fun getScheme(style: KoboButtonStyle): KoboButtonColourScheme {
    return when (style) {
        KoboButtonStyle.Primary -> LocalKoboButtonColourSchemes.current.primary
        KoboButtonStyle.Secondary -> LocalKoboButtonColourSchemes.current.secondary
        KoboButtonStyle.Transparent -> LocalKoboButtonColourSchemes.current.transparent
        KoboButtonStyle.Borderless -> LocalKoboButtonColourSchemes.current.borderless
    }
}

/**
 * This is a plain function that builds a new set on each call: true gives the four dark schemes
 * and false gives the four light ones.
 */
fun getButtonSchemes(
    darkTheme: Boolean
): KoboButtonColourSchemes {
    if (darkTheme) return KoboButtonColourSchemes(
        primary = KoboPrimaryButtonDark, secondary = KoboSecondaryButtonDark,
        transparent = KoboTransparentButtonDark,
        borderless = KoboBorderlessButtonDark
    )
    return KoboButtonColourSchemes(
        primary = KoboPrimaryButtonLight, secondary = KoboSecondaryButtonLight,
        transparent = KoboTransparentButtonLight,
        borderless = KoboBorderlessButtonLight
    )
}
