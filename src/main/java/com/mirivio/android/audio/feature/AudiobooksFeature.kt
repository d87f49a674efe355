package com.mirivio.android.audio.feature

import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.di.StartableModule
import com.mirivio.android.library.sync.LibrarySyncManager
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent
import com.mirivio.android.providers.content.SaxLiveContentProvider
import dagger.Lazy
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * Determines the states of AudioBook features.
 *
 * @property debugPrefs Application debug preferences.
 * @property featureConfigurationProvider Feature configuration provider.
 * @property contentProvider ContentProvider for accessing books data.
 * @property librarySyncManager Library sync manager for syncing audiobooks data with backend.
 */
class AudiobooksFeature(
    private val debugPrefs: DebugPrefs,
    private val featureConfigurationProvider: FeatureConfigurationProvider,
    private val contentProvider: Lazy<SaxLiveContentProvider>,
    private val librarySyncManager: Lazy<LibrarySyncManager>,
) : StartableModule {

    /**
     * Emits when there is a change to the number of audiobooks in the user's library. True if their
     * library contains one or more audio books. False is the library does not contain audiobooks.
     */
    private var showAudiobooksInLibrarySubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Stays false until the first count completes, so until then only the purchase setting decides
     * visibility.
     */
    private var containsAudiobooks: Boolean = false

    /**
     * Retrieves the number of audiobooks in the library and broadcasts the result
     */
    fun broadcastNumAudiobooksInLibrary() {
        // The count query runs on the io scheduler, and the result is handled on that thread.
        Single.fromCallable {
            contentProvider.get().numAudiobooksInLibrary
        }
            .subscribeOn(Schedulers.io())
            .subscribe {
                updateToShowAudiobooksInLibrary(it > 0)
            }
    }

    /**
     * Returns true if Audiobook purchases are enabled.
     */
    fun areAudiobookPurchasesEnabled(): Boolean {
        // A debug override wins either way; any other state falls back to the server
        // configuration.
        return when (debugPrefs.areAudiobooksEnabled()) {
            DebugPrefs.DebugOptionEnableState.ENABLED -> true
            DebugPrefs.DebugOptionEnableState.DISABLED -> false
            else -> featureConfigurationProvider.configuration.kobo_audiobooks_enabled
        }
    }

    /**
     * Returns true if Audiobook subscriptions are enabled.
     */
    fun areAudiobooksSubscriptionsEnabled(): Boolean {
        return featureConfigurationProvider.configuration.kobo_audiobooks_subscriptions_enabled
    }

    /**
     * Returns true if should show Audiobooks in the library. True if Audiobooks purchases
     * are enabled or there is one or more audiobook in the library.
     */
    fun shouldShowAudioBooksInLibrary(): Boolean {
        // Audiobooks the user already owns stay visible even when purchases are disabled.
        return areAudiobookPurchasesEnabled() || containsAudiobooks
    }

    /**
     * Recounts audiobooks whenever the library sync status changes.
     */
    override fun start() {
        librarySyncManager.get().subscribeToEvents()
            .subscribeOn(Schedulers.io())
            .filter { it is LibrarySyncStatusChangedEvent }
            .cast(LibrarySyncStatusChangedEvent::class.java)
            .map { it.get() == LibrarySyncStatus.SYNC_FINISHED_SUCCESS }
            .subscribe {
                broadcastNumAudiobooksInLibrary()
            }
    }

    private fun updateToShowAudiobooksInLibrary(containsAudiobooks: Boolean) {
        // The field is set before emitting, so subscribers that call
        // shouldShowAudioBooksInLibrary() see the new value.
        this.containsAudiobooks = containsAudiobooks
        showAudiobooksInLibrarySubject.onNext(containsAudiobooks)
    }
}
