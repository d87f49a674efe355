/*
 * Builds a focusable popup that explains the account icon, places it at the bottom of the parent,
 * and shifts its content right to line up with the icon's horizontal position. The content is
 * inflated and filled once at construction. show stores a dismiss callback, which the popup's
 * button calls after closing the popup, and then records in settings that the popup was shown. The
 * parent is held weakly, so show does nothing once the parent has been collected.
 */
package com.mirivio.android.cart.fte

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.mirivio.android.R
import com.mirivio.android.databinding.AccountIconViewFteLayoutBinding
import com.mirivio.android.providers.settings.SettingsProvider
import java.lang.ref.WeakReference

internal class AccountIconViewFtePopup(
    parent: View,
    private val bottombarAccountIconLocationProvider: BottomBarAccountIconLocationProvider?,
) {

    private val parentRef = WeakReference(parent)
    private val layoutBinding =
        AccountIconViewFteLayoutBinding.inflate(LayoutInflater.from(parent.context))
    /**
     * Replaced on every show call; only the content button invokes it.
     */
    private var onDismissListener: (() -> Unit) = {}
    private val popupWindow: PopupWindow = PopupWindow(
        layoutBinding.root,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        isFocusable = true
    }

    init {
        layoutBinding.fteContent.fteTextTitle.setText(R.string.account)
        layoutBinding.fteContent.fteTextTitle.visibility = View.VISIBLE
        layoutBinding.fteContent.fteText.setText(R.string.account_icon_description_fte_text)
        layoutBinding.fteContent.fteButton.setOnClickListener {
            popupWindow.dismiss()
            onDismissListener()
        }
    }

    fun show(onDismiss: () -> Unit = {}) {
        onDismissListener = onDismiss
        val parent = parentRef.get()
        parent?.let { safeParent ->
            val accountIconLocation =
                bottombarAccountIconLocationProvider?.getAccountIconLocation() ?: Pair(0, 0)
            val arrowPadding: Float =
                if (isLandscape(safeParent.context)) 310F else 312F // horizontal offset from the account icon
            // The fraction of the width is multiplied by 100, by the width, and divided by 100, so
            // the padding equals the icon x minus the offset in pixels. E.g. x 1000 at 320 dpi in
            // portrait: 312 dp becomes 624 px, 376 / 1080 ≈ 0.348, and 1080 × 34.8 / 100 = 376 px.
            val percentage: Float =
                (accountIconLocation.first - arrowPadding.dpToPixel(safeParent.context)) / safeParent.width.toFloat()
            val percentageDecimal = percentage * 100
            val paddingPixel = (safeParent.width * percentageDecimal) / 100
            layoutBinding.root.setPadding(paddingPixel.toInt(), 0, 0, 0)
            // Zero offsets anchor the popup at the bottom left, so its horizontal placement comes
            // only from the left padding.
            popupWindow.showAtLocation(safeParent, Gravity.BOTTOM or Gravity.LEFT, 0, 0)
            SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_ACCOUNT_ICON_FTE.put(false)
        }
    }

    private fun Float.dpToPixel(context: Context): Float {
        // Scales dp by densityDpi over the default density of 160, e.g. 312 dp at 480 dpi gives
        // 936 px.
        return this * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    private fun isLandscape(context: Context): Boolean = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun isShowing(): Boolean =  popupWindow.isShowing

    /**
     * Closing the popup here does not call the dismiss listener.
     */
    fun dismiss() {
        popupWindow.dismiss()
    }

}
