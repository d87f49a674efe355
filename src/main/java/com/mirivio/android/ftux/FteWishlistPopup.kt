/*
 * Wishlist first-time popup built on AnchoredPopup. It binds to the base class's content
 * container, sets the message and a dismiss button once at construction, and records that it was
 * shown each time show() runs.
 */
package com.mirivio.android.ftux

import android.view.View
import androidx.annotation.LayoutRes
import com.mirivio.android.R
import com.mirivio.android.databinding.FteWishlistDialogLayoutBinding
import com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs
import com.mirivio.android.ui.AnchoredPopup

class FteWishlistPopup(anchorView: View) : AnchoredPopup(anchorView) {
    companion object

    /**
     * Kotlin runs the AnchoredPopup constructor before this initializer, so mContentContainerView
     * must already hold the wishlist layout here.
     */
    private var layoutBinding: FteWishlistDialogLayoutBinding = FteWishlistDialogLayoutBinding.bind(mContentContainerView)

    init {
        setupFteText()
        setupButton()
    }

    override fun show() {
        super.show(0, -16)
        // Set every time show() is called, right after super.show returns.
        BooleanPrefs.SETTINGS_HAS_SHOWN_WISHLIST_ITEM_DETAIL_FTE.put(true)
    }

    private fun setupFteText() {
        with(layoutBinding.fteContentLayout.fteText) {
            text = context.getString(R.string.wishlist_fte_dialog_message)
        }
    }


    private fun setupButton() {
        layoutBinding.let {
            it.fteContentLayout.fteButton.isFocusable = true
            it.fteContentLayout.fteButton.setOnClickListener { dismiss() }
        }
    }


    @LayoutRes
    override fun getContentLayoutId(): Int = R.layout.fte_wishlist_dialog_layout
}
