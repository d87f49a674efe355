/*
 * Fills a read-only dialog with device facts. The screen layout size and density name come from
 * the app component's device utility, the pixel resolution and density dpi from the resource
 * display metrics, the long-screen flag from the configuration, and the normal and large app heap
 * limits from ActivityManager. Each value is formatted into a string resource and written to a
 * TextView found by id, so the layout must hold all six ids. Nothing is saved when the dialog
 * closes. newInstance puts the preference key in the arguments under "key".
 */
package com.mirivio.android.preferences

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.preference.PreferenceDialogFragmentCompat

import com.mirivio.android.Application
import com.mirivio.android.R

class DeviceInfoPrefDialogFragment : PreferenceDialogFragmentCompat() {

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        val device = Application.getAppComponent().deviceUtil()
        view.findViewById<TextView>(R.id.screen_layout_size).text = String.format(
            getString(R.string.screen_layout_size),
            device.screenLayoutSizeAsString
        )

        val displayMetrics = resources.displayMetrics
        view.findViewById<TextView>(R.id.screen_resolution).text = String.format(
            getString(R.string.screen_resolution),
            displayMetrics.widthPixels,
            displayMetrics.heightPixels
        )

        // The raw densityDpi number is appended after the formatted density name, so 420 dpi shows
        // as "... (420)".
        view.findViewById<TextView>(R.id.screen_density).text = String.format(
            getString(R.string.screen_density),
            device.dpiString
        ) + " (${displayMetrics.densityDpi})"

        // Masking screenLayout keeps only the long-screen bits, and the result equals
        // SCREENLAYOUT_LONG_YES only for a long screen, so LONG_NO and UNDEFINED both give false.
        val isLong = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_LONG_YES) == Configuration.SCREENLAYOUT_LONG_YES
        view.findViewById<TextView>(R.id.screen_long).text = String.format(
            getString(R.string.screen_long),
            isLong
        )
        val am = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // memoryClass is the app's normal heap limit in megabytes, passed in as a string.
        view.findViewById<TextView>(R.id.app_heap_size_normal).text = String.format(
            getString(R.string.app_heap_size_normal),
            am.memoryClass.toString()
        )
        // largeMemoryClass is the limit in megabytes that applies when the app requests a large
        // heap.
        view.findViewById<TextView>(R.id.app_heap_size_large).text = String.format(
            getString(R.string.app_heap_size_large),
            getLargeMemoryClass(am)
        )
    }

    private fun getLargeMemoryClass(am: ActivityManager): String {
        return am.largeMemoryClass.toString()
    }

    /**
     * The dialog only displays values, so closing it, positively or not, changes no setting.
     */
    override fun onDialogClosed(positiveResult: Boolean) {
        // No setting change to keep track of
    }

    companion object {
        fun newInstance(key: String): DeviceInfoPrefDialogFragment {
            return DeviceInfoPrefDialogFragment().apply {
                arguments = Bundle(1).apply {
                    putString("key", key)
                }
            }
        }
    }
}
