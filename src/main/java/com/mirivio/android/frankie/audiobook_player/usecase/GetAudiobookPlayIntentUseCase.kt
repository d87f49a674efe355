/*
 * Builds an Intent for the audiobook player screen from a library item and passes it to a callback
 * instead of returning it. Each call launches a coroutine on the main dispatcher. That coroutine
 * maps the item to a player Audiobook, loads its bookmark, and asks the player entry point for a
 * slide-transition player intent.
 */
package com.mirivio.android.frankie.audiobook_player.usecase

import android.content.Context
import android.content.Intent

import com.mirivio.android.automotive.usecase.GetAudiobookBookmarkUseCase
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.audiobook_player.AudiobookPlayerEntryPoint
import com.mirivio.core.navigation.ActivityTransitionType

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GetAudiobookPlayIntentUseCase(
   private val audiobookPlayerEntryPoint: AudiobookPlayerEntryPoint,
   private val mapFrankieAudiobookUseCase: MapFrankieAudiobookUseCase,
   private val getAudiobookBookmarkUseCase: GetAudiobookBookmarkUseCase,
   private val mainDispatcher: CoroutineDispatcher
) {
    private val scope = CoroutineScope(mainDispatcher + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })

    operator fun invoke(
        context: Context,
        libraryItem: LibraryItem,
        resultCallback: (intent: Intent) -> Unit
    ) {
        // invoke returns before the intent exists, so the callback runs later on the main
        // dispatcher. The mapping runs before the bookmark lookup, and an exception from either
        // ends the coroutine without calling resultCallback.
        scope.launch {
            val audiobook = mapFrankieAudiobookUseCase(libraryItem)
            val bookmark = getAudiobookBookmarkUseCase(libraryItem.id)
            resultCallback(audiobookPlayerEntryPoint.getPlayerScreenIntent(context, ActivityTransitionType.SLIDE, audiobook, bookmark, null))
        }
    }
}
