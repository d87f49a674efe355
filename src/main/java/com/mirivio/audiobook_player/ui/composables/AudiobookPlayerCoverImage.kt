/*
 * Builds the audiobook cover area as three layers stacked in one Box: a Coil-loaded ImageView, a
 * bottom strip with elapsed and total time over a progress bar, and an optional overlay of action
 * panels. CoverImage reads every value it needs from AudiobookPlayerModel and passes them down as
 * plain parameters, so the private composables never see the model itself. CoverImageOverlay turns
 * the model's boolean flags into a choice of panels, and some flags hide others. Every button
 * reports back only by sending a fixed AudiobookPlayerUiEvent object through eventCallback. The
 * icon and text scale values decide whether the clock icon shows and whether times use the short
 * format.
 */
package com.mirivio.audiobook_player.ui.composables

import android.widget.ImageView
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import coil3.ImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.mirivio.audiobook_player.R
import com.mirivio.audiobook_player.data.progressive_download.DownloadState
import com.mirivio.audiobook_player.ui.AudiobookPlayerModel
import com.mirivio.audiobook_player.ui.UserScrollDirection
import com.mirivio.audiobook_player.ui.model.CancelTimer
import com.mirivio.audiobook_player.ui.model.MarkAsFinished
import com.mirivio.audiobook_player.ui.model.ResumeDownloadEvent
import com.mirivio.audiobook_player.ui.model.SampleItemDetails
import com.mirivio.audiobook_player.ui.model.Time
import com.mirivio.audiobook_player.ui.model.UndoUserScrollSeeking
import com.mirivio.audiobook_player.ui.util.getBookProgressTimeFormattedString
import com.mirivio.ui.R.drawable
import com.mirivio.ui.button.KoboButton
import com.mirivio.ui.button.KoboButtonStyle
import com.mirivio.ui.download.formatProgress
import com.mirivio.ui.theme.LocalAudioPlayerThemeComposition
import com.mirivio.ui.theme.LocalAudioPlayerTimePluralResources
import com.mirivio.ui.theme.LocalKoboAudiobookPlayerOverlayColourScheme
import com.mirivio.ui.theme.LocalKoboSliderColourScheme
import com.mirivio.ui.theme.Black100 as black100
import com.mirivio.ui.theme.White100 as white100

/**
 * The Box children are drawn in order: cover image, then the time and progress strip aligned to
 * the bottom, then the overlay when the model asks for it. Later children paint over earlier ones,
 * so the overlay covers both the image and the progress strip.
 */
