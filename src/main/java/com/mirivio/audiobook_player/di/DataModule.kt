/*
 * Builds a Koin module that wires the audiobook player's data and domain layers: repositories
 * backed by a preferences DataStore and a JSON codec, the media-controller player, its initializer
 * and coordinator, and the Media3 library session callback. Every definition is a lazily created
 * singleton, and get<T>() resolves by type, so declaration order inside the block does not matter.
 * Interfaces are bound to their default implementations, so consumers ask only for the interface.
 * The logger, the dispatchers and the analytics side effect are resolved by type here but declared
 * in no definition of this module.
 */
package com.mirivio.audiobook_player.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.media3.session.MediaLibraryService
import com.mirivio.audiobook_player.AudioBookDataProvider
import com.mirivio.audiobook_player.data.audiobook_bookmark.AudiobookBookmarkRepository
import com.mirivio.audiobook_player.data.audiobook_bookmark.DefaultAudiobookBookmarkRepository
import com.mirivio.audiobook_player.data.audiobook_data.AudioBookMemoryCache
import com.mirivio.audiobook_player.data.audiobook_data.AudiobookDataSource
import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import com.mirivio.audiobook_player.data.audiobook_data.DefaultAudiobookRepository
import com.mirivio.audiobook_player.data.audiobook_player.AudiobookPlayerInitializer
import com.mirivio.audiobook_player.data.audiobook_player.BookmarkSeeker
import com.mirivio.audiobook_player.data.audiobook_player.LoggingPlayerListener
import com.mirivio.audiobook_player.data.audiobook_player.MediaControllerAudiobookPlayer
import com.mirivio.audiobook_player.data.audiobook_player.media.MediaItemBuilder
import com.mirivio.audiobook_player.data.audiobook_player.timeline_adapter.PlayerTimelineAdapter
import com.mirivio.audiobook_player.data.automotive.AutomotiveMediaItemRepository
import com.mirivio.audiobook_player.data.automotive.DefaultAutomotiveMediaItemRepository
import com.mirivio.audiobook_player.data.media_controller_coordinator.MediaControllerCoordinator
import com.mirivio.audiobook_player.data.playback_event.DefaultAudiobookPlaybackEventPublisher
import com.mirivio.audiobook_player.data.playback_speed.DefaultPlaybackSpeedRepository
import com.mirivio.audiobook_player.data.playback_speed.PlaybackSpeedDataSource
import com.mirivio.audiobook_player.data.playback_speed.PlaybackSpeedRepository
import com.mirivio.audiobook_player.data.progressive_download.DownloadEventDispatcher
import com.mirivio.audiobook_player.data.progressive_download.DownloadStatePublisher
import com.mirivio.audiobook_player.data.service.media_session.HandlePlaybackResumptionUseCase
import com.mirivio.audiobook_player.data.service.media_session.MediaLibrarySessionCallback
import com.mirivio.audiobook_player.data.service.media_session.MediaSessionButtonBuilder
import com.mirivio.audiobook_player.data.sideeffect.AnalyticsSideEffect
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer
import com.mirivio.audiobook_player.domain.audiobook_player.MediaControllerManager
import com.mirivio.audiobook_player.domain.playback_event.PlaybackEventSink
import com.mirivio.audiobook_player.domain.playback_event.PlaybackEventSource
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The preferencesDataStore delegate keeps one DataStore per process for this file name. Opening a
 * second DataStore on the same file fails when it is used, so this top-level property must stay
 * the only way the file is opened.
 */
private val Context.audiobookDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "audiobook_preferences"
)

/**
 * DataModule provides implementations in the data and domain layers.
 * All these implementations are globally available and can be injected and utilized easily whenever needed
 *
 * The Koin "get<T>()" parameter takes a class and retrieves the implementation of that class registered
 * in the di file.
 *
 */
