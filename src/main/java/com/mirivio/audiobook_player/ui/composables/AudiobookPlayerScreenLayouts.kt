/*
 * The two layouts of the player screen. The default one (phone portrait and tablets) is a column:
 * header, cover, chapter, navigation slider, playback buttons and footer. The phone landscape one
 * puts the header above a row of the cover and the constraint-based controls. Every user action
 * goes out through eventCallback; the slider's settled position goes out as a scroll start at
 * that position followed by a scroll finish, which seeks there.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.unit.min
import androidx.constraintlayout.compose.ConstraintLayoutScope

import coil3.ImageLoader
import coil3.request.ImageRequest

import com.mirivio.audiobook_player.domain.model.Audiobook
import com.mirivio.audiobook_player.ui.AudiobookPlayerModel
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerContextMenuEvent
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerDimensions
import com.mirivio.audiobook_player.ui.model.ScrollFinished
import com.mirivio.audiobook_player.ui.model.ScrollStarted
import com.mirivio.audiobook_player.ui.model.Time

/**
 * Only the cover box has a weight, so the header, chapter, slider, buttons and footer are measured
 * at their own heights first, and the cover's box gets whatever height is left. On a shorter
 * screen the cover shrinks while the other parts keep their size.
 */
@Suppress("kotlin:S107")
@Composable
internal fun DefaultAudioPlayerScreen(
    modifier: Modifier,
    audiobookPlayerModel: AudiobookPlayerModel,
    dimensions: AudiobookPlayerDimensions,
    decorationColour: Color,
    imageLoader: ImageLoader,
    eventCallback: (UiEvent) -> Unit,
    imageRequestListener: ImageRequest.Listener,
    isExiting: Boolean,
    primaryBackgroundColour: Color,
    menuItems: List<AudiobookPlayerContextMenuEvent>,
    audiobook: Audiobook,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header takes the book's title and the menu items the caller supplies; its actions go
        // out through the same eventCallback as every other part.
        Header(title = audiobook.title, eventCallback = eventCallback, menuItems = menuItems)
        // The cover is the largest square the space left by the other parts allows.
        BoxWithConstraints(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // In a box measuring 360 x 280 dp, the cover is 280 x 280 dp. While isExiting is true
            // hideImage is set, and the dimensions' density and font scale size its icons and
            // text.
            CoverImage(
                modifier = Modifier.size(min(maxWidth, maxHeight)),
                imageLoader = imageLoader,
                imageUrl = audiobook.coverImageUrl,
                imageUrlTimestamp = 0L,
                audiobookPlayerModel = audiobookPlayerModel,
                eventCallback = eventCallback,
                listener = imageRequestListener,
                hideImage = isExiting,
                iconScale = dimensions.density,
                textScale = dimensions.fontScale,
            )
        }
        // The chapter strip is as wide as dimensions.chaptersWidth, gets the time left in the
        // current chapter, and takes hasNext and hasPrevious from the model.
        Chapter(
            modifier = Modifier.width(dimensions.chaptersWidth).padding(8.dp),
            chapter = audiobookPlayerModel.currentChapter,
            time = audiobookPlayerModel.chapterTimeRemaining,
            hasNext = audiobookPlayerModel.hasNextChapter,
            hasPrevious = audiobookPlayerModel.hasPreviousChapter,
            eventCallback = eventCallback,
        )
        // A null position or total duration becomes Time.default(), 0:00:00, so the slider never
        // gets null. Its callback hands back a Time, which seekToSliderPosition turns into the two
        // scroll events.
        NavigationSlider(
            isPlaying = audiobookPlayerModel.isPlaying,
            currentPosition = audiobookPlayerModel.currentPosition ?: Time.default(),
            totalDuration = audiobookPlayerModel.totalDuration ?: Time.default(),
            totalDurationDownloaded = audiobookPlayerModel.totalDurationDownloaded,
            eventCallback = { time -> seekToSliderPosition(time, eventCallback) },
            playbackSpeed = audiobookPlayerModel.playbackSpeed,
            backgroundColor = primaryBackgroundColour,
        )
        // The buttons are dimensions.playbackButtons wide, and their icons take decorationColour.
        PlaybackButtons(
            modifier = Modifier.width(dimensions.playbackButtons),
            isPlaying = audiobookPlayerModel.isPlaying,
            iconTint = decorationColour,
            eventCallback = eventCallback,
        )
        // The footer gets the playback speed and the current chapter, 8 dp below the buttons.
        Footer(
            modifier = Modifier.width(dimensions.footerWidth).padding(top = 8.dp),
            playbackSpeed = audiobookPlayerModel.playbackSpeed,
            chapter = audiobookPlayerModel.currentChapter,
            eventCallback = eventCallback,
        )
    }
}