@Composable
fun CoverImage(
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader,
    imageUrl: String,
    imageUrlTimestamp: Long,
    audiobookPlayerModel: AudiobookPlayerModel,
    eventCallback: (AudiobookPlayerUiEvent) -> Unit,
    listener: ImageRequest.Listener? = null,
    hideImage: Boolean,
    iconScale: Float,
    textScale: Float,
) {
    Box(modifier = modifier) {
        // This remembered value holds the last URL sent to Coil. The update block below runs on
        // every recomposition, including each progress tick, and this check makes it enqueue a
        // request only when imageUrl differs from the last one requested. Without the check, every
        // recomposition would start a new image load.
        val currentImageUrl = remember { mutableStateOf("") }
        AndroidView(
            modifier = Modifier
                .fillMaxSize()
                .alpha(alpha = if (hideImage) 0f else 1f),
            factory = { context ->
                ImageView(context).apply {
                    // FIT_CENTER scales the whole cover to fit inside the view and keeps its
                    // aspect ratio, so the artwork is never cropped.
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    // The transition name lets a shared-element transition match this ImageView
                    // with a view that has the same name.
                    ViewCompat.setTransitionName(this, "shared_coil_image")
                    // The view gets no content description of its own. The progress bar below
                    // carries the spoken progress information.
                    contentDescription = null
                }
            },
            update = { imageView ->
                if (currentImageUrl.value != imageUrl) {
                    // The URL is recorded before the request is built, so a recomposition that
                    // happens while this load is still running does not enqueue the same URL
                    // again.
                    currentImageUrl.value = imageUrl
                    // The request is built from the view's own context and targets the ImageView
                    // directly, so Coil sets the loaded drawable on it. The optional listener is
                    // passed through as given and may be null.
                    val imageRequest = ImageRequest.Builder(imageView.context)
                        .data(imageUrl)
                        .target(imageView)
                        .apply {
                            listener(listener)
                        }.build()
                    // enqueue returns at once. The image is loaded in the background and appears
                    // in the view when the request finishes.
                    imageLoader.enqueue(imageRequest)
                }
            },
        )

        // Time and Progress, drawn over a bottom gradient
        AudiobookProgress(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(
                            0.0f to Color.Transparent,
                            0.8f to black100,
                        ),
                        startY = 0f,
                        endY = 160f,
                    ),
                    shape = RectangleShape,
                )
                .padding(
                    start = 16.dp,
                    top = 32.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                ),
            currentTime = audiobookPlayerModel.currentPosition,
            totalTime = audiobookPlayerModel.totalDuration,
            progress = audiobookPlayerModel.progress,
            iconScale = iconScale,
            textScale = textScale,
        )

        // The overlay exists only while displayOverlay is true. Its 0.9 alpha lets a little of the
        // cover and the progress strip show through underneath.
        if (audiobookPlayerModel.displayOverlay) {
            CoverImageOverlay(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(alpha = 0.9f),
                overlayBackgroundColour = LocalKoboAudiobookPlayerOverlayColourScheme.current.background,
                displayMarkAsFinished = audiobookPlayerModel.displayMarkAsFinished,
                displayDownload = audiobookPlayerModel.displayDownload,
                displaySeekTime = audiobookPlayerModel.displaySeekTime,
                displaySleepTimer = audiobookPlayerModel.displaySleepTimer,
                displayIsSample = audiobookPlayerModel.displayIsSample,
                endOfPlayback = audiobookPlayerModel.endOfPlayback,
                displayEndOfDownloadPart = audiobookPlayerModel.displayEndOfDownloadPart,
                downloadState = audiobookPlayerModel.downloadState,
                sleepTimerProgress = audiobookPlayerModel.sleepTimerProgress,
                seekTime = audiobookPlayerModel.seekTimeOverlay,
                userScrollDirection = audiobookPlayerModel.userScrollDirection,
                eventCallback = eventCallback,
            )
        }
    }
}

/**
 * Shows an optional clock icon and a "current / total" time line, with a progress bar under them.
 * The on-screen text is hidden from accessibility, and the bar's semantics speak the same
 * information instead.
 */
