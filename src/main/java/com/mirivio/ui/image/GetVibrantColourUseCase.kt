/*
 * Returns a bitmap's vibrant colour as an ARGB int. It falls back to blueLight for a null bitmap
 * or when Palette finds no vibrant swatch.
 */
package com.mirivio.ui.image

import android.graphics.Bitmap
import androidx.compose.ui.graphics.toArgb
import androidx.palette.graphics.Palette
import com.mirivio.ui.theme.blueLight

class GetVibrantColourUseCase {
    operator fun invoke(bitmap: Bitmap?): Int {
        return if (bitmap == null) {
            blueLight.toArgb()
        } else {
            val palette = Palette.from(bitmap).generate()
            val swatch = palette.getVibrantColor(blueLight.toArgb())
            swatch
        }
    }
}
