/*
 * Lays out the phone landscape player as a row: a square cover sized from the enclosing
 * constraints, a gap, then a box holding the constraint-based controls and, when the density check
 * allows, a footer pinned to its bottom. Cover, controls and footer all report to the same
 * eventCallback. The footer flag is computed once so the controls' bottom padding and the footer's
 * presence always agree.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import coil3.ImageLoader
import coil3.request.ImageRequest

import com.mirivio.audiobook_player.domain.model.Audiobook
import com.mirivio.audiobook_player.ui.AudiobookPlayerModel
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerDimensions

/**
 * The content of the audiobook player phone landscape screen. This composes the
 * screen when in landscape orientation on a phone.
 */
@Composable
internal fun BoxWithConstraintsScope.AudioPlayerPhoneLandscapeScreenContent(
   imageLoader: ImageLoader,
   audiobook: Audiobook?,
   audiobookPlayerModel: AudiobookPlayerModel,
   decorationColour: Color,
   eventCallback: (AudiobookPlayerEvent) -> Unit,
   imageRequestListener: ImageRequest.Listener,
   isExiting: Boolean,
   dimensions: AudiobookPlayerDimensions,
   spaceSize: Dp,
   backgroundColour: Color,
) {
   // Zero floor passed to coerceAtLeast so a negative constraint can never give a negative cover
   // size.
   val minContentSpaceHeight = 0.dp
   Row(
      modifier = Modifier.fillMaxHeight(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
   ) {
      // the cover is limited to the available height and to 35% of the available width
      val maxCoverHeight = this@AudioPlayerPhoneLandscapeScreenContent.maxHeight.coerceAtLeast(minContentSpaceHeight)
      // Example: maxWidth 800dp gives 800 × 0.35 = 280dp.
      val maxCoverWidth = (this@AudioPlayerPhoneLandscapeScreenContent.maxWidth.coerceAtLeast(minContentSpaceHeight).value * 0.35).dp
      // Takes the smaller limit: with maxHeight 360dp and width limit 280dp the cover is 280dp;
      // with maxHeight 200dp it is 200dp.
      val coverMaxSize = if (maxCoverHeight >= maxCoverWidth) maxCoverWidth else maxCoverHeight
      // Width plus aspectRatio(1f) makes the cover square; the padding is applied outside the
      // width, so the cover takes coverMaxSize + 16dp. The cover URL comes from the audiobook
      // argument when present, otherwise from the model's audiobook.
      CoverImage(
         modifier = Modifier.padding(8.dp).width(coverMaxSize).aspectRatio(1f),
         imageUrl = audiobook?.coverImageUrl ?: audiobookPlayerModel.audiobook.coverImageUrl,
         imageUrlTimestamp = 0L,
         imageLoader = imageLoader,
         audiobookPlayerModel = audiobookPlayerModel,
         eventCallback = eventCallback,
         listener = imageRequestListener,
         hideImage = isExiting,
         iconScale = dimensions.density,
         textScale = dimensions.fontScale
      )

      // space between the cover image and the controls
      Spacer(modifier = Modifier.width(spaceSize))

      // No size modifier, so this box wraps its children and the footer aligns within that area.
      Box(
         modifier = Modifier,
         contentAlignment = Alignment.TopStart
      ) {
         val isFooterDisplayed = shouldDisplayPhoneLandscapeFooter(dimensions.density)
         ConstraintLayout(
            modifier = Modifier.fillMaxHeight().run {
               if (isFooterDisplayed) {
                  // Reserves 40dp at the bottom so the controls leave room for the footer aligned
                  // there.
                  padding(bottom = 40.dp)
               } else {
                  this
               }
            }
         ) {
            AudioPlayerPhoneLandscapeScreenConstraintsBasedContent(
               dimensions = dimensions,
               audiobookPlayerModel = audiobookPlayerModel,
               decorationColor = decorationColour,
               eventCallback = eventCallback,
               spaceSize = spaceSize,
               backgroundColour = backgroundColour
            )
         }
         if (isFooterDisplayed) {
            Spacer(modifier = Modifier.align(Alignment.BottomCenter).size(spaceSize))
            // Spans the box width and shows the model's playback speed and current chapter.
            Footer(
               modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                  .padding(8.dp),
               playbackSpeed = audiobookPlayerModel.playbackSpeed,
               chapter = audiobookPlayerModel.currentChapter,
               eventCallback = eventCallback,
            )
         }
      }
   }
}
