/*
 * Connects Media3 library controllers, such as a car's media browser, to the audiobook player, and
 * answers their browse, playback and button requests. Browse calls read from the automotive media
 * item repository. Adding an item also loads the matching audiobook, saves it, seeks to the stored
 * bookmark and returns the built playlist. Slow lookups run as coroutines on a shared main-thread
 * scope, and each one completes a future that Media3 is waiting on. The custom skip buttons are
 * built once, and that same list feeds both the allowed commands and the button layout sent to
 * every controller.
 */
package com.mirivio.audiobook_player.data.service.media_session

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionError
import androidx.media3.session.SessionResult
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.mirivio.audiobook_player.data.audiobook_bookmark.AudiobookBookmarkRepository
import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import com.mirivio.audiobook_player.data.audiobook_player.BookmarkSeeker
import com.mirivio.audiobook_player.data.audiobook_player.media.MediaItemBuilder
import com.mirivio.audiobook_player.data.automotive.AutomotiveMediaItemRepository
import com.mirivio.audiobook_player.data.sideeffect.AnalyticsSideEffect
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.guava.future

@UnstableApi
class MediaLibrarySessionCallback(
  mediaSessionButtonBuilder: MediaSessionButtonBuilder,
  private val automotiveMediaItemRepository: AutomotiveMediaItemRepository,
  private val audiobookRepository: AudiobookRepository,
  private val audiobookBookmarkRepository: AudiobookBookmarkRepository,
  private val handlePlaybackResumptionUseCase: HandlePlaybackResumptionUseCase,
  private val mediaItemBuilder: MediaItemBuilder,
  private val bookmarkSeeker: BookmarkSeeker,
  private val analyticsSideEffect: AnalyticsSideEffect,
  private val logger: AudiobookPlayerLogger,
) : MediaLibraryService.MediaLibrarySession.Callback {
  /**
   * All coroutines started below run on the main thread, so calls on the player and completion of
   * the futures happen there; the scope is never cancelled in this class.
   */
  private val scope = CoroutineScope(Dispatchers.Main)

  /**
   * Built once at construction, so every controller gets the same button instances.
   */
  private val customCommandButtons = mediaSessionButtonBuilder.build()

  // Default session and library commands plus the commands of the custom buttons
  private val sessionCommands =
    MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon()
      .also { builder ->
        customCommandButtons.forEach { commandButton ->
          commandButton.sessionCommand?.let { builder.add(it) }
        }
      }
      .build()

  /**
   * Accepts every controller and grants the combined command set, so a controller may send only
   * the custom commands of the buttons it is shown.
   */
  override fun onConnect(
    session: MediaSession,
    controller: MediaSession.ControllerInfo,
  ): MediaSession.ConnectionResult {
    logger.i(
      tag = TAG,
      message = "Connecting to media session",
    )
    return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
      .setAvailableSessionCommands(sessionCommands)
      .setMediaButtonPreferences(customCommandButtons)
      .build()
  }

  override fun onCustomCommand(
    session: MediaSession,
    controller: MediaSession.ControllerInfo,
    customCommand: SessionCommand,
    args: Bundle
  ): ListenableFuture<SessionResult> {
    // Matches the action string against the companion constants. An action that matches neither
    // gets an immediately completed ERROR_UNKNOWN result and never touches the player.
    return when (customCommand.customAction) {
        SKIP_BACKWARD_ACTION -> {
          scope.future {
            session.player.seekBack()
            // Analytics always records a 10 second skip, whatever increment the player's seekBack
            // applies.
            analyticsSideEffect.seekBackward(
              durationSeconds = 10L
            )
            SessionResult(SessionResult.RESULT_SUCCESS)
          }
        }

        SKIP_FORWARD_ACTION -> {
          scope.future {
            session.player.seekForward()
            analyticsSideEffect.seekForward(
              durationSeconds = 10L
            )
            SessionResult(SessionResult.RESULT_SUCCESS)
          }
        }

        else -> {
          Futures.immediateFuture(SessionResult(SessionError.ERROR_UNKNOWN))
        }
      }
  }


  /**
   * Resolves only the first requested item's media id. Extra items in the request are ignored.
   */
  override fun onAddMediaItems(
    mediaSession: MediaSession,
    controller: MediaSession.ControllerInfo,
    mediaItems: List<MediaItem>
  ): ListenableFuture<List<MediaItem>> {
    val requestedMediaItem = SettableFuture.create<List<MediaItem>>()
    scope.launch {
      logger.i(
        tag = TAG,
        message = "Adding media items",
      )

      val mediaItem = automotiveMediaItemRepository.getMediaItem(
        mediaItems.first().mediaId,
      )

      // If the id is not known to the repository, the future completes with an empty list, so
      // nothing is queued.
      if (mediaItem == null) {
        requestedMediaItem.set(emptyList())
        logger.i(
          tag = TAG,
          message = "Finished adding media items",
        )
        return@launch
      }

      val recentAudiobook = audiobookRepository.getAudiobookFromId(
        mediaItem.mediaId,
      )
      // If no audiobook matches, the browsed item is returned on its own, without saving anything
      // or seeking.
      if (recentAudiobook == null) {
        requestedMediaItem.set(listOf(mediaItem))
        logger.i(
          tag = TAG,
          message = "Finished adding media items",
        )
        return@launch
      }

      // The audiobook is saved before the playlist is built and the bookmark is read, so those
      // later steps run after it is stored.
      audiobookRepository.saveAudiobook(
        recentAudiobook
      )

      val savedBookmarks = audiobookBookmarkRepository.getAudiobookBookmark()

      val items = mediaItemBuilder.getMediaItems()
      // The seek is issued before the future completes, so it targets the player before the
      // returned items reach it. If the builder gives null, the single browsed item is used
      // instead and no seek happens.
      if (items != null) {
        bookmarkSeeker.trySeekingBookmark(
          player = mediaSession.player,
          bookmarkInMs = savedBookmarks,
        )
        requestedMediaItem.set(items)
      } else {
        requestedMediaItem.set(listOf(mediaItem))
      }
      logger.i(
        tag = TAG,
        message = "Finished adding media items",
      )
    }
    return requestedMediaItem
  }

  /**
   * Answered synchronously, because the root item comes straight from the repository with no
   * suspension. The caller's params are echoed back.
   */
  override fun onGetLibraryRoot(
    session: MediaLibraryService.MediaLibrarySession,
    browser: MediaSession.ControllerInfo,
    params: LibraryParams?
  ): ListenableFuture<LibraryResult<MediaItem>> =
    Futures.immediateFuture(
      LibraryResult.ofItem(
        automotiveMediaItemRepository.getRootMediaItem(),
        params
      )
    )

  /**
   * Only logs and reports success. No subscription is recorded, so children are never pushed to
   * the browser later.
   */
  override fun onSubscribe(
    session: MediaLibraryService.MediaLibrarySession,
    browser: MediaSession.ControllerInfo,
    parentId: String,
    params: LibraryParams?
  ): ListenableFuture<LibraryResult<Void>> {
    logger.i(TAG, "=== onSubscribe ===")
    logger.i(TAG, "parentId: $parentId")
    logger.i(TAG, "browser: ${browser.packageName}")
    return Futures.immediateFuture(LibraryResult.ofVoid())
  }

  override fun onUnsubscribe(
    session: MediaLibraryService.MediaLibrarySession,
    browser: MediaSession.ControllerInfo,
    parentId: String
  ): ListenableFuture<LibraryResult<Void>> {
    logger.i(TAG, "=== onUnsubscribe ===")
    logger.i(TAG, "parentId: $parentId")
    logger.i(TAG, "browser: ${browser.packageName}")
    return Futures.immediateFuture(LibraryResult.ofVoid())
  }

  /**
   * An unknown id completes the future with RESULT_ERROR_BAD_VALUE rather than an empty item.
   */
  override fun onGetItem(
    session: MediaLibraryService.MediaLibrarySession,
    browser: MediaSession.ControllerInfo,
    mediaId: String
  ): ListenableFuture<LibraryResult<MediaItem>> {
    val future = SettableFuture.create<LibraryResult<MediaItem>>()

    scope.launch {
      logger.i(
        tag = TAG,
        message = "Getting media item for mediaId: $mediaId",
      )
      val mediaItem = automotiveMediaItemRepository.getMediaItem(
        mediaId
      )

      mediaItem?.let {
        future.set(LibraryResult.ofItem(it, null))
      } ?: future.set(LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE))
      logger.i(
        tag = TAG,
        message = "Finished getting media item for mediaId: $mediaId",
      )
    }

    return future
  }

  /**
   * The whole child list is returned in a single result, whatever page and pageSize are. Both a
   * null list and an empty one become RESULT_ERROR_BAD_VALUE, so an empty folder shows up as an
   * error.
   */
  override fun onGetChildren(
    session: MediaLibraryService.MediaLibrarySession,
    browser: MediaSession.ControllerInfo,
    parentId: String,
    page: Int,
    pageSize: Int,
    params: LibraryParams?
  ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
    val future = SettableFuture.create<LibraryResult<ImmutableList<MediaItem>>>()
    scope.launch {

      val mediaItems = automotiveMediaItemRepository.getChildrenMediaItems(parentId)

      if (!mediaItems.isNullOrEmpty()) {
        future.set(LibraryResult.ofItemList(mediaItems, params))
      } else {
        future.set(LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE))
      }
    }
    return future
  }

  /**
   * Hands the session's player to the use case and returns its future unchanged. The position to
   * resume from is decided entirely there.
   */
  override fun onPlaybackResumption(
    mediaSession: MediaSession,
    controller: MediaSession.ControllerInfo,
  ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
    return handlePlaybackResumptionUseCase.invoke(
      player = mediaSession.player,
    )
  }


  /**
   * onCustomCommand compares the two action strings exactly. A button whose session command
   * carries any other action string gets ERROR_UNKNOWN.
   */
  companion object {
    private const val TAG = "frankie-audiobook-player"
    private const val SKIP_FORWARD_ACTION = "com.mirivio.audiobook_player.SKIP_FORWARD_10"
    private const val SKIP_BACKWARD_ACTION = "com.mirivio.audiobook_player.SKIP_BACKWARD_10"
  }
}
