/*
 * Renders the audiobook player's table of contents as a modal bottom sheet with one row per
 * chapter. ChapterBottomSheet finds the first chapter not yet downloaded and passes it to
 * ChapterDetails for every row, together with the selected chapter id and the download state.
 * While the download is paused, it also inserts ResumeDownloadInfo above that chapter. Rows mark
 * the selected chapter with the looping PlayingIndicator animation, show download progress on the
 * first undownloaded chapter during PartProgress, and grey out chapters that are not downloaded.
 * Every user action leaves through the single event callback as SelectChapter, PauseDownloadEvent
 * or ResumeDownloadEvent.
 */
package com.mirivio.audiobook_player.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.mirivio.audiobook_player.R
import com.mirivio.audiobook_player.data.progressive_download.DownloadState
import com.mirivio.audiobook_player.domain.model.Chapter
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerScreenEvent
import com.mirivio.audiobook_player.ui.model.PauseDownloadEvent
import com.mirivio.audiobook_player.ui.model.ResumeDownloadEvent
import com.mirivio.audiobook_player.ui.model.SelectChapter
import com.mirivio.audiobook_player.ui.util.formatMillisecondsToMinutesAndSeconds
import com.mirivio.ui.button.KoboButton
import com.mirivio.ui.button.KoboButtonStyle
import com.mirivio.ui.card.book.entitlement.DownloadInformation
import com.mirivio.ui.download.Download
import com.mirivio.ui.download.formatProgress
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.LocalAudioPlayerThemeComposition
import com.mirivio.ui.theme.typography

/**
 * Paused-download banner: shows how many chapters are still missing and how much data is left, and
 * offers a button that sends ResumeDownloadEvent through onEvent. The caller supplies both
 * numbers, so this composable does no counting of its own.
 */
@Composable
private fun ResumeDownloadInfo(
    notDownloadedCount: Int,
    sizeLeft: Long,
    onEvent: (AudiobookPlayerScreenEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The count fills the string resource's argument, so with three undownloaded chapters the
        // resource is formatted with 3.
        Text(
            text = stringResource(id = R.string.audiobook_player_tracks_not_downloaded, notDownloadedCount),
            style = typography.bodyLarge,
            color = KoboTheme.colorScheme.primaryText,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = formatProgress(sizeLeft),
            style = typography.bodyLarge,
            color = KoboTheme.colorScheme.primaryText,
            fontWeight = FontWeight.Bold
        )

        // The 20dp gap separates the two bold text lines from the transparent resume button below
        // them.
        Spacer(modifier = Modifier.height(20.dp))
        val text = stringResource(id = R.string.audiobook_player_resume_download)
        KoboButton(
            text = text,
            style = KoboButtonStyle.Transparent,
            cornerStyle = LocalAudioPlayerThemeComposition.current.cornerButtonCornerStyle,
            onClick = { onEvent(ResumeDownloadEvent) }
        )
    }
}

