/*
 * Builds the content of the audiobook player's ConstraintLayout. A top column holds the chapter
 * details and the navigation slider, and the playback buttons are constrained below it. Each run
 * writes the content tracker, which the measure policy reads. It then resets the scope, declares
 * fresh references and constraints, and compares the scope's helper hash from before and after. If
 * the hash differs, it calls onHelpersChanged once the composition has been applied.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.mirivio.audiobook_player.ui.AudiobookPlayerModel
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerDimensions
import com.mirivio.audiobook_player.ui.model.Time

private class ConstraintLayoutContent(
  val contentTracker: MutableState<Unit>,
  val scope: ConstraintLayoutScope,
  val onHelpersChanged: () -> Unit,
  val dimensions: AudiobookPlayerDimensions,
  val audiobookPlayerModel: AudiobookPlayerModel,
  val decorationColour: Color,
  val  eventCallback: (AudiobookPlayerEvent) -> Unit,
  val spaceSize: Dp,
  val backgroundColour: Color
) : Function2<Composer, Int, kotlin.Unit> {
    override fun invoke(composer: Composer, unused: Int) {
      // Writing the tracker invalidates the measure policy that reads it, so each recomposition of
      // this content also triggers a re-measure.
      contentTracker.value = Unit
      // The hash is captured before reset so it can be compared with the hash after this pass
      // declares its constraints.
      val helpersHashCode = scope.helpersHashCode
      // Clears references and helpers from the previous pass before this pass declares them again.
      scope.reset()
      val (topRef, bottomRef) = scope.createRefs()
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = with(scope) {
          Modifier.constrainAs(topRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
          }
        }) {
        Chapter(
          modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
          chapter = audiobookPlayerModel.currentChapter,
          chapterTimeRemaining = audiobookPlayerModel.chapterTimeRemaining,
          hasNextChapter = audiobookPlayerModel.hasNextChapter,
          hasPreviousChapter = audiobookPlayerModel.hasPreviousChapter,
          eventCallback = eventCallback
        )
        Spacer(Modifier.size(spaceSize))
        NavigationSlider(
          playing = audiobookPlayerModel.isPlaying,
          currentTime = audiobookPlayerModel.currentPosition ?: Time.default(),
          totalDuration = audiobookPlayerModel.totalDuration ?: Time.default(),
          totalDurationDownloaded = audiobookPlayerModel.totalDurationDownloaded,
          callback = eventCallback,
          currentSpeed = audiobookPlayerModel.playbackSpeed,
          backgroundColour = backgroundColour
        )
        Spacer(Modifier.size(spaceSize))
      }
      PlaybackButtons(playing = audiobookPlayerModel.isPlaying, iconTint = decorationColour, callback = eventCallback, modifier = with(scope) {
        Modifier.constrainAs(bottomRef) {
          // With the top linked to the column's bottom and the bottom linked to the parent, the
          // default bias centres the buttons in the space below the column.
          top.linkTo(topRef.bottom)
          start.linkTo(parent.start)
          end.linkTo(parent.end)
          bottom.linkTo(parent.bottom)
        }
      }.width(dimensions.playbackButtons))

      // A different hash means the helpers changed during this pass. SideEffect runs the callback
      // after the composition is applied, not while composing.
      if (scope.helpersHashCode != helpersHashCode) {
        SideEffect {
          onHelpersChanged()
        }
      }
    }
}
