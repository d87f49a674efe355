/*
 * Shows the cover view first-time-experience popup when a given Completable completes. It does so
 * only for the books and audiobooks tabs, and only while the settings flag and the debug cover
 * view switch are both true. The subscription is held in a SerialDisposable, so a later
 * showFteIfNeeded call disposes and replaces a pending one. unsubscribe ends the current one.
 */
package com.mirivio.android.views.coverview

import android.view.View
import com.mirivio.android.Application
import com.mirivio.android.ftux.CoverViewFtePopup
import com.mirivio.android.library.LibraryListType
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Completable
import io.reactivex.disposables.SerialDisposable

/**
 * Controller for determining whether or not to show the Cover View FTE
 */
class CoverViewFteController {

    private val mCoverViewSubscription = SerialDisposable()

    fun showFteIfNeeded(parent: View, trigger: Completable, libraryListType: LibraryListType) {
        if (shouldShowFte(libraryListType)) {
            showFteWhenTriggered(parent, trigger)
        }
    }

    fun unsubscribe() {
        RxHelper.unsubscribe(mCoverViewSubscription.get())
    }

    private fun showFteWhenTriggered(parent: View, trigger: Completable) {
        // The popup is created right away, before the trigger completes.
        val coverViewFtePopup = CoverViewFtePopup(parent)

        mCoverViewSubscription.set(trigger.subscribe({ coverViewFtePopup.show() }, rxError(this, "Error showing Cover View FTE")))
    }

    private fun shouldShowFte(type: LibraryListType): Boolean {
        // Conditions are checked once, at call time; changes afterwards do not cancel a pending
        // trigger.
        return SettingsProvider.BooleanPrefs.SETTINGS_SHOULD_SHOW_COVER_VIEW_FTE.get()
                && Application.getAppComponent().debugPrefs().isCoverViewEnabled
                && supportsCoverViewFte(type)
    }

    private fun supportsCoverViewFte(type: LibraryListType): Boolean {
        return type === LibraryListType.BOOKS_TAB || type === LibraryListType.AUDIOBOOKS_TAB
    }
}
