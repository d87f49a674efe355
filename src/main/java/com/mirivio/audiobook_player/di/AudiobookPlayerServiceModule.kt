/*
 * Builds the Koin module that wires the audiobook player service's internals, all inside one named
 * scope, so each object exists once per open scope and is shared within it. An ExoPlayer from
 * ExoPlayerBuilder is wrapped in ForwardingPlayer and bound as the single Player, which the
 * session, the end-state handler and the ServiceLocalAudiobookPlayer all share. That audiobook
 * player is bound under a private qualifier and feeds the progress, speed, playback-state and
 * sleep-timer publishers. The three function arguments are captured by the lambdas and returned or
 * used as they are, not built by the container.
 */
package com.mirivio.audiobook_player.di

import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.session.MediaLibraryService

import com.mirivio.audiobook_player.data.audiobook_player.PlayerEndStateHandler
import com.mirivio.audiobook_player.data.audiobook_player.forwarding_player.ForwardingPlayer
import com.mirivio.audiobook_player.data.audiobookplayer_playback_state.AudiobookPlayerPlaybackStatePublisher
import com.mirivio.audiobook_player.data.datasource.CustomDataSourceFactory
import com.mirivio.audiobook_player.data.datasource.FileStreamProvider
import com.mirivio.audiobook_player.data.datasource.SimpleFileStreamProvider
import com.mirivio.audiobook_player.data.progressive_download.DownloadEventHandler
import com.mirivio.audiobook_player.data.service.BatteryOptimizationHelper
import com.mirivio.audiobook_player.data.service.ExoPlayerBuilder
import com.mirivio.audiobook_player.data.service.PlaybackEventCombiner
import com.mirivio.audiobook_player.data.service.ServiceLocalAudiobookPlayer
import com.mirivio.audiobook_player.data.service.media_session.AudiobookLibraryChangeOrchestrator
import com.mirivio.audiobook_player.data.service.media_session.MediaLibraryChangeNotifier
import com.mirivio.audiobook_player.data.service.publisher.DefaultAudioBookSleepTimer
import com.mirivio.audiobook_player.data.service.publisher.DefaultAudiobookChapterPublisher
import com.mirivio.audiobook_player.data.service.publisher.DefaultAudiobookPlaybackSpeedPublisher
import com.mirivio.audiobook_player.data.service.publisher.DefaultAudiobookPlayerPlaybackStatePublisher
import com.mirivio.audiobook_player.data.service.publisher.DefaultAudiobookProgressPublisher
import com.mirivio.audiobook_player.domain.audiobook_chapter.AudiobookChapterPublisher
import com.mirivio.audiobook_player.domain.audiobook_playback_speed.AudiobookPlaybackSpeedPublisher
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer
import com.mirivio.audiobook_player.domain.audiobook_progress.AudiobookProgressPublisher
import com.mirivio.audiobook_player.domain.common.LifecycleAwareComponent
import com.mirivio.audiobook_player.domain.sleep_timer.AudiobookSleepTimer
import com.mirivio.audiobook_player.ui.AudiobookPlayerActivity
import com.mirivio.ui.image.GetImageFromUrlUseCase
import com.mirivio.ui.image.GetVibrantColourFromUrlUseCase
import com.mirivio.ui.image.GetVibrantColourUseCase

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.scopedOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Private, so only this module's definitions can ask for the service AudiobookPlayer; a plain
 * get<AudiobookPlayer>() does not resolve to that binding.
 */
private val ServicePlayerQualifier = named("ServicePlayer")
/**
 * Internal, so code in this module can look up the event stream consumer bound below, which has no
 * other binding.
 */
internal val EventStreamConsumerQualifier = named("EventStreamConsumer")

/**
 * A scope must be opened with this qualifier before any definition below can be resolved, and
 * closing it drops every instance it holds.
 */
val AUDIOBOOK_PLAYER_SERVICE_SCOPE = named("AudiobookPlayerServiceScope")

/**
 * Creates a module that yields internal components of the AudiobookPlayerService.
 *
 * This module uses a [FileStreamProvider] to retrieve streams for file URIs.
 *
 * @param fileStreamProvider An optional provider for file streams used by the player's data source.
 *   If it's missing, a [SimpleFileStreamProvider] is used.
 *
 * @param mediaLibraryChangeNotifier Source of media library change events coming from the host application.
 *
 * @param eventStreamConsumer Consumer of the streams of AudiobookPlayer events.
 */
