/*
 * Holds the content identity a sign-in prompt needs, so the prompt can be built before an activity
 * is available, and passes those values to the dialog factory when shown.
 */
package com.mirivio.android.wishlist.ui

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import com.mirivio.android.content.ContentType
import com.mirivio.android.dialog.DialogFactory

@StabilityInferred(parameters = 1)
class WishlistSignInDialog (
    private val crossRevisionId: String,
    private val contentId: String,
    private val contentType: ContentType
) {
    fun show(activity: Activity) {
        DialogFactory.showWishlistSignInDialog(activity, crossRevisionId, contentId, contentType)
    }
}
