/*
 * Shows one centered line of text that, when too wide for its box, scrolls endlessly and fades out
 * at both edges. The available width from BoxWithConstraints is compared with the text's natural
 * width to pick between two modifier chains. The scrolling chain draws into its own layer, then
 * masks both sides, then animates. The static chain just fills the width.
 */
package com.mirivio.ui.textMarquee

import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.mirivio.ui.theme.KoboTheme

/**
 * Sets both the fade band width on each side and the space added before the scrolled text, so each
 * repeat starts after one band of empty space.
 */
private val edgeWidth = 32.dp

/** Fades the content out towards the left or right edge by masking it with a gradient. */
private fun ContentDrawScope.drawFadedEdge(leftEdge: Boolean) {
    val edgeWidthPx = edgeWidth.toPx()
    val edgeSize = Size(width = edgeWidthPx, height = size.height)
    // With a width of 400px and a band of 64px, the right band starts at x 336 and its gradient
    // runs from transparent at 400 to black at 336.
    val edgeOffset = Offset(x = if (leftEdge) 0f else size.width - edgeWidthPx, y = 0f)
    // DstIn keeps the content already drawn, scaled by the gradient's alpha, so the outer edge is
    // erased and the inner side stays fully visible.
    drawRect(
        brush = Brush.horizontalGradient(
            colors = listOf(
                Color.Transparent,
                Color.Black,
            ),
            startX = if (leftEdge) 0f else size.width,
            endX = if (leftEdge) edgeWidthPx else size.width - edgeWidthPx,
        ),
        topLeft = edgeOffset,
        size = edgeSize,
        blendMode = BlendMode.DstIn,
    )
}

@Composable
fun KoboTextFadedMarquee(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()

    BoxWithConstraints(
        modifier = modifier,
    ) {
        val maxWidthPx = with(density) { maxWidth.coerceAtLeast(0.dp).toPx() }

        // Measuring with unbounded width gives the text's single-line natural width, which is what
        // decides whether it fits.
        val textLayoutResult = remember(text, style, maxWidth) {
            textMeasurer.measure(
                text = text,
                style = style,
                constraints = Constraints(maxWidth = Int.MAX_VALUE),
            )
        }

        val textWidthPx = textLayoutResult.size.width
        val padWidthPx = with(density) { edgeWidth.toPx() }
        // The text must fit in the width minus one band: with 300px available and a 64px band, a
        // 250px text exceeds 236px and scrolls.
        val shouldMarquee = textWidthPx > maxWidthPx - padWidthPx
        val textColor = KoboTheme.colorScheme.primaryText

        val textModifier = if (shouldMarquee) {
            // The offscreen layer makes DstIn mask only this text, instead of also erasing
            // whatever is drawn behind it.
            Modifier
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .drawWithContent {
                    drawContent()
                    drawFadedEdge(leftEdge = true)
                    drawFadedEdge(leftEdge = false)
                }
                .basicMarquee(
                    iterations = Int.MAX_VALUE,
                    repeatDelayMillis = 1_000,
                    initialDelayMillis = 2_000,
                    spacing = MarqueeSpacing(0.dp),
                )
                .padding(start = edgeWidth)
        } else {
            // Filling the width lets TextAlign.Center center short text within the whole box.
            Modifier.fillMaxWidth()
        }

        Text(
            text = text,
            modifier = textModifier,
            color = textColor,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = style,
        )
    }
}