/**
 * Shows the chapter list only while visible is true; when it is false, nothing is composed.
 * onDismissRequested fires on swipe-down or outside taps. The caller must set visible to false in
 * response, because this composable never hides itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChapterBottomSheet(
    modifier: Modifier = Modifier,
    visible: Boolean,
    selectedChapterId: String,
    audiobookIsPlaying: Boolean,
    chapters: List<Chapter>,
    downloadState: DownloadState,
    onDismissRequested: () -> Unit,
    eventCallback: (AudiobookPlayerScreenEvent) -> Unit
) {
    // Created outside the visible check so the same state survives toggling visibility.
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val listState = rememberLazyListState()

    // derivedStateOf recomputes only when the list position changes, so the sheet does not
    // recompose on every scroll pixel unless isAtTop actually flips. It is true only when item 0
    // is first and has no scroll offset.
    val isAtTop by remember {
        derivedStateOf {
            listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0
        }
    }

    // For chapters [A downloaded, B not, C not], this yields B's id. It is null when every chapter
    // is downloaded, which disables both the resume banner and the per-row download progress.
    val firstUndownloadedChapterId = chapters.find { chapter -> !chapter.isDownloaded }?.id

    if (visible) {
        ModalBottomSheet(
            onDismissRequest = { onDismissRequested() },
            modifier = modifier,
            sheetState = sheetState,
            containerColor = MaterialTheme.colorScheme.surfaceBright,
            contentColor = MaterialTheme.colorScheme.surfaceBright,
            dragHandle = if (isAtTop) null else { { BottomSheetDefaults.DragHandle() } }
        ) {
            val context = LocalContext.current
            val configuration = LocalConfiguration.current
            // Caps the content at 80% of the screen height; for an 800dp screen, that is 640.0,
            // which becomes 640.dp below. The result is a Double, so fractional values pass
            // through unchanged.
            val screenHeight = configuration.screenHeightDp * 0.8
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .heightIn(max = screenHeight.dp),
            ) {
                if (isAtTop) {
                    Box(
                        Modifier
                            .width(32.dp)
                            .height(4.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(MaterialTheme.colorScheme.secondary)
                            .align(Alignment.CenterHorizontally)
                    )
                    Spacer(modifier = Modifier.height(28.dp))
                }

                Text(
                    text = stringResource(id = R.string.audiobook_player_contents_bottom_sheet_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = KoboTheme.colorScheme.primaryText,
                    style = typography.titleSmall,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(16.dp))

                LazyColumn {
                    // Keys are chapter ids, so ids must be unique; LazyColumn rejects duplicate
                    // keys. Keying also keeps each row's remembered state, such as the Lottie
                    // animation, attached to its chapter across list changes.
                    items(chapters, key = { chapter -> chapter.id }) { chapter ->
                        if (chapter.id == firstUndownloadedChapterId
                            && downloadState is DownloadState.Paused) {
                            // If paused, we display a Resume Download item above the first undownloaded chapter
                            ResumeDownloadInfo(
                                notDownloadedCount = chapters.count { !it.isDownloaded },
                                sizeLeft = downloadState.sizeLeft,
                                onEvent = eventCallback
                            )
                        }
                        // Every chapter gets a row, including the one below the resume banner; the
                        // banner adds content and never replaces the chapter.
                        ChapterDetails(
                            chapter = chapter,
                            context = context,
                            selectedChapterId = selectedChapterId,
                            firstUndownloadedChapterId = firstUndownloadedChapterId,
                            downloadState = downloadState,
                            audiobookIsPlaying = audiobookIsPlaying,
                            onEvent = eventCallback
                        )
                    }
                }
            }
        }
    }
}

/**
 * One chapter row followed by a divider. The leading 24dp slot shows one of three things, in
 * priority order: the playing indicator for the selected chapter, download progress for the first
 * undownloaded chapter during PartProgress, or an empty spacer. The selected check comes first, so
 * the playing indicator wins if both cases apply to the same chapter.
 */
