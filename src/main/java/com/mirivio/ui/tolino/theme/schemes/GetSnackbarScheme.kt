/*
 * Four snackbar colours by position. Light mode uses the same grey-and-white set as Thalia, and
 * dark mode puts PrimaryKoboRed in the second slot among White100, Black100 and Color.Gray.
 */
package com.mirivio.ui.tolino.theme.schemes

import androidx.compose.ui.graphics.Color
import com.mirivio.ui.theme.Black100
import com.mirivio.ui.theme.DarkGray1C1C1C
import com.mirivio.ui.theme.KoboSnackbarColourScheme
import com.mirivio.ui.theme.LightGrayCCCCCC
import com.mirivio.ui.theme.LightGrayFFFFFF
import com.mirivio.ui.theme.PrimaryKoboRed
import com.mirivio.ui.theme.White100

fun getSnackbarScheme(isDarkMode: Boolean): KoboSnackbarColourScheme =
    if (isDarkMode) KoboSnackbarColourScheme(White100, PrimaryKoboRed, Black100, Color.Gray)
    else KoboSnackbarColourScheme(DarkGray1C1C1C, White100, LightGrayCCCCCC, LightGrayFFFFFF)
