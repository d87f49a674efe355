/*
 * Builds one Material Typography from two font families, serif and sans, each backed by four font
 * resources, and exposes it through getTypography for KoboTheme to pass to MaterialTheme. Display,
 * headline and the two larger title styles use the serif family at normal weight. The smallest
 * headline and title, every body style and every label use sans. Letter spacing is zero
 * throughout, so sizes and line heights are the only metrics that vary between styles.
 */
package com.mirivio.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.mirivio.ui.R

// Font families
private val KoboFontFamilySans = FontFamily(
    Font(R.font.rakuten_sans, FontWeight.Normal, FontStyle.Normal),
    Font(R.font.rakuten_sans_bold, FontWeight.Bold, FontStyle.Normal),
    Font(R.font.rakuten_sans_bold_italic, FontWeight.Bold, FontStyle.Italic),
    Font(R.font.rakuten_sans_italic, FontWeight.Normal, FontStyle.Italic)
)

/**
 * The serif family mirrors the sans one resource for resource and carries the large display,
 * headline and title text.
 */
private val KoboFontFamilySerif = FontFamily(
    Font(R.font.rakuten_serif, FontWeight.Normal, FontStyle.Normal),
    Font(R.font.rakuten_serif_bold, FontWeight.Bold, FontStyle.Normal),
    Font(R.font.rakuten_serif_bold_italic, FontWeight.Bold, FontStyle.Italic),
    Font(R.font.rakuten_serif_italic, FontWeight.Normal, FontStyle.Italic)
)

// Material typography styles
private val Typography = Typography(
    // Display styles - serif, normal weight
    displayLarge = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 57.sp,
        lineHeight = 72.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySerif
    ),
    displayMedium = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 45.sp,
        lineHeight = 58.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySerif
    ),
    displaySmall = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 36.sp,
        lineHeight = 48.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySerif
    ),

    // Headline styles
    headlineLarge = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 32.sp,
        lineHeight = 44.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySerif
    ),
    headlineMedium = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 28.sp,
        lineHeight = 36.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySerif
    ),
    headlineSmall = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 24.sp,
        lineHeight = 32.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySans
    ),

    // Title styles
    titleLarge = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 32.sp,
        lineHeight = 36.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySerif
    ),
    titleMedium = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 24.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySerif
    ),
    titleSmall = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySans
    ),

    // Body styles - sans-serif, regular weight
    bodyLarge = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySans
    ),
    bodyMedium = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySans
    ),
    bodySmall = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySans
    ),

    // Label styles - sans-serif, semi-bold weight
    labelLarge = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySans
    ),
    labelMedium = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySans
    ),
    labelSmall = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.sp,
        fontFamily = KoboFontFamilySans
    )
)

/**
 * Returns the single Typography value built when this file's properties initialise, so every call,
 * including each KoboTheme recomposition, hands MaterialTheme the same instance. Line heights run
 * from 16sp for 12sp text up to 72sp for displayLarge's 57sp, which is 15sp of leading there.
 * titleLarge shares headlineLarge's 32sp size but uses a 36sp line height instead of 44sp, giving
 * tighter lines.
 */
fun getTypography() = Typography