/**
 * Takes the same inputs as the default layout, but only the header sits directly in the column.
 * The box under it takes all remaining height and holds the landscape content, which gets 16 dp
 * spacing and the primary background colour.
 */
@Suppress("kotlin:S107")
@Composable
internal fun AudioPlayerPhoneLandscapeScreen(
    modifier: Modifier,
    audiobookPlayerModel: AudiobookPlayerModel,
    dimensions: AudiobookPlayerDimensions,
    decorationColour: Color,
    imageLoader: ImageLoader,
    eventCallback: (UiEvent) -> Unit,
    imageRequestListener: ImageRequest.Listener,
    isExiting: Boolean,
    primaryBackgroundColour: Color,
    menuItems: List<AudiobookPlayerContextMenuEvent>,
    audiobook: Audiobook,
) {
    Column(modifier = modifier) {
        Header(title = audiobook.title, eventCallback = eventCallback, menuItems = menuItems)
        // weight(1f) gives this box all the height the header leaves.
        BoxWithConstraints(modifier = Modifier.weight(1f).fillMaxWidth()) {
            AudioPlayerPhoneLandscapeScreenContent(
                imageLoader = imageLoader,
                audiobook = audiobook,
                audiobookPlayerModel = audiobookPlayerModel,
                decorationColour = decorationColour,
                eventCallback = eventCallback,
                imageRequestListener = imageRequestListener,
                isExiting = isExiting,
                dimensions = dimensions,
                spaceSize = 16.dp,
                backgroundColour = primaryBackgroundColour,
            )
        }
    }
}

/**
 * The landscape controls: the chapter and the navigation slider at the top, the playback buttons
 * centred in the space below them.
 */
@Composable
internal fun ConstraintLayoutScope.AudioPlayerPhoneLandscapeScreenConstraintsBasedContent(
    dimensions: AudiobookPlayerDimensions,
    audiobookPlayerModel: AudiobookPlayerModel,
    decorationColor: Color,
    eventCallback: (UiEvent) -> Unit,
    spaceSize: Dp,
    backgroundColour: Color,
) {
    // topRef anchors the chapter-and-slider column, and bottomRef the playback buttons constrained
    // beneath it.
    val (topRef, bottomRef) = createRefs()
    // The column is pinned to the parent's top and to both sides, so it sits horizontally centred
    // at the top; its children stack from the top, centred across.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.constrainAs(topRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        },
    ) {
        Chapter(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            chapter = audiobookPlayerModel.currentChapter,
            time = audiobookPlayerModel.chapterTimeRemaining,
            hasNext = audiobookPlayerModel.hasNextChapter,
            hasPrevious = audiobookPlayerModel.hasPreviousChapter,
            eventCallback = eventCallback,
        )
        // Puts spaceSize between the chapter above and the slider.
        Spacer(Modifier.size(spaceSize))
        NavigationSlider(
            isPlaying = audiobookPlayerModel.isPlaying,
            currentPosition = audiobookPlayerModel.currentPosition ?: Time.default(),
            totalDuration = audiobookPlayerModel.totalDuration ?: Time.default(),
            totalDurationDownloaded = audiobookPlayerModel.totalDurationDownloaded,
            eventCallback = { time -> seekToSliderPosition(time, eventCallback) },
            playbackSpeed = audiobookPlayerModel.playbackSpeed,
            backgroundColor = backgroundColour,
        )
        // This trailing gap is part of the column, so topRef.bottom, where the buttons' space
        // begins, lies spaceSize below the slider.
        Spacer(Modifier.size(spaceSize))
    }
    // Linked to topRef.bottom above and parent.bottom below, the buttons sit midway in that gap
    // under ConstraintLayout's default 0.5 bias. Linking start and end to the parent centres them
    // across.
    PlaybackButtons(
        modifier = Modifier.constrainAs(bottomRef) {
            top.linkTo(topRef.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }.width(dimensions.playbackButtons),
        isPlaying = audiobookPlayerModel.isPlaying,
        iconTint = decorationColor,
        eventCallback = eventCallback,
    )
}

/**
 * The footer needs 40dp under the landscape controls; it is left out on screens whose density
 * scale is above 3.
 */
internal fun shouldDisplayPhoneLandscapeFooter(density: Float): Boolean = density <= 3f

/**
 * ScrollFinished carries no position, so the slider's Time reaches the receiver only in the
 * ScrollStarted sent just before it, as time.toMillis(). For example, Time(0, 1, 30) gives
 * ScrollStarted(90000), then ScrollFinished.
 */
private fun seekToSliderPosition(time: Time, eventCallback: (UiEvent) -> Unit) {
    eventCallback(ScrollStarted(time.toMillis()))
    eventCallback(ScrollFinished)
}
