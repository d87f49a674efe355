/*
 * Draws a horizontally scrolling audiobook timeline with a fixed marker at its centre that shows
 * the position. Each minute is one wide item split into six-second ticks. The minute list is built
 * from the total duration and padded at both ends with empty items of the same width, so minute
 * zero and the last minute can reach the centre. A change in playback position scrolls the current
 * time under the marker, and a finished user scroll turns the centred pixel back into seconds for
 * the callback. Scrolls outside the timeline are pulled back, and a file-level flag lets only one
 * programmatic scroll run at a time.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirivio.audiobook_player.R
import com.mirivio.audiobook_player.ui.model.Time
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.round
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared by every slider in the process: scrollToPosition sets it before launching a scroll and
 * clears it when that coroutine completes, so requests made in between are dropped, not queued.
 * Inside TimeList a local of the same name shadows it and means the list's own scroll-in-progress
 * state.
 */
private val isScrolling = AtomicBoolean(false)

/**
 * Public entry point: an icon above the scrolling timeline, passing every parameter straight
 * through to SliderComponent.
 */
@Composable
fun NavigationSlider(
    isPlaying: Boolean,
    currentPosition: Time,
    totalDuration: Time,
    totalDurationDownloaded: Long,
    eventCallback: (Time) -> Unit,
    playbackSpeed: Float,
    backgroundColor: Color
) {
    // clearAndSetSemantics with an empty block hides the icon, labels and ticks from accessibility
    // services.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 82.dp, max = 100.dp)
            .clearAndSetSemantics { },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The return leaves NavigationSlider from inside the inline Column content, so the column
        // still takes its 82 dp minimum height but stays empty.
        if (totalDuration == Time.default()) return

        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.audiobook_player_ic_book_position),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )

        androidx.compose.foundation.layout.Spacer(Modifier.height(4.dp))

        SliderComponent(
            currentPosition = currentPosition,
            totalDuration = totalDuration,
            totalDurationDownloaded = totalDurationDownloaded,
            isPlaying = isPlaying,
            playbackSpeed = playbackSpeed,
            backgroundColor = backgroundColor,
            eventCallback = eventCallback
        )
    }
}

/**
 * Builds one Time per whole minute of the duration and hands the list to TimeList; the list is
 * rebuilt only when totalDuration changes.
 */
@Composable
private fun SliderComponent(
    currentPosition: Time,
    totalDuration: Time,
    totalDurationDownloaded: Long,
    isPlaying: Boolean,
    playbackSpeed: Float,
    backgroundColor: Color,
    eventCallback: (Time) -> Unit
) {
    // The range is inclusive and the last entry gets the leftover seconds, so 2 min 30 s gives
    // entries for minutes 0, 1 and 2 with the last one's seconds set to 30, and a duration under
    // one minute still yields one entry.
    val timeList = remember(totalDuration) {
        (0L..totalDuration.toMinutes())
            .map { Time.ofMillis(it * 60_000) }
            .toMutableList()
            .apply {
                set(
                    size - 1,
                    last().copy(seconds = totalDuration.toSeconds() % 60)
                )
            }
    }
    TimeList(
        timeList = timeList,
        currentPosition = currentPosition,
        totalDuration = totalDuration,
        totalDurationDownloaded = totalDurationDownloaded,
        isPlaying = isPlaying,
        playbackSpeed = playbackSpeed,
        backgroundColor = backgroundColor,
        eventCallback = eventCallback
    )
}

/**
 * Lays out the scrolling row and attaches three effects to it: following playback, pulling the
 * list back into range, and turning a finished user scroll into a seek.
 */
