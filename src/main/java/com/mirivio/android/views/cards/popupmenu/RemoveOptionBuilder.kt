package com.mirivio.android.views.cards.popupmenu

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.storagemgmt.StorageManagementHelper

/**
 * Always-visible option that hands the holder to StorageManagementHelper for removal. Unlike
 * CurrentReadsRemoveOptionBuilder, the remove dialog offers no removal from home.
 */
class RemoveOptionBuilder: CardViewOptionBuilder {
    private val storageManagementHelper: StorageManagementHelper

    constructor(storageManagementHelper: StorageManagementHelper) {
        this.storageManagementHelper = storageManagementHelper
    }

    override fun build(activity: Activity, contentHolder: ContentHolderInterface): CardViewOption {
        return CardViewOption(true, activity.getString(R.string.remove_camelcase))
    }

    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface) {
        storageManagementHelper.removeItem(activity, contentHolder, false)
    }
}
