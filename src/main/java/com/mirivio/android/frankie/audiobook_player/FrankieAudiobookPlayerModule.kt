/*
 * Wires the audiobook player to this app's Legacy implementations: it creates the player entry
 * point, builds an AudiobookInitialization from the providers, listeners, logger, theme and change
 * notifier, collects the event stream consumers into one array, and exposes the legacy change
 * notifier under the MediaLibraryChangeNotifier interface. Every method only constructs objects or
 * passes its arguments through, and the class holds no state.
 */
package com.mirivio.android.frankie.audiobook_player

import com.mirivio.android.frankie.audiobook_player.consumer.AudiobookPlayerEventStreamConsumer
import com.mirivio.android.frankie.audiobook_player.consumer.bookmark.BookmarkEventStreamConsumer
import com.mirivio.android.frankie.audiobook_player.consumer.reading_session.ReadingSessionEventStreamConsumer
import com.mirivio.android.frankie.audiobook_player.consumer.reading_status.LegacyAudiobookReadingStatusConsumer
import com.mirivio.android.frankie.audiobook_player.consumer.service_state.LegacyAudioPlayerServiceStateConsumer
import com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookPlayerLogger
import com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookPlayerThemeImpl
import com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookProvider
import com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookUIEventListener
import com.mirivio.android.frankie.audiobook_player.impl.LegacyFileStreamProvider
import com.mirivio.android.frankie.audiobook_player.impl.LegacyLifecycleAwareComponentConsumer
import com.mirivio.android.frankie.audiobook_player.impl.LegacyMediaLibraryChangeNotifier
import com.mirivio.android.frankie.audiobook_player.impl.LegacyMenuItemsProvider
import com.mirivio.audiobook_player.AudiobookInitialization
import com.mirivio.audiobook_player.AudiobookPlayerEntryPoint
import com.mirivio.audiobook_player.data.service.media_session.MediaLibraryChangeNotifier

class FrankieAudiobookPlayerModule {

    /**
     * Builds a new entry point on each call; nothing here caches or shares it.
     */
    fun provideFrankieAudiobookPlayerEntryPoint(): AudiobookPlayerEntryPoint {
        return AudiobookPlayerEntryPoint()
    }

    fun provideFrankieAudiobookInitialization(
        legacyAudiobookProvider: LegacyAudiobookProvider,
        legacyAudiobookUIEventListener: LegacyAudiobookUIEventListener,
        legacyMenuItemsProvider: LegacyMenuItemsProvider,
        legacyFileStreamProvider: LegacyFileStreamProvider,
        legacyLifecycleAwareComponentConsumer: LegacyLifecycleAwareComponentConsumer,
        legacyAudiobookPlayerLogger: LegacyAudiobookPlayerLogger,
        legacyAudiobookPlayerTheme: LegacyAudiobookPlayerThemeImpl,
        changeNotifier: MediaLibraryChangeNotifier,
    ): AudiobookInitialization {
        // The arguments are positional and do not follow the parameter order. The UI event
        // listener and menu provider come before the audiobook provider, and the change notifier
        // comes before the theme. Reordering them could put a value in the wrong slot whenever the
        // types happen to fit. The trailing null fills the final constructor argument.
        return AudiobookInitialization(
            legacyAudiobookUIEventListener,
            legacyMenuItemsProvider,
            legacyAudiobookProvider,
            legacyFileStreamProvider,
            legacyLifecycleAwareComponentConsumer,
            legacyAudiobookPlayerLogger,
            changeNotifier,
            legacyAudiobookPlayerTheme,
            null,
        )
    }

    fun provideEventStreamConsumers(
        bookmarkEventStreamConsumer: BookmarkEventStreamConsumer,
        readingSessionEventStreamConsumer: ReadingSessionEventStreamConsumer,
        legacyAudioPlayerServiceStateConsumer: LegacyAudioPlayerServiceStateConsumer,
        legacyAudiobookReadingStatusConsumer: LegacyAudiobookReadingStatusConsumer,
    ): Array<AudiobookPlayerEventStreamConsumer> {
        // The array keeps this fixed order: bookmark, reading session, service state, then reading
        // status.
        return arrayOf(
            bookmarkEventStreamConsumer,
            readingSessionEventStreamConsumer,
            legacyAudioPlayerServiceStateConsumer,
            legacyAudiobookReadingStatusConsumer,
        )
    }

    /**
     * Returns the same instance it receives, typed as the interface, so anything that asks for a
     * MediaLibraryChangeNotifier gets the legacy implementation.
     */
    fun providesChangeNotifier(changeNotifier: LegacyMediaLibraryChangeNotifier): MediaLibraryChangeNotifier = changeNotifier
}