@Composable
private fun TimeList(
    timeList: List<Time>,
    currentPosition: Time,
    totalDuration: Time,
    totalDurationDownloaded: Long,
    isPlaying: Boolean,
    playbackSpeed: Float,
    backgroundColor: Color,
    eventCallback: (Time) -> Unit
) {
    val listState = rememberLazyListState()
    // Ten sub-tick slots of 11 dp make one minute item 110 dp wide, matching tickWidth; all pixel
    // maths below depend on this match.
    val ticksSize = 11.dp
    val tickWidth = 110.dp
    val density = LocalDensity.current
    // tickWidthPx is one minute in pixels and tickSpacing is one six-second tick in pixels, so at
    // density 2 they are 220 px and 22 px.
    val tickWidthPx = with(density) { tickWidth.toPx() }
    val tickSpacing = with(density) { ticksSize.toPx() }
    val coroutineScope = rememberCoroutineScope()
    // Don't propagate the incoming minimum constraints to the content.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .drawWithContent {
                drawContent()
                // Fades both 16 dp edges into the background; on a 320 px box at density 1 the
                // transparent band runs from fraction 0.05 to 0.95.
                val gradientWidth = 16.dp.toPx()
                val gradientFractionFromEdge = gradientWidth / size.width
                drawRect(
                    brush = Brush.horizontalGradient(
                        colorStops = arrayOf(
                            0f to backgroundColor,
                            gradientFractionFromEdge to Color.Transparent,
                            1f - gradientFractionFromEdge to Color.Transparent,
                            1f to backgroundColor
                        ),
                        startX = 0f,
                        endX = size.width
                    )
                )
            }, contentAlignment = Alignment.Center,
        propagateMinConstraints = false
    ) {
        val boxWidthPx = with(density) { maxWidth.coerceAtLeast(0.dp).toPx() }
        // Number of placeholders on each side: a 330 dp box gives ceil(3.0) = 3 and a 400 dp box
        // ceil(3.64) = 4, so at least a full viewport of empty space lies before minute zero and
        // after the last minute.
        val maxItemsCount = ceil(maxWidth.coerceAtLeast(0.dp) / tickWidth).toInt()
        // Last reported position in seconds, kept across configuration changes and compared with
        // each new position to decide whether to scroll.
        val lastPosition = rememberSaveable { mutableLongStateOf(Time.default().toSeconds()) }
        val isScrolling = listState.isScrollInProgress
        val shouldFollowPosition = remember { mutableStateOf(true) }
        // Runs on every whole-second change. It scrolls only when the jump exceeds the playback
        // speed or the position is zero, and lastPosition is updated either way, so steady
        // playback in steps no larger than the speed does not move the list here.
        LaunchedEffect(currentPosition.toSeconds()) {
            // Keeps the list in sync with the current playback position.
            if (shouldFollowPosition.value &&
                shouldScrollToNewPosition(
                    currentSeconds = currentPosition.toSeconds(),
                    lastPositionSeconds = lastPosition.longValue,
                    threshold = playbackSpeed
                )
            ) {
                scrollToPosition(
                    listState = listState,
                    coroutineScope = coroutineScope,
                    timeToScroll = currentPosition,
                    viewportItemsCount = maxItemsCount,
                    boxWidthPx = boxWidthPx,
                    tickWidthPx = tickSpacing
                )
            }
            lastPosition.longValue = currentPosition.toSeconds()
        }
        // Restarts when playback, speed, scrolling or following changes. The current position is
        // passed as the upper limit, so a centre past the current minute jumps back to the current
        // position and a centre before minute zero jumps to zero.
        LaunchedEffect(isPlaying, playbackSpeed, isScrolling, shouldFollowPosition.value) {
            // While playing, keeps the timeline within the played range.
            if (isPlaying && isScrolling.not() && tickSpacing > 0) {
                trySeekingToValidPosition(
                    listState = listState,
                    coroutineScope = coroutineScope,
                    tickWidthPx = tickWidthPx,
                    boxWidthPx = boxWidthPx,
                    tickWidth = tickSpacing,
                    totalDuration = currentPosition,
                    viewportItemsCount = maxItemsCount
                )
            }
        }
        // isScrollInProgress turns true for user drags and for scrollToItem calls alike; the range
        // check runs when scrolling begins and again when it ends, not during the drag.
        LaunchedEffect(isScrolling) {
            // Keeps manual scrolling inside the timeline and seeks to the position under the
            // fixed ticker once the user stops scrolling.
            if (isScrolling) {
                trySeekingToValidPosition(
                    listState = listState,
                    coroutineScope = coroutineScope,
                    tickWidthPx = tickWidthPx,
                    boxWidthPx = boxWidthPx,
                    tickWidth = tickSpacing,
                    totalDuration = totalDuration,
                    viewportItemsCount = maxItemsCount
                )
                return@LaunchedEffect
            }
            trySeekingToValidPosition(
                listState = listState,
                coroutineScope = coroutineScope,
                tickWidthPx = tickWidthPx,
                boxWidthPx = boxWidthPx,
                tickWidth = tickSpacing,
                totalDuration = totalDuration,
                viewportItemsCount = maxItemsCount
            )
            // Before any scroll (index 0, offset 0), with three placeholders and a 330 px box of
            // 110 px items, this gives -180 + 90 = -90, so the check below skips seeking while the
            // centre is over leading placeholders.
            val positionToSeek = getPositionToSeek(
                firstVisibleItemIndex = listState.firstVisibleItemIndex,
                firstVisibleItemScrollOffset = listState.firstVisibleItemScrollOffset,
                tickWidthPx = tickWidthPx,
                boxWidth = boxWidthPx,
                viewportItemsCount = maxItemsCount
            ).coerceAtMost(totalDuration.toSeconds())
            // A scroll that lands exactly on the current second sends no seek.
            if (positionToSeek >= 0 && positionToSeek != currentPosition.toSeconds()) {
                eventCallback.invoke(Time.ofMillis(positionToSeek * 1000))
            }
        }
        // Order is maxItemsCount placeholders, one item per minute, then maxItemsCount
        // placeholders, so minute k sits at index maxItemsCount + k; every index calculation below
        // relies on this.
        LazyRow(
            modifier = Modifier
                .wrapContentHeight()
                .align(Alignment.TopCenter),
            state = listState
        ) {
            items((1..maxItemsCount).toList()) {
                PlaceHolderTickItem(tickWidth = tickWidth)
            }
            // Keys come from each Time's string form, so composed items and their measured label
            // widths stay with the same minute when the list changes.
            items(timeList.size, key = { timeList[it].toString() }) { position ->
                TimeItem(
                    time = timeList[position],
                    totalDuration = totalDuration,
                    totalDurationDownloaded = totalDurationDownloaded,
                    tickSpacing = ticksSize,
                )
            }
            items((1..maxItemsCount).toList()) {
                PlaceHolderTickItem(tickWidth = tickWidth)
            }
        }
        // Drawn over the row at top centre; this bar marks the point that the scroll maths map to
        // the current time.
        FixedTicker(
            Modifier
                .wrapContentHeight()
                .align(Alignment.TopCenter)
        )
    }
}

