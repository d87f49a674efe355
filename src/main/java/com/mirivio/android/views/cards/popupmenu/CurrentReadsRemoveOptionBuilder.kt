/*
 * Offers an always-visible remove option titled from the remove string. On click, it hands the
 * activity and content holder to the storage management helper with a true flag to remove the
 * item.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.storagemgmt.StorageManagementHelper

class CurrentReadsRemoveOptionBuilder: CardViewOptionBuilder {
    private val storageManagementHelper: StorageManagementHelper

    constructor(storageManagementHelper: StorageManagementHelper) {
        this.storageManagementHelper = storageManagementHelper
    }

    override fun build(activity: Activity, contentHolder: ContentHolderInterface): CardViewOption {
        val removeString = activity.getString(R.string.remove_camelcase)
        return CardViewOption(true, removeString)
    }

    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface) {
        storageManagementHelper.removeItem(activity, contentHolder, true)
    }
}
