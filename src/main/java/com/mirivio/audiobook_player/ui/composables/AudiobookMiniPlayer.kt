/*
 * Draws an 80 dp mini player bar for the current audiobook, showing the cover, title, current
 * chapter, a play/pause toggle, a close button and a progress line along the bottom edge.
 * Everything shown is read from the single AudiobookPlaybackEvent passed in. User actions leave
 * only through the callbacks. The cover is a platform ImageView filled by Coil, and its reference
 * is kept in remembered state so that tapping the bar hands that view to
 * openAudioBookPlayerCallback. All content is drawn inside AudioPlayerThemeWrapper, which receives
 * the chosen theme and a colour derived from the cover's vibrant colour.
 */
package com.mirivio.audiobook_player.ui.composables

import android.view.View
import android.widget.ImageView
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import coil3.ImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.mirivio.audiobook_player.R
import com.mirivio.audiobook_player.domain.theme_data.AudioPlayerTheme
import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent
import com.mirivio.audiobook_player.ui.theme.AudioPlayerThemeWrapper
import com.mirivio.ui.icons.LocalKoboAudiobookIconSet
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.LocalKoboAudiobookPlayerOverlayColourScheme
import com.mirivio.ui.theme.LocalKoboSliderColourScheme
import com.mirivio.ui.theme.getDecorationColour

@Composable
internal fun AudiobookMiniPlayer(
    audiobookPlaybackState: AudiobookPlaybackEvent,
    imageLoader: ImageLoader,
    openAudioBookPlayerCallback: (View?) -> Unit,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    onClose: () -> Unit,
    currentTheme: AudioPlayerTheme,
) {
    // Holds the cover ImageView across recompositions. It stays null until the AndroidView factory
    // runs, so a tap before then passes null to the open callback.
    val sharedImageView = remember { mutableStateOf<View?>(null) }
    val context = LocalContext.current
    // Everything below is drawn inside this wrapper. Its background colour comes from
    // getDecorationColour applied to the event's coverImageVibrantColour.
    AudioPlayerThemeWrapper(
        theme = currentTheme,
        decorationColour = getDecorationColour(audiobookPlaybackState.coverImageVibrantColour)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = LocalKoboAudiobookPlayerOverlayColourScheme.current.background)
                .height(80.dp)
                .clickable { // Open audiobook player
                    // Passes whatever view is held at tap time, which may be null, so the receiver
                    // can use it as the shared element.
                    openAudioBookPlayerCallback(sharedImageView.value)
                }
                .semantics {
                    // The semantics block is not composable, so the label is built with
                    // context.getString instead of stringResource, with the book title as the
                    // format argument.
                    contentDescription = context.getString(
                        R.string.audiobook_player_accessibility_mini_player,
                        audiobookPlaybackState.audiobook.title,
                    )
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A classic ImageView is hosted here so Coil can load into a platform view and the
                // same view can be handed out for a transition.
                AndroidView(
                    modifier = Modifier.height(48.dp).width(48.dp),
                    factory = { ctx ->
                        ImageView(ctx).apply {
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            // Tags the view with a transition name, which shared-element
                            // transitions use to pair views across screens.
                            ViewCompat.setTransitionName(this, "shared_coil_image")
                            // Stores the view as soon as it is created, so the tap handler can
                            // reach it before any update pass.
                            sharedImageView.value = this
                        }
                    },
                    update = { imageView ->
                        sharedImageView.value = imageView
                        val coverImageUrl = audiobookPlaybackState.audiobook.coverImageUrl
                        imageLoader.enqueue(
                            ImageRequest.Builder(imageView.context)
                                .data(coverImageUrl)
                                .target(imageView)
                                .build()
                        )
                    }
                )
                // Keeps an 8 dp gap between the cover and the text column.
                Spacer(modifier = Modifier.size(8.dp))
                // weight(1f) lets the text column take all width left after the cover and the two
                // buttons, so long titles ellipsize rather than push the buttons off the bar.
                Column(
                    modifier = Modifier.weight(1f).padding(end = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title is always shown on one line and ends with an ellipsis when it
                    // overflows.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = audiobookPlaybackState.audiobook.title,
                        color = KoboTheme.colorScheme.primaryText,
                        style = MaterialTheme.typography.labelLarge,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The chapter line appears only when the chapter title is neither null nor
                    // empty; the ?: "" fallback below only satisfies the nullable type.
                    if (!audiobookPlaybackState.chapterProgress?.currentChapter?.title.isNullOrEmpty()) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = audiobookPlaybackState.chapterProgress?.currentChapter?.title ?: "",
                            color = KoboTheme.colorScheme.dullTextPrimary,
                            style = MaterialTheme.typography.bodyMedium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
                // Read once so the click action, the icon and the accessibility label always agree
                // with each other.
                val isPlaying = audiobookPlaybackState.playbackState.isPlaying
                IconButton(onClick = { if (isPlaying) onPause() else onPlay() }) {
                    // Icon resources come from the icon set composition local, so the current icon
                    // set decides how play and pause look.
                    val iconId = if (isPlaying) LocalKoboAudiobookIconSet.current.pause else LocalKoboAudiobookIconSet.current.play
                    Icon(
                        imageVector = ImageVector.vectorResource(id = iconId),
                        contentDescription = if (isPlaying)
                            stringResource(R.string.audiobook_player_accessibility_pause_button)
                        else
                            stringResource(R.string.audiobook_player_accessibility_play_button),
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
                // Close just forwards to onClose; this composable does not hide itself.
                IconButton(onClick = onClose) {
                    Icon(
                        imageVector = Cross1,
                        contentDescription = stringResource(R.string.audiobook_player_accessibility_close_button),
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
            }
            // Skipping the bar when the total duration is zero or below avoids dividing by zero,
            // so an unknown duration shows no progress bar.
            if (audiobookPlaybackState.totalDuration > 0) {
                // The fraction is the position divided by the total, for example 30000 / 120000 =
                // 0.25. The value is animated, so a jump such as a seek glides to its new value.
                val progress by animateFloatAsState(
                    targetValue = audiobookPlaybackState.currentPosition.toFloat() / audiobookPlaybackState.totalDuration,
                    animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
                )
                // Aligned to the bottom of the Box so it overlays the row's lower edge. The track
                // uses the bar's own background colour, so only the filled part shows.
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart),
                    color = LocalKoboSliderColourScheme.current.activeTrackColor,
                    trackColor = LocalKoboAudiobookPlayerOverlayColourScheme.current.background,
                )
            }
        }
    }
}
