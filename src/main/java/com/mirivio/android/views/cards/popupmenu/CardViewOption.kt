/*
 * Holds whether a popup option is shown and its menu title.
 */
package com.mirivio.android.views.cards.popupmenu

class CardViewOption(val visibility: Boolean, val title: String)