/**
 * One minute of the timeline: a labelled minute tick centred on the item's left edge, then up to
 * nine shorter ticks at tickSpacing intervals, coloured by getTickColor and limited by
 * shouldDrawTick.
 */
@Composable
private fun TimeItem(
    time: Time,
    totalDuration: Time,
    totalDurationDownloaded: Long,
    tickSpacing: Dp,
) {
    Box {
        // Measured label width starts at zero, so the first frame draws unshifted; the offset
        // applies after onGloballyPositioned reports a size and triggers recomposition.
        var boxWidth by remember { mutableIntStateOf(0) }
        val boxWidthDp = with(LocalDensity.current) { boxWidth.toDp() }
        // Shifted left by half of its width so the first tick is centered on the item's start.
        Column(
            modifier = Modifier
                .offset(x = -boxWidthDp / 2)
                .onGloballyPositioned { coordinates ->
                    boxWidth = coordinates.size.width
                },
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TickLine(
                tick = 1,
                color = getTickColor(1, time, totalDuration, totalDurationDownloaded)
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Hours 1 and minutes 15 print "01:15:00", while minutes 5 with no hours print
            // "05:00"; the label always shows zero seconds.
            val timeText = if (time.hours > 0) {
                "${time.hours.toString().padStart(2, '0')}:${time.minutes.toString().padStart(2, '0')}:00"
            } else {
                "${time.minutes.toString().padStart(2, '0')}:00"
            }
            val density = LocalDensity.current
            // Cap the font scale at 1.5.
            val fontScale = 1.5f
            // linePadding holds the capped font scale: a system scale of 2.0 becomes 1.5 and 1.2
            // stays 1.2. Only this label sees the replaced density.
            val linePadding = min(LocalConfiguration.current.fontScale, fontScale)
            CompositionLocalProvider(
                LocalDensity provides
                        Density(
                            density = density.density,
                            fontScale = linePadding
                        )
            ) {
                Text(
                    text = timeText,
                    modifier = Modifier
                        .wrapContentHeight()
                        .semantics { hideFromAccessibility() },
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.sp,
                    maxLines = 1
                )

            }
        }
        // Starts one tickSpacing in from the item edge, so tick n sits (n - 1) tickSpacing in,
        // which is 6 (n - 1) seconds into the minute.
        Row(
            modifier = Modifier
                .padding(start = tickSpacing),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            (2..10).forEach { tickIndex ->
                if (shouldDrawTick(time, tickIndex)) {
                    Row(
                        modifier = Modifier.width(tickSpacing),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TickLine(tick = tickIndex, color = getTickColor(tickIndex, time, totalDuration, totalDurationDownloaded))
                    }
                }
            }
        }
    }
}

/**
 * Items with zero seconds draw all ticks. Otherwise a tick is drawn while its slot end, 6 ×
 * tickIndex seconds, is at most 12 seconds past the stored seconds: with 30, ticks 2 to 7 are
 * drawn (42 ≤ 42) and tick 8 is not (48 > 42).
 */
private fun shouldDrawTick(time: Time, tickIndex: Int): Boolean {
    if (time.seconds == 0L) return true

    val currentTickPosition = (6 * (tickIndex - 1)).toLong()
    val totalTickPosition = currentTickPosition + 6

    val fragmentEnd = time.seconds + 12

    return totalTickPosition <= fragmentEnd
}

/**
 * Tick time is the item's whole minutes in seconds plus six per tick step. With a 10 min book and 70 000 ms
 * downloaded, tick 3 of minute 1 sits at 72 s, past 70 s, so it takes the outline colour; a
 * complete download makes every tick onBackground.
 */
@Composable
private fun getTickColor(
    tick: Int,
    time: Time,
    totalDuration: Time,
    totalDurationDownloaded: Long
): Color {
    // Calculate the absolute seconds position of this tick
    val totalTickSeconds = time.toMinutes() * 60 + (6 * (tick - 1))

    val totalDurationSeconds = totalDuration.toSeconds()
    // Milliseconds become whole seconds by truncation and are capped at the duration, so an
    // overshooting download counts as complete.
    val downloadedDurationSeconds = (totalDurationDownloaded / 1000).coerceAtMost(totalDurationSeconds)

    return when {
        downloadedDurationSeconds == totalDurationSeconds -> MaterialTheme.colorScheme.onBackground
        totalTickSeconds <= downloadedDurationSeconds -> MaterialTheme.colorScheme.onBackground
        else -> MaterialTheme.colorScheme.outline
    }
}

/**
 * The minute tick (1) and the half-minute tick (6, at 30 seconds) are 34 dp tall and the rest 28
 * dp.
 */
@Composable
fun TickLine(
    tick: Int,
    color: Color
) {
    val height = if (tick == 1 || tick == 6) {
        34.dp
    } else {
        28.dp
    }
    Box(
        modifier = Modifier
            .width(1.dp)
            .height(height)
            .background(color)
    )
}

/**
 * Centre marker, as tall as the long ticks and twice as wide so it stays visible over them.
 */
@Composable
private fun FixedTicker(modifier: Modifier) {
    Box(modifier, contentAlignment = Alignment.TopCenter) {
        Box(
            modifier = Modifier
                .width(2.dp)
                .height(34.dp)
                .background(MaterialTheme.colorScheme.primary)
        )
    }
}

/**
 * Empty item one minute wide, used as padding at both ends of the row.
 */
@Composable
private fun PlaceHolderTickItem(tickWidth: Dp) {
    Box(modifier = Modifier
        .width(tickWidth)
        .wrapContentHeight())
}

/* Logic */

/**
 * Calculates which item is currently at the center of the viewport.
 *
 * The scroll offset into the first visible item plus half of the window width, divided by the
 * item width, is how many items past the first visible one the center lies.
 *
 * Example with itemWidth=100px, windowWidth=300px, firstVisibleItem=2, offset=150px:
 * 2 + (150 + 300 / 2) / 100 = 5
 */
private fun getMiddleItemIndex(
    firstVisibleItemIndex: Int,
    firstVisibleItemScrollOffet: Int,
    itemWidth: Float,
    boxWidthPx: Float,
): Int {
    val halfWindowSize = boxWidthPx / 2
    return firstVisibleItemIndex + ((firstVisibleItemScrollOffet + halfWindowSize) / itemWidth).toInt()
}

/**
 * totalDuration only sets the upper limit here; tickWidthPx is the minute item width used to find
 * the centred index, while tickWidth is the six-second tick width passed on to scrollToPosition.
 */
internal fun trySeekingToValidPosition(
    listState: LazyListState,
    coroutineScope: CoroutineScope,
    tickWidthPx: Float,
    boxWidthPx: Float,
    tickWidth: Float,
    totalDuration: Time,
    viewportItemsCount: Int
) {
    // Scroll back into range when the centered item lies before the first time item
    // or after the one for totalDuration.
    val leadingIndex = getMiddleItemIndex(
        firstVisibleItemIndex = listState.firstVisibleItemIndex,
        firstVisibleItemScrollOffet = listState.firstVisibleItemScrollOffset,
        itemWidth = tickWidthPx,
        boxWidthPx = boxWidthPx
    )

    // With three placeholders and a limit of 2 min 30 s, centred indices 3 to 5 are accepted;
    // below 3 scrolls to zero and 6 or more scrolls to 2:30.
    val leadingIndexLimit = viewportItemsCount + totalDuration.toMinutes()
    if (leadingIndex < viewportItemsCount) {
        scrollToPosition(
            listState = listState,
            coroutineScope = coroutineScope,
            timeToScroll = Time(0L, 0L, 0L),
            viewportItemsCount = viewportItemsCount,
            boxWidthPx = boxWidthPx,
            tickWidthPx = tickWidth
        )
    } else if (leadingIndex > leadingIndexLimit) {
        scrollToPosition(
            listState = listState,
            coroutineScope = coroutineScope,
            timeToScroll = totalDuration,
            viewportItemsCount = viewportItemsCount,
            boxWidthPx = boxWidthPx,
            tickWidthPx = tickWidth
        )
    }
}

/**
 * Scrolls the list so that [timeToScroll] is at the center of the window.
 *
 * Each minute is one item after the leading placeholders; each sub tick of [tickWidthPx]
 * covers 6 seconds, so the seconds of the time move the scroll offset inside the item.
 * Only one scroll runs at a time.
 */
internal fun scrollToPosition(
    listState: LazyListState,
    coroutineScope: CoroutineScope,
    timeToScroll: Time,
    viewportItemsCount: Int,
    boxWidthPx: Float,
    tickWidthPx: Float
) {
    // Because the flag is file-level, a scroll in one slider also blocks scrolls requested by
    // another until it finishes.
    if (isScrolling.get()) return
    isScrolling.set(true)

    // 1. Get the start position for the item
    val index = viewportItemsCount + timeToScroll.toMinutes()

    // 2. Width of one second inside a sub tick
    val currentComposableWidth = tickWidthPx
    // Per-second width is one six-second tick divided by six.
    val currentTickWidth = currentComposableWidth / 6

    // Converts the current seconds of the time into the pixel where it should be positioned
    val seconds = timeToScroll.seconds
    val currentPosition = currentTickWidth * seconds
    // 3. Calculate our desired position in the window
    val displacement = -(boxWidthPx / 2).toInt()

    // At density 1 with a 330 px box, 2 min 30 s gives index 3 + 2 = 5 and offset -165 + 30 × 11 /
    // 6 = -110, leaving the 30 s point, 55 px into the item, at the 165 px centre.
    val scrollOffsetPx = displacement + currentPosition

    // 4. Set position using scroll offset
    coroutineScope.launch {
        // Index and offset are truncated to Int; the completion handler clears the flag whether
        // the scroll finishes or is cancelled.
        listState.scrollToItem(index.toInt(), scrollOffsetPx.toInt())
    }.invokeOnCompletion {
        isScrolling.set(false)
    }
}

/**
 * The threshold is the playback speed in seconds. At 1.5x, moving from 100 to 101 is not enough
 * and 102 is; a delta equal to the threshold does not count, and position 0 returns true.
 */
internal fun shouldScrollToNewPosition(currentSeconds: Long, lastPositionSeconds: Long, threshold: Float): Boolean {
    // Scroll once the position moved further than the threshold in either direction,
    // or when it is back at the start.
    val updateThreshold = threshold * 1L
    val positionDelta = (currentSeconds - lastPositionSeconds).toFloat()
    return positionDelta > updateThreshold ||
            positionDelta < -updateThreshold ||
            currentSeconds == 0L
}

/**
 * Recovers the second under the centre. At density 1 with 110 px items, three placeholders and a
 * 330 px box, first visible index 5 with offset 20 gives (5 - 3) × 60 = 120 plus (165 + 20) × 60 /
 * 110 ≈ 100.9, rounded to 221 seconds.
 */
internal fun getPositionToSeek(
    firstVisibleItemIndex: Int,
    firstVisibleItemScrollOffset: Int,
    tickWidthPx: Float,
    boxWidth: Float,
    viewportItemsCount: Int,
): Long {
    val positionInWindow = boxWidth / 2
    // Whole minutes of the first visible time item, plus the seconds covered up to the window center
    val minutesInSeconds = (firstVisibleItemIndex - viewportItemsCount) * 60
    // 60 / tickWidthPx is seconds per pixel of a minute item. The result may exceed 60, which
    // carries the centre into later minutes without separate index maths.
    val seconds = (positionInWindow + firstVisibleItemScrollOffset) * (60 / tickWidthPx)
    return round(minutesInSeconds + seconds).toLong()
}