@Composable
private fun AudiobookProgress(
    modifier: Modifier,
    currentTime: Time?,
    totalTime: Time?,
    progress: Float,
    iconScale: Float,
    textScale: Float,
) {

    // The context and the plural resources are read here, during composition, because the
    // semantics lambda below runs outside composition and cannot read CompositionLocals itself.
    val context = LocalContext.current
    val localizedTimePlurals = LocalAudioPlayerTimePluralResources.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Book progress time
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The icon is shown only at icon scales up to 1.7. For example, a scale of 1.5 shows
            // it and 2.0 drops it, which leaves more room in the row for the time text.
            if (iconScale.shouldDisplayProgressIcon()) {
                Icon(
                    imageVector = ImageVector.vectorResource(drawable.ic_clock),
                    tint = MaterialTheme.colorScheme.onPrimary,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .semantics {
                            this.hideFromAccessibility()
                        })
                Spacer(modifier = Modifier.width(8.dp))
            }
            // One flag is computed for both times so that current and total always use the same
            // format. A text scale of 1.3 gives the long format and 1.5 or more gives the short
            // one.
            val displayShortTimeFormat = textScale.shouldDisplayShortTimeFormat()
            // When either time is null the row shows no text, and it may still contain the clock
            // icon.
            if (currentTime != null && totalTime != null) {
                val currentTimeFormattedString = getBookProgressTimeFormattedString(
                    context = context,
                    time = currentTime,
                    resources = localizedTimePlurals,
                    shortFormat = displayShortTimeFormat
                )
                val totalTimeFormattedString = getBookProgressTimeFormattedString(
                    context = context,
                    time = totalTime,
                    resources = localizedTimePlurals,
                    shortFormat = displayShortTimeFormat
                )
                // Joins the two formatted strings with a slash, for example "12:00 / 3:45:00" in
                // whatever format the formatter returned.
                val timeText = "$currentTimeFormattedString / $totalTimeFormattedString"
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .semantics {
                            // The visible text is hidden from screen readers because the progress
                            // bar's content description gives the same two times.
                            this.hideFromAccessibility()
                        },
                    text = timeText,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = LocalAudioPlayerThemeComposition.current.timeTextWeight,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        Spacer(
            modifier = Modifier
                .height(8.dp)
        )

        // Progress changes are animated with the indicator's standard spec so the bar glides
        // between updates. The accessibility range further down uses the raw progress value, not
        // the animated one.
        val animatedProgress by animateFloatAsState(
            targetValue = progress,
            animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        )
        // Progress bar
        LinearProgressIndicator(
            progress = { animatedProgress },
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // These calls leave out isShortFormat, so the spoken times use the formatter's
                    // default format whatever the text scale is. When either time is null, a
                    // generic label is used instead.
                    this.contentDescription = if (currentTime != null && totalTime != null) {
                        context.getString(
                            R.string.audiobook_player_book_progress_accessibility_label,
                            getBookProgressTimeFormattedString(
                                context = context,
                                time = currentTime,
                                resources = localizedTimePlurals
                            ),
                            getBookProgressTimeFormattedString(
                                context = context,
                                time = totalTime,
                                resources = localizedTimePlurals
                            ),
                        )
                    } else {
                        context.getString(R.string.audiobook_player_book_progress)
                    }
                    // The range is 0 to 1, so progress must be a fraction. For example, 0.25 is
                    // reported as one quarter of the book.
                    progressBarRangeInfo = ProgressBarRangeInfo(current = progress, range = 0f..1f)
                },
            color = LocalKoboSliderColourScheme.current.activeTrackColor,
            trackColor = white100,
            strokeCap = StrokeCap.Round,
            gapSize = (-10).dp,
            drawStopIndicator = {
                // do not draw the stop indicator
            },
        )
    }
}

/**
 * Renders nothing unless the download is Paused. The type check also smart-casts downloadState,
 * which gives access to sizeLeft.
 */
@Composable
private fun EndOfPartResumeDownload(
    modifier: Modifier = Modifier,
    downloadState: DownloadState,
    eventCallback: (AudiobookPlayerUiEvent) -> Unit,
) {
    if (downloadState is DownloadState.Paused) {
        Column(
            modifier = modifier.padding(start = 32.dp, end = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading fills the column width and is centred, so long translations wrap inside
            // the 32dp side padding.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                text = stringResource(R.string.audiobook_player_download_part_ended),
                fontFamily = LocalAudioPlayerThemeComposition.current.textFontFamily,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.size(16.dp))
            // Shows the amount still to download, formatted by the shared download helper.
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                text = formatProgress(downloadState.sizeLeft),
                style = MaterialTheme.typography.labelLarge,
            )
            Spacer(modifier = Modifier.size(16.dp))
            // The callback is remembered and keyed on eventCallback, so the button keeps getting
            // the same lambda instance until the callback itself changes. All the panels below use
            // the same pattern.
            KoboButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                text = stringResource(R.string.audiobook_player_resume_download),
                style = KoboButtonStyle.Primary,
                cornerStyle = LocalAudioPlayerThemeComposition.current.cornerButtonCornerStyle,
                onClick = remember(eventCallback) { { eventCallback(ResumeDownloadEvent) } },
            )
        }
    }
}

/**
 * The Column is always emitted but stays empty unless displayedAsEnd is true. The overlay only
 * calls this composable when displayIsSample and displayMarkAsFinished are both true, and that is
 * exactly the value it passes as displayedAsEnd.
 */
@Composable
private fun EndOfSample(
    modifier: Modifier,
    displayedAsEnd: Boolean,
    eventCallback: (AudiobookPlayerUiEvent) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (displayedAsEnd) {
            Text(
                text = stringResource(R.string.audiobook_player_end_of_sample),
                fontFamily = LocalAudioPlayerThemeComposition.current.textSerifFontFamily,
                style = MaterialTheme.typography.titleLarge.copy(fontStyle = FontStyle.Italic),
            )
            Spacer(
                modifier = Modifier
                    .size(12.dp)
            )
            KoboButton(
                text = stringResource(R.string.audiobook_player_view_item_details),
                style = KoboButtonStyle.Primary,
                cornerStyle = LocalAudioPlayerThemeComposition.current.cornerButtonCornerStyle,
                onClick = remember(eventCallback) { { eventCallback(SampleItemDetails) } },
            )
        }
    }
}

