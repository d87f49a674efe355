/*
 * Drives the wishlist controls shown at the end of a preview: a container with a heart button and
 * a text label, plus a divider line, all looked up in the activity's layout. The label forwards
 * clicks to the heart button, so both feed one selection event stream. Selected or unselected
 * state is set from outside and updates the heart image and label text together. Add and remove
 * confirmations are two prebuilt toasts, and showing one cancels the other.
 */
package com.mirivio.android.wishlist.ui

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import com.mirivio.android.Application
import com.mirivio.android.R
import io.reactivex.Observable

@StabilityInferred(parameters = 0)
class EndOfPreviewWishlistView(override val activity: Activity) : WishlistView {

    /**
     * Each of these lookups uses !!, so constructing this view throws if the activity's layout
     * lacks the id; only the save preview button below may be missing.
     */
    val wishlistButtonContainer: LinearLayout = activity.findViewById<LinearLayout>(R.id.wishlist_button_container)!!
    val heartButton: HeartButton = activity.findViewById<HeartButton>(R.id.wishlist_heart_button)!!
    val wishlistButtonText: TextView = activity.findViewById<TextView>(R.id.wishlist_button_text)!!
    val orDividerLine: RelativeLayout = activity.findViewById<RelativeLayout>(R.id.or_divider_line)!!
    private var savePreviewButton: Button? = activity.findViewById(R.id.save_preview)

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

    init {
        // callOnClick runs the heart's own listener, so a tap on the label emits the same
        // selected-state event as a tap on the heart.
        wishlistButtonText.setOnClickListener { heartButton.callOnClick() }
    }

    override fun show() {
        wishlistButtonContainer.visibility = View.VISIBLE
        orDividerLine.visibility = View.VISIBLE

        // The save preview button is hidden only while its text still matches the save preview
        // string; a missing button or any other text leaves it untouched.
        if (isPreviewButtonShown())
            savePreviewButton!!.visibility = View.GONE
    }

    override fun hide() {
        wishlistButtonContainer.visibility = View.GONE
        orDividerLine.visibility = View.GONE
    }

    override fun setEnabledState(enabled: Boolean) {
        heartButton.isEnabled = enabled
        wishlistButtonText.isEnabled = enabled
    }

    override fun setHeartSelected(animate: Boolean) {
        heartButton.setHeartSelected(animate)
        wishlistButtonText.setText(R.string.wishlist_remove_from_wishlist)
    }

    override fun setHeartUnselected() {
        heartButton.setHeartUnselected()
        wishlistButtonText.setText(R.string.wishlist_add_to_wishlist)
    }

    override fun selectedStateEvents(): Observable<Boolean> =
        heartButton.selectedStateEvents()

    override fun onAddedToWishlist() {
        // Cancelling the opposite toast first keeps a quick add then remove from queueing two
        // messages that contradict each other.
        removedFromWishlistToast.cancel()
        addedToWishlistToast.show()
    }

    override fun onRemovedFromWishlist() {
        addedToWishlistToast.cancel()
        removedFromWishlistToast.show()
    }

    private fun isPreviewButtonShown(): Boolean {
        val button = savePreviewButton
        return button?.let {
            // Compares the displayed text with the resource text, and returns false when the
            // button was not found in the layout.
            val previewText = it.context.resources.getText(R.string.save_preview)
            it.text == previewText
        } ?: false
    }
}
