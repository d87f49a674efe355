/*
 * Builds a LevelListDrawable through ImageHelper from the six star images stars_filled00 to
 * stars_filled05, passed in that order together with the provider's context.
 */
package com.mirivio.android.screens

import android.content.Context
import android.graphics.drawable.LevelListDrawable
import com.mirivio.android.R
import com.mirivio.android.util.ImageHelper

class RatingStarsLevelListProvider(
    private val context: Context,
    private val imageHelper: ImageHelper
) {
    fun getRatingLevelListDrawable(): LevelListDrawable =
        imageHelper.getLevelListDrawable(
            context, R.drawable.stars_filled00,
            R.drawable.stars_filled01,
            R.drawable.stars_filled02,
            R.drawable.stars_filled03,
            R.drawable.stars_filled04,
            R.drawable.stars_filled05)
}
