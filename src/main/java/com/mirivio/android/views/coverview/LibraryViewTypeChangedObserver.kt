package com.mirivio.android.views.coverview

import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.providers.settings.SettingsProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Listens to when the user makes an action to change view types (List vs BookShelf).
 *
 */
class LibraryViewTypeChangedObserver(private val debugPrefs: DebugPrefs, private val coverViewAnalytics: CoverViewAnalytics) {
    /**
     * Replays the latest change to new subscribers. It has no initial value, so nothing is emitted
     * before the first toggle.
     */
    private val libraryViewTypeChangedEvents = BehaviorSubject.create<LibraryViewType>().toSerialized()

    // Changes the library view type to the opposite of what it currently is
    fun changeLibraryViewType() {
        val newLibraryViewType = currentLibraryViewType().opposite
        // Listeners run before the preference is written, so a listener calling
        // currentLibraryViewType() still reads the old type.
        libraryViewTypeChangedEvents.onNext(newLibraryViewType) // notify listeners
        SettingsProvider.StringPrefs.SETTINGS_LIBRARY_VIEW_TYPE.put(newLibraryViewType.name)
        coverViewAnalytics.trackLibraryDisplayTypeChanged(newLibraryViewType)
    }

    fun currentLibraryViewType(): LibraryViewType {
        return if (debugPrefs.isCoverViewEnabled) {
            // valueOf throws if the stored string is not a LibraryViewType name.
            LibraryViewType.valueOf(SettingsProvider.StringPrefs.SETTINGS_LIBRARY_VIEW_TYPE.get())
        } else {
            LibraryViewType.LIST_VIEW // if we don't have cover view as an option we should just return list as the view type
        }
    }

    fun libraryViewTypeChangedEvents(): Observable<LibraryViewType> {
        return libraryViewTypeChangedEvents
    }
}