/**
 * The mark-as-finished button is always shown. The "the end" heading and its spacer appear above
 * it only when displayedAsEnd is true, and the overlay passes endOfPlayback for that.
 */
@Composable
private fun MarkedAsFinished(
    modifier: Modifier = Modifier,
    displayedAsEnd: Boolean,
    eventCallback: (AudiobookPlayerUiEvent) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (displayedAsEnd) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                text = stringResource(R.string.audiobook_player_the_end),
                fontFamily = LocalAudioPlayerThemeComposition.current.textSerifFontFamily,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.size(8.dp))
        }
        KoboButton(
            text = stringResource(R.string.audiobook_player_mark_as_finished),
            style = KoboButtonStyle.Primary,
            cornerStyle = LocalAudioPlayerThemeComposition.current.cornerButtonCornerStyle,
            onClick = remember(eventCallback) { { eventCallback(MarkAsFinished) } },
        )
    }
}

@Composable
private fun SeekTo(
    seekTime: Time,
    userScrollDirection: UserScrollDirection,
    eventCallback: (AudiobookPlayerUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The when covers both scroll directions without an else branch. Each direction picks its own
    // string resource, and both are filled with hours, minutes and seconds in that order.
    val seekTimeText = when (userScrollDirection) {
        UserScrollDirection.FORWARD -> {
            stringResource(R.string.audiobook_player_seek_time_foward, seekTime.hours, seekTime.minutes, seekTime.seconds)
        }

        UserScrollDirection.BACKWARD -> {
            stringResource(R.string.audiobook_player_seek_time_backward, seekTime.hours, seekTime.minutes, seekTime.seconds)
        }
    }
    // Bottom arrangement matters only when the caller gives this column the full size. The text
    // and the undo button then sit at the bottom of the overlay, above the caller's 48dp bottom
    // padding.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            text = seekTimeText,
            fontFamily = LocalAudioPlayerThemeComposition.current.textFontFamily,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(modifier = Modifier.size(8.dp))
        // Undo sends UndoUserScrollSeeking. The transparent style keeps this button lighter than
        // the primary buttons on the end-of-part and finish panels.
        KoboButton(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.audiobook_player_undo),
            style = KoboButtonStyle.Transparent,
            cornerStyle = LocalAudioPlayerThemeComposition.current.cornerButtonCornerStyle,
            onClick = remember(eventCallback) { { eventCallback(UndoUserScrollSeeking) } },
        )
    }
}

/**
 * This is a shorter form of the end-of-part panel: it shows only the remaining size and a
 * transparent resume button. Like that panel, it renders nothing unless the download is Paused.
 */
@Composable
private fun SimpleResumeDownload(
    modifier: Modifier = Modifier,
    downloadState: DownloadState,
    eventCallback: (AudiobookPlayerUiEvent) -> Unit,
) {
    if (downloadState is DownloadState.Paused) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                text = formatProgress(downloadState.sizeLeft),
                style = MaterialTheme.typography.labelLarge,
            )
            Spacer(modifier = Modifier.size(16.dp))
            KoboButton(
                text = stringResource(R.string.audiobook_player_resume_download),
                style = KoboButtonStyle.Transparent,
                cornerStyle = LocalAudioPlayerThemeComposition.current.cornerButtonCornerStyle,
                onClick = remember(eventCallback) { { eventCallback(ResumeDownloadEvent) } },
            )
        }
    }
}

/**
 * Shows the remaining sleep time as the pre-formatted string it receives, with no further
 * formatting, above a cancel button that sends CancelTimer.
 */
