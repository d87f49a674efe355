/*
 * Shows a dialog fragment as a bottom sheet: onCreate applies the no-title custom style, and
 * onStart anchors the window to the bottom at full width and content height. Tablets then narrow
 * it to a share of the screen width, and phones are locked to portrait. The width is recomputed on
 * every configuration change. Both lateinit fields must be assigned before onStart runs. show
 * falls back to a state-loss commit when the normal show throws.
 */
package com.mirivio.android.billing

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mirivio.android.R
import com.mirivio.android.activity.DeviceOrientation
import com.mirivio.android.screens.KoboActivity
import com.mirivio.android.util.DeviceUtil

@Suppress("MagicNumber", "MISSING_DEPENDENCY_CLASS")
abstract class AbstractBillingBottomSheet : DialogFragment() {

    /**
     * Must be assigned before onStart or onConfigurationChanged, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceUtil: DeviceUtil

    lateinit var deviceOrientation: DeviceOrientation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomBottomDialog)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        handleTabletWidth()
    }

    override fun onStart() {
        super.onStart()
        // Full width is set first; on tablets handleTabletWidth then replaces it with a percentage
        // width.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)

        // Tablets get a percentage width; phones are locked to portrait.
        if (deviceUtil.isTabletDevice()) {
            handleTabletWidth()
        } else {
            // The cast needs the host activity to be a KoboActivity, or it throws
            // ClassCastException.
            deviceOrientation.restrictToPortraitOnly(activity as KoboActivity)
        }
    }

    /**
     * If showing fails, add the fragment with commitAllowingStateLoss instead
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (exception: Exception) {
            // A DialogFragment show throws IllegalStateException once state is saved, so the
            // fragment is added directly and may be lost on restore.
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    private fun handleTabletWidth() {
        // Landscape takes half the screen width, and portrait takes 80 percent.
        if (deviceUtil.isLandscape()) {
            setWidthPercent(50)
        } else {
            setWidthPercent(80)
        }
    }

    private fun setWidthPercent(percentage: Int) {
        val percent = percentage.toFloat() / 100
        // System display metrics describe the whole display, not the activity window; a 1600 px
        // wide screen at 50 percent gives 800 px.
        val dm: DisplayMetrics = Resources.getSystem().displayMetrics
        val rect = Rect(0, 0, dm.widthPixels, dm.heightPixels)
        val percentWidth = rect.width() * percent
        dialog?.window?.setLayout(percentWidth.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
