/*
 * Exposes a media session driven by an injected ExoPlayer to Android Auto, so that its browse tree
 * and playback controls can be shown in the car. In onCreate the dependencies are injected first,
 * then the session is built, then the player, preparer, metadata and custom actions are wired to
 * the session through a connector. onGetRoot admits a single client package, and onLoadChildren
 * answers browse requests asynchronously from a coroutine scope tied to the service. onDestroy
 * deactivates and releases the session and player and cancels that scope.
 */
package com.mirivio.android.automotive.service

import android.app.PendingIntent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.automotive.player.AutoAudiobookPlayerBookmarkHandler
import com.mirivio.android.automotive.player.AutoPlayerEventListener
import com.mirivio.android.automotive.player.SeekBackwardCustomAction
import com.mirivio.android.automotive.player.SeekForwardCustomAction
import com.mirivio.android.automotive.provider.AutoMediaMetadataProvider
import com.mirivio.android.automotive.provider.ChildrenMediaItemProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext

/**
 * MediaBrowserServiceCompat is a service used to support an application that browse content that may be played under Automotive scenarios.
 * Once a MediaBrowserServiceCompat is declared in the AndroidManifest, the system can bind to it to browse items of media.
 * A common use case would require that you implement onGetRoot(java.lang.String, int, android.os.Bundle) and onLoadChildren(java.lang.String, androidx.media.MediaBrowserServiceCompat.Result), so your data is available to be displayed in a driving-safe UI.
 */
class AutoMediaBrowserService : MediaBrowserServiceCompat() {
    val tag: String = AutoMediaBrowserService::class.java.simpleName

    private lateinit var mediaSessionConnector: MediaSessionConnector

    @Inject lateinit var exoPlayer: ExoPlayer
    @Inject lateinit var listener: AutoPlayerEventListener
    @Inject lateinit var mediaSession: MediaSessionCompat
    @Inject lateinit var childrenMediaItemProvider: ChildrenMediaItemProvider

    @Inject lateinit var autoPlaybackPreparer: AutoPlaybackPreparer
    @Inject lateinit var autoMediaMetadataProvider: AutoMediaMetadataProvider
    @Inject lateinit var autoAudiobookPlayerBookmarkHandler: AutoAudiobookPlayerBookmarkHandler
    @Inject lateinit var seekForwardCustomAction: SeekForwardCustomAction
    @Inject lateinit var seekBackwardCustomAction: SeekBackwardCustomAction
    @Inject @Named("Main") lateinit var dispatcherMain: CoroutineContext

    private val serviceJob = Job()
    /**
     * Lazy because dispatcherMain is only set by injection in onCreate; building the scope at
     * construction would read the lateinit field before it is assigned and throw.
     */
    private val serviceScope by lazy { CoroutineScope(serviceJob + dispatcherMain) }

    override fun onCreate() {
        super.onCreate()

        // Must run first, since every @Inject lateinit field used by the later setup steps is
        // unset until injectMembers fills it.
        setupDI()
        setupMediaSession()
        setupMediaSessionConnector()
        autoAudiobookPlayerBookmarkHandler.init()
    }

    private fun setupDI() {
        val component = Application.getAppComponent().autoMediaBrowserServiceComponentBuilder()
                .autoMediaBrowserService(this)
                .build()
        component.injectMembers(this)
    }

    private fun setupMediaSession() {
        val context = this

        // If the package has no launch intent, this is null and the session gets no activity to
        // open.
        val sessionActivityPendingIntent = packageManager?.getLaunchIntentForPackage(packageName)?.let { sessionIntent ->
            PendingIntent.getActivity(context, 0, sessionIntent, PendingIntent.FLAG_IMMUTABLE)
        }

        mediaSession.apply {
            setSessionActivity(sessionActivityPendingIntent)
            isActive = true
        }

        // Publishing the session token here makes the session available to the browser clients
        // that connect through onGetRoot.
        sessionToken = mediaSession.sessionToken
    }

    private fun setupMediaSessionConnector() {
        mediaSessionConnector = MediaSessionConnector(mediaSession)
        mediaSessionConnector.apply {
            setPlaybackPreparer(autoPlaybackPreparer)
            setPlayer(exoPlayer)
            setMediaMetadataProvider(autoMediaMetadataProvider)
            // The connector adds custom actions in provider order, so seek backward is offered
            // before seek forward.
            setCustomActionProviders(seekBackwardCustomAction, seekForwardCustomAction)
            exoPlayer.addListener(listener)
        }
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot? {
        // Only this client package receives a root; returning null for any other caller refuses
        // its connection.
        return if (clientPackageName == "com.google.android.projection.gearhead") {
            val rootExtras = Bundle().apply {
                putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
                // browsable items as grid, playable items as list
                putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2)
                putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
            }

            // This root id must match the string tested in onLoadChildren, which is how root
            // requests are routed to getRoot.
            BrowserRoot("kobo_auto_root_item", rootExtras)
        } else {
            null
        }
    }

    override fun onLoadChildren(
            parentId: String,
            result: Result<List<MediaItem>>
    ) {
        Log.i(tag, "onLoadChildren() parentId: $parentId")

        // Flags whether the coroutine below has already sent the result by the time the check
        // after launch runs.
        var sendResult = false
        // Whether this block runs before or after the check below depends on the injected main
        // dispatcher.
        serviceScope.launch {
            if (parentId == "kobo_auto_root_item") {
                result.sendResult(childrenMediaItemProvider.getRoot())
            } else {
                result.sendResult(childrenMediaItemProvider.get(parentId))
            }
            sendResult = true
            Log.i(tag, "sendResult() parentId: $parentId")
        }

        // Detach only while no result has been sent, so that sendResult can be called later from
        // the coroutine; the library rejects detaching a result that was already sent.
        if (!sendResult) {
            Log.i(tag, "detach() parentId: $parentId")
            result.detach()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The bookmark handler is released while the session and player still exist.
        autoAudiobookPlayerBookmarkHandler.release()

        mediaSession.apply {
            isActive = false
            release()
        }

        exoPlayer.release()
        exoPlayer.removeListener(listener)

        // Cancelling the job stops any onLoadChildren coroutines still pending, so they do not
        // send results after the service is gone.
        serviceJob.cancel()
    }
}
