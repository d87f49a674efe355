/*
 * Shows a full-screen, focusable popup that explains the cart icon, anchored at the top of the
 * parent. After showing it, the popup records in settings that it has been shown. Its text is set
 * once at construction, and show stores the callback that the popup's button calls after closing
 * the popup. The parent is held weakly.
 */
package com.mirivio.android.cart.fte

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.mirivio.android.R
import com.mirivio.android.databinding.CartIconViewFteLayoutBinding
import com.mirivio.android.providers.settings.SettingsProvider
import java.lang.ref.WeakReference

internal class CartIconViewFtePopup(parent: View) {

    private val parentRef = WeakReference(parent)
    private val layoutBinding =
        CartIconViewFteLayoutBinding.inflate(LayoutInflater.from(parent.context))
    private var onDismissListener: (() -> Unit) = {}
    private val popupWindow: PopupWindow = PopupWindow(
        layoutBinding.root,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ).apply {
        isFocusable = true
    }

    init {
        layoutBinding.fteContent.fteTextTitle.setText(R.string.cart_icon_title_fte_text)
        layoutBinding.fteContent.fteTextTitle.visibility = View.VISIBLE
        layoutBinding.fteContent.fteText.setText(R.string.cart_icon_description_fte_text)
        // Only this button calls the stored listener; other ways of closing the popup do not.
        layoutBinding.fteContent.fteButton.setOnClickListener {
            popupWindow.dismiss()
            onDismissListener()
        }
    }

    fun show(onDismiss: () -> Unit) {
        onDismissListener = onDismiss
        val parent = parentRef.get()
        // If the parent has been collected, nothing is shown and the setting is left unchanged,
        // and the stored callback never runs.
        parent?.let {
            popupWindow.showAtLocation(it, Gravity.TOP, 0, 0)
            // This runs after showAtLocation, so if showing throws, the setting stays unchanged
            // and the exception reaches the caller.
            SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_CART_ICON_FTE.put(false)
        }
    }

    fun isShowing(): Boolean =  popupWindow.isShowing
}
