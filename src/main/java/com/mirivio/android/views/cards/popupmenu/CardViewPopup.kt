/*
 * Builds an Android popup menu whose items come from the given option builders, each built once
 * when the popup is created.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import com.mirivio.android.R
import com.mirivio.android.content.ContentHolderInterface

class CardViewPopup(
    anchor: View,
    private val activity: Activity,
    private val contentHolder: ContentHolderInterface,
    private vararg val menuOptions: CardViewOptionBuilder
) : PopupMenu(activity, anchor) {

    init {
        menuInflater.inflate(R.menu.empty_menu, menu)
        setupMenuItems()
        setOnMenuItemClickListener { item -> handleClick(item) }
    }

    private fun handleClick(item: MenuItem): Boolean {
        // Item ids are builder indices, so this finds the builder that made the clicked item;
        // returning true marks the click handled.
        menuOptions[item.itemId].onClick(activity, contentHolder)
        return true
    }

    private fun setupMenuItems() {
        menuOptions.forEachIndexed { idx, option ->
            val cardViewOption = option.build(activity, contentHolder)
            // Hidden items are still added so ids stay equal to indices.
            val menuItem = menu.add(0, idx, 0, cardViewOption.title)
            menuItem.isVisible = cardViewOption.visibility
        }
    }
}
