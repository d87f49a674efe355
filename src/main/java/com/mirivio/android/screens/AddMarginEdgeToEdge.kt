/*
 * Extension functions that, on API level 34 or higher, install a window-insets listener so a view
 * keeps clear of the status bar or the navigation bar. On lower levels they do nothing. Each
 * listener returns the insets unchanged, so child views still receive them.
 */
@file:JvmName("AddMarginEdgeToEdge")

package com.mirivio.android.screens

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.applyTopInsetAsMarginAboveAndroid15() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insetscompat ->
            val sbSize: Int = insetscompat.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // The cast assumes the parent gives this view margin layout params. The margin is
            // overwritten with the inset each time insets are applied, not added to it.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = sbSize
            view.layoutParams = params
            elevation = 0f  // Removes elevation, makes the bar "flat".
            insetscompat
        }
    }
}

fun View.addPaddingToBottomAboveAndroid15() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val nbInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the bottom padding is replaced, by the navigation bar inset, for example 48
            // pixels; the other sides keep their current padding.
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                nbInsets.bottom
            )
            insets
        }
    }
}
fun View.addMarginToBottomAboveAndroid15() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val nbInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = nbInsets.bottom
            view.layoutParams = params
            insets
        }
    }
}
