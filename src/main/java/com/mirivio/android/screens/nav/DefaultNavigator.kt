/*
 * Builds the intent back to the injected main navigation class, tagging the section by its
 * toString() and clearing activities above any existing instance.
 */
package com.mirivio.android.screens.nav

import android.content.Context
import android.content.Intent

class DefaultNavigator(
    private val mainNavClass: Class<*>,
) : Navigator {

    override fun createMainNavIntent(context: Context, mainNavType: MainNavType): Intent {
        val intent = Intent(context, mainNavClass)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("NAV_ITEM_EXTRA", mainNavType.toString())
        return intent
    }
}
