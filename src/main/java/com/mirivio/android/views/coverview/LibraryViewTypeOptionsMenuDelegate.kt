/*
 * Ties the library view-type toggle in the options menu to LibraryViewTypeChangedObserver.
 * Preparing the menu shows or hides the item and sets its title, and selecting it flips the stored
 * view type.
 */
package com.mirivio.android.views.coverview

import android.view.Menu
import android.view.MenuItem
import androidx.annotation.StringRes
import com.mirivio.android.R
import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.screens.nav.NavOptionsMenuDelegate

class LibraryViewTypeOptionsMenuDelegate(
        private val debugPrefs: DebugPrefs,
        private val libraryViewTypeChangedObserver: LibraryViewTypeChangedObserver
) : NavOptionsMenuDelegate {

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.toggle_library_view_type_menu_item)?.let { toggleLibraryViewTypeItem ->
            // always update menu options at prepare time so we can show the correct toggle layout text
            toggleLibraryViewTypeItem.isVisible = debugPrefs.isCoverViewEnabled
            // The title names the view type the toggle will switch to, not the current one.
            toggleLibraryViewTypeItem.setTitle(menuTitleResId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.toggle_library_view_type_menu_item -> {
                libraryViewTypeChangedObserver.changeLibraryViewType()
                return true
            }
        }
        // Any other item is left unconsumed for other handlers.
        return false
    }

    @get:StringRes
    private val menuTitleResId: Int get() = libraryViewTypeChangedObserver.currentLibraryViewType().opposite.resId
}
