/*
 * Shows a full-screen, focusable popup over the parent view, with its text chosen by a
 * first-install preference and a button that dismisses it. The text is chosen once, at
 * construction, so changing the preference later does not affect an instance that already exists.
 * Calling show() displays the popup and clears the should-show flag.
 */
package com.mirivio.android.ftux

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.mirivio.android.R
import com.mirivio.android.databinding.CoverViewFteLayoutBinding
import com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs
import java.lang.ref.WeakReference

class CoverViewFtePopup(parent: View) {
    private val layoutBinding = CoverViewFteLayoutBinding.inflate(LayoutInflater.from(parent.context))
    /**
     * Held weakly, so if the parent view has been collected, show() does nothing and the flag
     * stays set.
     */
    private var parentRef: WeakReference<View?> = WeakReference(parent)
    private var popupWindow = PopupWindow(layoutBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
        isFocusable = true
    }

    init {
        setupText()

        layoutBinding.fteContent.fteButton.setOnClickListener {
            popupWindow.dismiss()
        }
    }

    fun show() {
        parentRef.get()?.let {
            popupWindow.showAtLocation(it, Gravity.TOP, 0, 0)
            // The flag is cleared only after showAtLocation has run, so the FTE is not marked as
            // seen if the parent is gone.
            BooleanPrefs.SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE.put(false)
        }
    }

    /**
     * Shows different text for first-time installs than for upgrades.
     */
    private fun setupText() {
        val firstTimeInstaller = BooleanPrefs.SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE_FIRST_INSTALL_TEXT.get()
        if (firstTimeInstaller) {
            layoutBinding.fteContent.fteText.setText(R.string.cover_view_fte_text_new)
        } else {
            layoutBinding.fteContent.fteText.setText(R.string.cover_view_fte_text_upgrade)
        }
    }

}