internal fun audiobookPlayerServiceModule(
    fileStreamProvider: FileStreamProvider?,
    mediaLibraryChangeNotifier: MediaLibraryChangeNotifier,
    eventStreamConsumer: LifecycleAwareComponent
) = module {
    // scoped gives one instance per scope instance, so every get() for the same type in one scope
    // returns the same object.
    scope(AUDIOBOOK_PLAYER_SERVICE_SCOPE) {
        scoped { ExoPlayerBuilder(androidContext(), get()) }

        // The ForwardingPlayer is built on first request and then reused, so the wrapped ExoPlayer
        // is built only once per scope.
        scoped<Player> {
            ForwardingPlayer(
                player = get<ExoPlayerBuilder>().build(),
                mediaItemBuilder = get()
            )
        }

        scoped { GetVibrantColourFromUrlUseCase(get(), get()) }
        scopedOf(::GetVibrantColourUseCase)
        scoped { PlayerEndStateHandler(player = get()) }
        scoped { GetImageFromUrlUseCase(context = androidContext()) }

        // get() fills playerTimelineAdapter from the container, and player is the shared
        // ForwardingPlayer above.
        scoped<AudiobookPlayer>(qualifier = ServicePlayerQualifier) {
            ServiceLocalAudiobookPlayer(
                player = get(),
                timelineAdapter = get()
            )
        }

        // Besides the qualified player it supplies progress to the sleep timer and the chapter
        // publisher, which take it by type with an unqualified get().
        scoped<AudiobookProgressPublisher> {
            DefaultAudiobookProgressPublisher(
                player = get(ServicePlayerQualifier),
                audiobookRepository = get(),
                serviceScope = get(),
                logger = get()
            )
        }

        scoped<AudiobookSleepTimer> {
            DefaultAudioBookSleepTimer(
                audiobookProgressPublisher = get(),
                player = get(ServicePlayerQualifier),
                serviceScope = get()
            )
        }

        scoped<AudiobookPlayerPlaybackStatePublisher> {
            DefaultAudiobookPlayerPlaybackStatePublisher(
                player = get(ServicePlayerQualifier),
                serviceScope = get(),
                logger = get()
            )
        }

        scoped<AudiobookChapterPublisher> {
            DefaultAudiobookChapterPublisher(
                audiobookProgressPublisher = get(),
                audiobookRepository = get(),
                serviceScope = get(),
                logger = get()
            )
        }

        scoped<AudiobookPlaybackSpeedPublisher> {
            DefaultAudiobookPlaybackSpeedPublisher(
                player = get(ServicePlayerQualifier),
                serviceScope = get(),
                logger = get()
            )
        }

        // scopedOf builds PlaybackEventCombiner from its constructor, resolving each parameter
        // with get().
        scopedOf(::PlaybackEventCombiner)

        // The caller must pass the MediaLibraryService as a parameter. Because the session is
        // scoped, the first request creates it, and later requests in the same scope return that
        // session without reading their parameter. The session activity is the player activity's
        // notification PendingIntent.
        scoped { (libraryService: MediaLibraryService) ->
            MediaLibraryService.MediaLibrarySession.Builder(
                /* service = */ libraryService,
                /* player = */ get<Player>(),
                /* callback = */ get<MediaLibraryService.MediaLibrarySession.Callback>()
            )
                .setSessionActivity(AudiobookPlayerActivity.getSystemNotificationPendingIntent(androidContext()))
                .build()
        }

        // Named "fallback" so CustomDataSourceFactory can pick this factory out by that name.
        scoped<DataSource.Factory>(named("fallback")) {
            DefaultDataSource.Factory(androidContext())
        }

        // Example: when the host passes null, the scope uses a new SimpleFileStreamProvider;
        // otherwise it returns the host's provider as it is.
        scoped<FileStreamProvider> {
            fileStreamProvider ?: SimpleFileStreamProvider()
        }

        // This binding is under CustomDataSourceFactory's own type, so lookups must ask for that
        // class and not for DataSource.Factory.
        scoped {
            CustomDataSourceFactory(
                fallbackDataSourceFactory = get(named("fallback")),
                fileStreamProvider = get()
            )
        }

        // The lambda returns the object passed to the module, so every scope opened from this
        // module gets the same consumer.
        scoped<LifecycleAwareComponent>(qualifier = EventStreamConsumerQualifier) {
            eventStreamConsumer
        }

        scopedOf(::BatteryOptimizationHelper)

        // The notifier comes from the function argument and not from the container, so the host's
        // instance is used directly.
        scoped {
            AudiobookLibraryChangeOrchestrator(
                mediaLibraryChangeNotifier = mediaLibraryChangeNotifier,
                audiobookRepository = get(),
                logger = get()
            )
        }

        // DownloadEventHandler gets the qualified service player, and its other dependencies are
        // resolved by type.
        scoped {
            DownloadEventHandler(
                downloadEventDispatcher = get(),
                audiobookRepository = get(),
                player = get(ServicePlayerQualifier),
                mediaItemBuilder = get(),
                downloadStatePublisher = get()
            )
        }
    }
}
