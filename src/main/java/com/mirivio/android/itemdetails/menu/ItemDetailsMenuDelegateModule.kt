/*
 * Picks the options menu delegate for the item details screen: an empty delegate when the flag is
 * true, otherwise the item details delegate bound to the content id.
 */
package com.mirivio.android.itemdetails.menu

import com.mirivio.android.OptionsMenuDelegate
import com.mirivio.android.itemdetails.ItemDetailsActivity
import com.mirivio.android.itemdetails.ItemDetailsActivityOptionsMenuDelegate
import com.mirivio.android.menu.EmptyMenuDelegate

class ItemDetailsMenuDelegateModule {
    fun provideMenuDelegate(activity: ItemDetailsActivity,
                            contentId: String,
                            isFeatureEnabled: Boolean): OptionsMenuDelegate {
        // contentId is used only in the false branch.
        return if (isFeatureEnabled) {
            EmptyMenuDelegate(activity)
        } else {
            ItemDetailsActivityOptionsMenuDelegate(activity, contentId)
        }
    }
}
