/*
 * Supplies the share entry of a card's popup menu. build never inspects the holder, so the option
 * is visible for every item. A tap hands only the holder's content, not its id, to ShareHelper.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.share.ShareHelper

/**
 * Always-visible option that shares the content through the system share chooser.
 */
class ShareOptionBuilder: CardViewOptionBuilder {

    constructor()

    override fun build(activity: Activity, contentHolder: ContentHolderInterface): CardViewOption {
        return CardViewOption(true, activity.getString(R.string.tab_context_share))
    }

    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface) {
        ShareHelper.INSTANCE.shareVolume(activity, contentHolder.content)
    }
}
