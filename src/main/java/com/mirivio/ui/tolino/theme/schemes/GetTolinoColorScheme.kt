package com.mirivio.ui.tolino.theme.schemes

import com.mirivio.ui.theme.KoboDecorationColourScheme
import com.mirivio.ui.theme.TolinoBlueLight

// Both modes fill all seven slots with the light Tolino blue.
fun getTolinoColorScheme(isDarkMode: Boolean): KoboDecorationColourScheme =
    if (isDarkMode) KoboDecorationColourScheme(
        TolinoBlueLight, TolinoBlueLight, TolinoBlueLight, TolinoBlueLight,
        TolinoBlueLight, TolinoBlueLight, TolinoBlueLight
    ) else KoboDecorationColourScheme(
        TolinoBlueLight, TolinoBlueLight, TolinoBlueLight, TolinoBlueLight,
        TolinoBlueLight, TolinoBlueLight, TolinoBlueLight
    )