@Composable
private fun SleepTimer(
    modifier: Modifier = Modifier,
    timerProgress: String,
    eventCallback: (AudiobookPlayerUiEvent) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.audiobook_player_sleep_in),
            fontFamily = LocalAudioPlayerThemeComposition.current.textFontFamily,
            style = MaterialTheme.typography.labelMedium,
        )
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            text = timerProgress,
            fontFamily = LocalAudioPlayerThemeComposition.current.textFontFamily,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
        )
        Spacer(modifier = Modifier.size(8.dp))
        KoboButton(
            text = stringResource(R.string.audiobook_player_cancel_timer),
            style = KoboButtonStyle.Transparent,
            cornerStyle = LocalAudioPlayerThemeComposition.current.cornerButtonCornerStyle,
            onClick = remember(eventCallback) { { eventCallback(CancelTimer) } },
        )
    }
}

/**
 * Decides which panels to show from the flags. The end-of-part download panel takes priority over
 * the simple download panel. The sleep timer is hidden while seeking. The sample panel and the
 * finish panel rule each other out through displayIsSample, and both are hidden by an active sleep
 * timer or seek. For example, if the sleep timer and seek flags are both true, only the seek panel
 * shows, plus a download panel if one applies.
 */
@Composable
private fun CoverImageOverlay(
    modifier: Modifier,
    overlayBackgroundColour: Color,
    displayMarkAsFinished: Boolean,
    displayDownload: Boolean,
    displaySeekTime: Boolean,
    displaySleepTimer: Boolean,
    displayIsSample: Boolean,
    endOfPlayback: Boolean,
    displayEndOfDownloadPart: Boolean,
    downloadState: DownloadState,
    sleepTimerProgress: String?,
    seekTime: Time?,
    userScrollDirection: UserScrollDirection?,
    eventCallback: (AudiobookPlayerUiEvent) -> Unit,
) {

    // The Surface gives the overlay a base layer, and the Box paints the scheme's overlay colour
    // across the whole area.
    Surface(modifier = modifier) {
        Box(
            modifier = Modifier
                .background(color = overlayBackgroundColour)
        ) {
            // Visible panels are stacked 40dp apart and centred as a group. A download panel whose
            // state is not Paused emits nothing, so it adds no gap.
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(40.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Download Ended Overlay
                if (displayEndOfDownloadPart) {
                    EndOfPartResumeDownload(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        downloadState = downloadState,
                        eventCallback = eventCallback,
                    )
                } else if (displayDownload) {
                    SimpleResumeDownload(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        downloadState = downloadState,
                        eventCallback = eventCallback,
                    )
                }
                // The sleep timer also needs a non-null progress string. With the flag set but no
                // string, nothing is shown.
                if (displaySleepTimer && !displaySeekTime && sleepTimerProgress != null) {
                    SleepTimer(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        timerProgress = sleepTimerProgress,
                        eventCallback
                    )
                }
                // The seek panel needs both the seek time and the scroll direction. If either one
                // is null, the panel is skipped even when displaySeekTime is true.
                if (displaySeekTime && seekTime != null && userScrollDirection != null) {
                    SeekTo(
                        modifier =
                        if (displayDownload) {
                            Modifier.align(Alignment.CenterHorizontally)
                        } else {
                            Modifier
                                .fillMaxSize()
                                .padding(bottom = 48.dp)
                        },
                        seekTime = seekTime,
                        userScrollDirection = userScrollDirection,
                        eventCallback = eventCallback,
                    )
                }

                // End of Sample Overlay
                if (displayIsSample && displayMarkAsFinished && !displaySleepTimer && !displaySeekTime) {
                    EndOfSample(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        displayedAsEnd = displayIsSample && displayMarkAsFinished,
                        eventCallback = eventCallback,
                    )
                }

                // Mark as finished Overlay
                if (!displayIsSample && displayMarkAsFinished && !displaySleepTimer && !displaySeekTime && !displayEndOfDownloadPart) {
                    MarkedAsFinished(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        displayedAsEnd = endOfPlayback,
                        eventCallback = eventCallback,
                    )
                }
            }
        }
    }
}

/**
 * The icon is kept for scales up to and including 1.7. For example, 1.7 returns true and 1.71
 * returns false.
 */
private fun Float.shouldDisplayProgressIcon(): Boolean {
    return this <= 1.7f
}

/**
 * Short time format starts at 1.5 inclusive. Between 1.5 and 1.7, both the icon and the short
 * format are active together.
 */
private fun Float.shouldDisplayShortTimeFormat(): Boolean {
    return this >= 1.5f
}
