/*
 * Adjusts the reader activity's system bars. One method hides or shows the status and navigation
 * bars with system UI flags, and the other sets the status bar colour and icon contrast.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers

import android.app.Activity
import android.view.View
import android.view.WindowManager

import androidx.core.view.WindowInsetsControllerCompat

import com.mirivio.android.R

class ReaderStylingHelper {

    fun setIndicatorVisibility(activity: Activity, visible: Boolean) {
        val decorView = activity.window.decorView
        // Note the inversion: visible true hides both bars with sticky immersive mode, and false
        // sets SYSTEM_UI_FLAG_VISIBLE, which shows them.
        val uiOptions = if (visible) {
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            View.SYSTEM_UI_FLAG_VISIBLE
        }
        decorView.systemUiVisibility = uiOptions
    }

    /**
     * Makes the status bar black with light content when darkContent is true, otherwise white with dark content
     */
    fun setStatusBarContentColor(
        activity: Activity, darkContent:
        Boolean
    ) {
        // The window changes are posted to the UI thread, so this may be called from other
        // threads.
        activity.runOnUiThread {
            // Without this flag the window does not draw the status bar background, and the colour
            // set below has no effect.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (darkContent) {
                activity.window.statusBarColor =
                    activity.resources.getColor(R.color.black, activity.theme)
            } else {
                activity.window.statusBarColor =
                    activity.resources.getColor(R.color.white, activity.theme)
            }
            // Light-status-bar appearance means dark icons, so it is set to !darkContent: a black
            // bar gets light icons and a white bar gets dark ones.
            WindowInsetsControllerCompat(
                activity.window, activity.window.decorView
            ).isAppearanceLightStatusBars = !darkContent
        }
    }

}
