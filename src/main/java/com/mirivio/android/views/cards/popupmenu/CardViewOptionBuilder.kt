package com.mirivio.android.views.cards.popupmenu

import android.app.Activity
import com.mirivio.android.content.ContentHolderInterface

/**
 * One entry of a card's overflow menu: build gives its title and visibility for the content,
 * onClick runs it.
 */
interface CardViewOptionBuilder {
    fun build(activity: Activity, contentHolder: ContentHolderInterface): CardViewOption

    fun onClick(activity: Activity, contentHolder: ContentHolderInterface)
}
