/*
 * Runs audiobook playback as a media library service whose collaborators come from a Koin scope
 * tied to this service instance. onCreate creates the notification channel and provider, declares
 * the service coroutine scope in the Koin scope, starts each child component on that coroutine
 * scope, and then hands the media library session to the library change orchestrator. Every
 * controller that connects through onGetSession receives that one session. onDestroy undoes the
 * setup: it stops the children, cancels their coroutines, releases the session and the player, and
 * closes the Koin scope last.
 */
package com.mirivio.audiobook_player.data.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import com.mirivio.audiobook_player.R
import com.mirivio.audiobook_player.data.audiobook_player.PlayerEndStateHandler
import com.mirivio.audiobook_player.data.progressive_download.DownloadEventHandler
import com.mirivio.audiobook_player.data.service.media_session.AudiobookLibraryChangeOrchestrator
import com.mirivio.audiobook_player.data.sideeffect.AnalyticsSideEffectLifecycle
import com.mirivio.audiobook_player.di.AUDIOBOOK_PLAYER_SERVICE_SCOPE
import com.mirivio.audiobook_player.di.EventStreamConsumerQualifier
import com.mirivio.audiobook_player.domain.common.LifecycleAwareComponent
import com.mirivio.audiobook_player.domain.sleep_timer.AudiobookSleepTimer
import com.mirivio.audiobook_player.domain.sleep_timer.GlobalSleepTimerInterface
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class AudiobookPlayerService : MediaLibraryService(), KoinScopeComponent {
    /**
     * Set in onCreate and cleared in onDestroy; every use goes through ?., so creating the channel
     * and cancelling the notification do nothing when the system service lookup returned null.
     */
    private var notificationManager: NotificationManager? = null

    // Create a coroutine scope for the service with exception handling
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e("frankie-audiobook-player", "Uncaught exception in AudiobookPlayerService", throwable)
    }
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings.
     * Dispatchers.Main runs the components' work on the main thread, and the handler logs uncaught
     * failures from launched coroutines.
     */
    private val serviceCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + exceptionHandler)

    // Get Koin scope
    override val scope: Scope by lazy {
        // The scope id is this instance's toString(), so each service object gets its own scope,
        // and repeated reads return the same one.
        getKoin().getOrCreateScope(toString(), AUDIOBOOK_PLAYER_SERVICE_SCOPE)
    }

    // Get dependencies from scope
    private val logger: AudiobookPlayerLogger by inject()
    /**
     * Each scoped dependency is resolved on first use, at most once even under concurrent access,
     * so the order of first touches in onCreate decides when each is built.
     */
    private val player: Player by scope.inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val combiner: PlaybackEventCombiner by scope.inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val analyticsSideEffectLifecycle: AnalyticsSideEffectLifecycle by scope.inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Resolved with eventStreamConsumerQualifier, which picks one particular
     * LifecycleAwareComponent binding from the scope.
     */
    private val eventScreamConsumer: LifecycleAwareComponent by scope.inject(EventStreamConsumerQualifier, mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Inside the parameters lambda, `this` is the service, so the session definition receives this
     * service as its parameter.
     */
    private val mediaLibrarySession: MediaLibrarySession by scope.inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(
            this
        )
    }
    private val sleepTimerManager: GlobalSleepTimerInterface by scope.inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val batteryOptimizationHelper: BatteryOptimizationHelper by scope.inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val audiobookChangeNotifier : AudiobookLibraryChangeOrchestrator by scope.inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val downloadEventHandler : DownloadEventHandler by scope.inject(mode= LazyThreadSafetyMode.SYNCHRONIZED)
    private val playerEndStateHandler : PlayerEndStateHandler by scope.inject(mode =  LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Called when the service is being destroyed.
     *
     * Shutdown order:
     * 1. Stop child components
     * 2. Release media session and player
     * 3. Close Koin scope
     */
    override fun onDestroy() {
        logger.i("frankie-audiobook-player", "AudiobookPlayerService is being destroyed")

        // Stop all child components
        stopAllChildren()

        // Release media session and player
        releaseSessionAndPlayer()

        // Close Koin scope if it is still open
        if (!scope.closed) {
            // Runs only after stopAllChildren and releaseSessionAndPlayer have used every scoped
            // dependency, so none of them is first resolved from a scope that is already closed.
            scope.close()
        }


        notificationManager = null
        logger.i("frankie-audiobook-player", "AudiobookPlayerService destroyed")
        super.onDestroy()
    }

    override fun onCreate() {
        // The base service is set up before any of this class's own work.
        super.onCreate()
        logger.i("frankie-audiobook-player", "AudiobookPlayerService is being created")
        notificationManager = ContextCompat.getSystemService(this, NotificationManager::class.java)

        // The channel must exist before the provider posts under "playback_channel". On Android 8
        // and later, a notification posted to a missing channel is not shown.
        createNotificationChannel()

        // Set up the media notification provider
        val notificationProvider = DefaultMediaNotificationProvider.Builder(this)
            .setChannelId("playback_channel")
            .setNotificationId(600)
            .build()
        // Notification id 600 set here is the same id that onTaskRemoved cancels directly.
        setMediaNotificationProvider(notificationProvider)

        // Register the service coroutine scope with the Koin scope
        scope.declare(serviceCoroutineScope)

        // Initialize with the coroutine scope from the service
        sleepTimerManager.initialize(scope.get<AudiobookSleepTimer>())
        // Children start only after serviceCoroutineScope is declared in the Koin scope. Each one
        // receives that same scope, so the single cancel in stopAllChildren ends all their
        // coroutines together.
        playerEndStateHandler.start(serviceCoroutineScope)
        // Start all child components
        combiner.start(serviceCoroutineScope)
        eventScreamConsumer.start(serviceCoroutineScope)
        analyticsSideEffectLifecycle.start(serviceCoroutineScope)
        audiobookChangeNotifier.start(serviceCoroutineScope)
        downloadEventHandler.start(serviceCoroutineScope)

        // This is the first access to mediaLibrarySession, so the session is built here, after the
        // orchestrator has started.
        audiobookChangeNotifier.setMediaLibrarySession(mediaLibrarySession)

        // Check battery optimization status
        batteryOptimizationHelper.logBatteryOptimizationStatus()

        logger.i("frankie-audiobook-player", "AudiobookPlayerService created")
    }

    /**
     * Stops all child components in order: sleep timer, player end state handler,
     * event combiner, event stream consumer, analytics lifecycle, library change
     * orchestrator and download event handler.
     *
     * The first failure is logged and stops the remaining components from being stopped.
     * The service coroutine scope is cancelled in every case.
     */
    private fun stopAllChildren() {
        // Components stop in the same order they were started, not in reverse.
        try {
            sleepTimerManager.cleanup()
            playerEndStateHandler.stop()

            combiner.stop()

            eventScreamConsumer.stop()

            analyticsSideEffectLifecycle.stop()

            audiobookChangeNotifier.stop()

            downloadEventHandler.stop()
        } catch (e: Exception) {
            logger.nonFatal("frankie-audiobook-player", "Error stopping child components", e)
        } finally {
            // Running the cancel in finally means the children's coroutines end even when one of
            // the stop() calls throws.
            serviceCoroutineScope.cancel()
        }
    }

    /**
     * Releases the media session first, then the player.
     *
     * Any failure is logged; if releasing the session fails, the player is not released.
     */
    private fun releaseSessionAndPlayer() {
        try {
            mediaLibrarySession.release()
            player.release()
        } catch (e: Exception) {
            logger.nonFatal("frankie-audiobook-player", "Error releasing media session or player", e)
        }
    }

    /**
     * Called when the service is started.
     *
     * @param intent The Intent supplied to startService(Intent).
     * @param flags Additional data about this start request.
     * @param startId A unique integer representing this specific request to start.
     * @return START_NOT_STICKY, so the system does not recreate the service if it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The base class still handles the start intent; only its return value is replaced.
        super.onStartCommand(intent, flags, startId)
        return START_NOT_STICKY
    }

    /**
     * Called when a media controller requests a session.
     *
     * @param controllerInfo The ControllerInfo of the controller that requested the session.
     * @return The MediaLibrarySession to be returned.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession {
        // Each call returns the same lazily built instance, so every controller shares one
        // session.
        return mediaLibrarySession
    }



    /**
     * Creates the notification channel for media playback notifications.
     */
    private fun createNotificationChannel() {
        // The id must match the one given to the notification provider. IMPORTANCE_LOW shows
        // playback notifications without sound, and creating an existing channel again only
        // refreshes its name and description.
        val channel = NotificationChannel(
            "playback_channel",
            getString(R.string.audiobook_player_notification_channel_name),
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = getString(R.string.audiobook_player_notification_channel_description)
        }
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * Called when the app's task is removed from the recent apps list.
     *
     * Pauses playback, cancels the playback notification and stops the service.
     *
     * @param rootIntent The original root Intent that was used to launch the task that is being removed.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

        // Pausing sits in its own try block so that a player failure cannot skip the notification
        // cancel or stopSelf. The stop then leads to onDestroy and the full teardown.
        logger.i("frankie-audiobook-player", "Task removed from recent apps, stopping AudiobookPlayerService")

        // Pause playback
        try {
            player.pause()
            logger.i("frankie-audiobook-player", "AudiobookPlayerService Paused playback due to task removal")
        } catch (e: Exception) {
            logger.nonFatal("frankie-audiobook-player", "AudiobookPlayerService Error pausing player on task removal", e)
        }

        // Cancel the playback notification
        notificationManager?.cancel(600)

        // Stop the service
        stopSelf()
    }

    companion object
}
