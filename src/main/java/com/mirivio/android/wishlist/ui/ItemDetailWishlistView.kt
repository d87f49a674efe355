/*
 * Drives a heart button, its wrapper and its label inside a given source view on an item detail
 * screen, looking up every part in that view rather than in the activity. A separate click area
 * forwards taps to the heart, so both produce the same selection event. Selection state and label
 * text are set together from outside. Add and remove confirmations reuse two prebuilt toasts, and
 * a first-time wishlist popup can be anchored to the heart.
 */
package com.mirivio.android.wishlist.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.ftux.FteWishlistPopup
import com.mirivio.android.providers.settings.SettingsProvider
import io.reactivex.Observable

@StabilityInferred(parameters = 0)
class ItemDetailWishlistView(override val activity: Activity, val source: View) : WishlistView {

    /**
     * These lookups use !!, so construction throws if the source view lacks any of these ids.
     */
    val heartButton: HeartButton = source.findViewById<HeartButton>(R.id.wishlist_heart_button)!!
    val wrapper: View = source.findViewById<View>(R.id.wishlist_wrapper)!!
    val clickArea: View = source.findViewById<View>(R.id.wishlist_click_area)!!
    val wishlistText: TextView = source.findViewById<TextView>(R.id.wishlist_button_text)!!

    init {
        // callOnClick runs the heart's listener directly, so a tap anywhere in the click area
        // publishes the heart's current selected flag.
        clickArea.setOnClickListener { heartButton.callOnClick() }
    }

    private val addedToWishlistToast: Toast =
        Toast.makeText(
            Application.getContext(),
            activity.getString(R.string.wishlist_toast_added_to_wishlist_message),
            Toast.LENGTH_SHORT
        )

    private val removedFromWishlistToast: Toast =
        Toast.makeText(
            Application.getContext(),
            activity.getString(R.string.wishlist_toast_removed_from_wishlist_message),
            Toast.LENGTH_SHORT
        )

    override fun show() {
        heartButton.visibility = View.VISIBLE
        wrapper.visibility = View.VISIBLE
    }

    override fun hide() {
        heartButton.visibility = View.GONE
        wrapper.visibility = View.GONE
    }

    override fun setEnabledState(enabled: Boolean) {
        // Only the heart button's enabled flag changes here; the click area and label keep their
        // current state.
        heartButton.isEnabled = enabled
    }

    override fun setHeartSelected(animate: Boolean) {
        heartButton.setHeartSelected(animate)
        wishlistText.setText(R.string.wishlist_remove_from_wishlist)
    }

    override fun setHeartUnselected() {
        heartButton.setHeartUnselected()
        wishlistText.setText(R.string.wishlist_add_to_wishlist)
    }

    override fun selectedStateEvents(): Observable<Boolean> =
        heartButton.selectedStateEvents()

    override fun onAddedToWishlist() {
        // Cancelling the opposite toast first stops an add followed quickly by a remove from
        // showing both messages in turn.
        removedFromWishlistToast.cancel()
        addedToWishlistToast.show()
    }

    override fun onRemovedFromWishlist() {
        addedToWishlistToast.cancel()
        removedFromWishlistToast.show()
    }

    override fun showFteDialog(shouldShow: Boolean) {
        // The popup opens only when the caller asks for it and the stored first-time flag is still
        // false.
        if (shouldShow && !SettingsProvider.BooleanPrefs.SETTINGS_HAS_SHOWN_WISHLIST_ITEM_DETAIL_FTE.get()) {
            FteWishlistPopup(heartButton).show()
        }
    }
}
