/*
 * Shows a message dialog telling the user an item could not be removed from the wishlist, with a
 * single close button. The class holds no state, so callers use the companion function directly.
 */
package com.mirivio.android.wishlist.ui

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import com.mirivio.android.R
import com.mirivio.android.dialog.DialogFactory

@StabilityInferred(parameters = 1)
class RemoveFromWishlistErrorDialog {

    companion object {
        fun show(activity: Activity) {
            DialogFactory.getMessageDialog(
                activity,
                "",
                activity.getString(R.string.wishlist_remove_from_wishlist_error_message),
                activity.getString(R.string.close_upper),
                null,
                false
            ).show(activity)
        }
    }
}