fun dataModule(
    audioBookDataProvider: AudioBookDataProvider
) = module {
    // The value is registered without a constructor call, so every lookup returns this one
    // existing instance rather than a new one.
    single {
        AudioBookMemoryCache
    }
    // BookmarkSeeker depends only on the timeline adapter, which singleOf registers further down;
    // the lazy resolution makes that ordering harmless.
    single {
        BookmarkSeeker(
            timelineAdapter = get<PlayerTimelineAdapter>()
        )
    }
    // Registers the caller's provider instance as-is, so both repositories below share exactly the
    // object passed to dataModule.
    single {
        audioBookDataProvider
    }
    // The repository combines the persistent data source, the in-memory cache, the bookmark
    // repository and the provider, so creating it also creates each of those singletons.
    single<AudiobookRepository> {
        DefaultAudiobookRepository(
            audiobookDataSource = get<AudiobookDataSource>(),
            audioBookCache = get<AudioBookMemoryCache>(),
            audiobookBookmarkRepository = get<AudiobookBookmarkRepository>(),
            audioBookListProvider = get<AudioBookDataProvider>()
        )
    }
    single<AudiobookBookmarkRepository> {
        DefaultAudiobookBookmarkRepository(
            audioBookDataProvider = get<AudioBookDataProvider>()
        )
    }
    // This is the only DataStore<Preferences> in the module, so any request for that type gets the
    // audiobook_preferences store.
    single<DataStore<Preferences>> {
        androidContext().audiobookDataStore
    }
    // With ignoreUnknownKeys, stored JSON that carries fields the model does not declare still
    // decodes instead of throwing; prettyPrint off keeps the stored text compact.
    single<Json> {
        Json {
            ignoreUnknownKeys = true
            prettyPrint = false
        }
    }
    single<AudiobookDataSource> {
        AudiobookDataSource(
            preferencesDataStore = get<DataStore<Preferences>>(),
            json = get<Json>()
        )
    }
    // Source and sink both resolve to the same object, so any state one interface holds is shared
    // with the other.
    single<PlaybackEventSource> { DefaultAudiobookPlaybackEventPublisher }
    single<PlaybackEventSink> { DefaultAudiobookPlaybackEventPublisher }
    // singleOf takes a constructor reference and resolves each constructor parameter by type
    // through get().
    singleOf( ::PlayerTimelineAdapter)
    singleOf( ::HandlePlaybackResumptionUseCase)
    singleOf( ::LoggingPlayerListener)
    singleOf( ::DownloadEventDispatcher)
    singleOf( ::DownloadStatePublisher)
    // The qualifier mainDispatcher selects which registered CoroutineDispatcher the initializer
    // receives. Without a definition under that qualifier, resolution throws when the initializer
    // is first requested.
    single {
        AudiobookPlayerInitializer(
            player = get<AudiobookPlayer>(),
            mediaItemBuilder = get<MediaItemBuilder>(),
            bookmarkRepository = get<AudiobookBookmarkRepository>(),
            logger = get<AudiobookPlayerLogger>(),
            playbackSpeedRepository = get<PlaybackSpeedRepository>(),
            mainDispatcher = get<CoroutineDispatcher>(MainDispatcher)
        )
    }
    // One MediaControllerAudiobookPlayer instance answers requests for both AudiobookPlayer and
    // MediaControllerManager, so the initializer and the coordinator share the same player.
    singleOf(::MediaControllerAudiobookPlayer) {
        bind<AudiobookPlayer>()
        bind<MediaControllerManager>()
    }
    // androidContext() only works if an Android context was supplied when Koin was started;
    // otherwise creating this coordinator throws.
    single {
        MediaControllerCoordinator(
            context = androidContext(),
            mediaControllerManager = get<MediaControllerManager>(),
            playerInitializer = get<AudiobookPlayerInitializer>(),
            playbackEventSink = get<PlaybackEventSink>(),
            downloadStatePublisher = get<DownloadStatePublisher>(),
            logger = get<AudiobookPlayerLogger>(),
            loggingPlayerListener = get<LoggingPlayerListener>()
        )
    }
    // The automotive repository reads audiobooks through the shared AudiobookRepository singleton
    // instead of building its own.
    single<AutomotiveMediaItemRepository> {
        DefaultAutomotiveMediaItemRepository(
            context = androidContext(),
            audiobookRepository = get<AudiobookRepository>()
        )
    }
    single<MediaSessionButtonBuilder> {
        MediaSessionButtonBuilder(
            context = androidContext()
        )
    }
    single<MediaItemBuilder> {
        MediaItemBuilder(
            audiobookRepository = get<AudiobookRepository>()
        )
    }
    // The callback is registered under the Media3 callback interface type, so the session service
    // can look it up without naming MediaLibrarySessionCallback. Creating it resolves nine
    // dependencies, and each of them may in turn build its own chain.
    single<MediaLibraryService.MediaLibrarySession.Callback> {
        MediaLibrarySessionCallback(
            /**
             * get<T>()
             * takes the class of the dependency we want to provide for the dependency's implementation.
             *
             * Example:
             * 1. Domain Component: AudiobookRepository - requires an implementation
             * 2. Data Component: DefaultAudiobookRepository - injected
             * 3. Koin DI: the DataModule contains the implementation details for DefaultAudiobookRepository
             *                                   This means if we ask for an instance of type AudiobookRepository
             *                                   always use DefaultAudiobookRepository.
             * 4. get<AudiobookRepository> will provide an instance of our DefaultAudiobookRepository
             *                           and also resolve its required repositories
             */
            mediaSessionButtonBuilder = get<MediaSessionButtonBuilder>(),
            automotiveMediaItemRepository = get<AutomotiveMediaItemRepository>(),
            audiobookBookmarkRepository = get<AudiobookBookmarkRepository>(),
            audiobookRepository = get<AudiobookRepository>(),
            handlePlaybackResumptionUseCase = get<HandlePlaybackResumptionUseCase>(),
            mediaItemBuilder = get<MediaItemBuilder>(),
            bookmarkSeeker = get<BookmarkSeeker>(),
            analyticsSideEffect = get<AnalyticsSideEffect>(),
            logger = get<AudiobookPlayerLogger>()
        )
    }
    // The data source is built by constructor reference, and it is handed to the speed repository
    // below.
    singleOf(::PlaybackSpeedDataSource)
    // The qualifier ioDispatcher selects the dispatcher passed to the repository; it must match a
    // qualified CoroutineDispatcher definition, or resolution fails.
    single<PlaybackSpeedRepository> { // properties can be also configured for how interfaces binded to their implementers
        DefaultPlaybackSpeedRepository(
            dataSource = get<PlaybackSpeedDataSource>(),
            ioDispatcher = get<CoroutineDispatcher>(IoDispatcher)
        )
    }
}