@Composable
private fun ChapterDetails(
    chapter: Chapter,
    context: Context,
    selectedChapterId: String,
    firstUndownloadedChapterId: String?,
    downloadState: DownloadState,
    audiobookIsPlaying: Boolean,
    onEvent: (AudiobookPlayerScreenEvent) -> Unit
) {
    val isDownloaded = chapter.isDownloaded
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .clickable(enabled = isDownloaded) {
                // Sends the chapter's index, not its id. The clickable is disabled for
                // undownloaded chapters, so tapping them does nothing.
                onEvent(SelectChapter(chapter.playbackOrder))
            }
            .semantics(mergeDescendants = true) {
                // The Row merges its children for accessibility and supplies one description
                // containing the title, with a distinct wording for the selected chapter.
                contentDescription = if (selectedChapterId == chapter.id) {
                    context.getString(
                        R.string.audiobook_player_accessibility_currently_playing_chapter,
                        chapter.title
                    )
                } else {
                    context.getString(
                        R.string.audiobook_player_accessibility_chapter,
                        chapter.title
                    )
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (selectedChapterId == chapter.id) {
            PlayingIndicator(audiobookIsPlaying, context)
        } else if (firstUndownloadedChapterId == chapter.id
            && downloadState is DownloadState.PartProgress) {
            // The sizes come from the smart-cast PartProgress state. The pause action reaches the
            // caller as PauseDownloadEvent.
            Download(
                downloadInformation = DownloadInformation(
                    progress = downloadState.totalSize - downloadState.sizeLeft,
                    fileSize = downloadState.totalSize,
                    isDownloading = true,
                    hasDownloaded = false
                ),
                showProgressText = false,
                onDownloadClicked = { onEvent(PauseDownloadEvent) }
            )
        } else {
            // Fills the same 24dp as the playing indicator so titles stay aligned in every row.
            Spacer(modifier = Modifier.width(24.dp))
        }
        Spacer(modifier = Modifier.width(16.dp))
        // Undownloaded chapters use the disabled text color, matching the disabled click above.
        val textColor =
            if (chapter.isDownloaded) KoboTheme.colorScheme.primaryText else KoboTheme.colorScheme.disabledText
        val fontWeight = if (selectedChapterId == chapter.id) FontWeight.Bold else null
        // Hidden from accessibility because the Row's merged description already reads the title.
        // Otherwise, it would be announced twice.
        Text(
            modifier = Modifier
                .weight(1F)
                .semantics { hideFromAccessibility() },
            text = chapter.title,
            style = typography.bodyLarge,
            color = textColor,
            fontWeight = fontWeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        Spacer(modifier = Modifier.width(8.dp))
        // For startTime 60000 and endTime 185000, the formatter receives 125000 milliseconds. The
        // same value feeds both the visible text and the spoken description. With the minimum
        // width of 56dp, softWrap off and clipping, the duration stays on one line, and the title
        // takes the remaining space through its weight.
        Text(
            modifier = Modifier.widthIn(min = 56.dp).semantics {
                contentDescription = context.getString(
                    R.string.audiobook_player_accessibility_chapter_duration,
                    formatMillisecondsToMinutesAndSeconds(chapter.endTime - chapter.startTime)
                )
            },
            text = formatMillisecondsToMinutesAndSeconds(chapter.endTime - chapter.startTime),
            style = typography.bodyLarge,
            color = textColor,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1
        )
    }
    // The divider sits outside the Row, so it is neither clickable nor part of the merged
    // semantics.
    HorizontalDivider(color = MaterialTheme.colorScheme.outline)
}

/**
 * Looping Lottie animation marking the current chapter, 24dp wide to match the spacer used in
 * other rows.
 */
@Composable
private fun PlayingIndicator(
    audiobookIsPlaying: Boolean,
    context: Context
) {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.audiobook_player_current_chapter_playing)
    )

    // Loops forever at 0.6 speed while audiobookIsPlaying is true. When playback stops, the
    // progress value stops advancing, so the animation holds its current frame instead of
    // resetting.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = audiobookIsPlaying,
        speed = 0.6f,
        iterations = LottieConstants.IterateForever
    )

    // The key path matches every layer, and SRC_ATOP recolors all drawn pixels while keeping the
    // animation's shapes and alpha.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                MaterialTheme.colorScheme.onSurfaceVariant.hashCode(),
                BlendModeCompat.SRC_ATOP
            ),
            keyPath = arrayOf("**")
        )
    )

    // The progress lambda reads the animated state at draw time, so frame updates redraw the
    // animation without recomposing this function.
    LottieAnimation(
        modifier = Modifier.width(24.dp).semantics {
            contentDescription = context.getString(
                R.string.audiobook_player_accessibility_playing_indicator
            )
        },
        composition = composition,
        progress = { progress },
        dynamicProperties = dynamicProperties
    )
}
