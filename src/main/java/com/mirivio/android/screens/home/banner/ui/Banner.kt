/*
 * Draws a dismissible promo banner: a full-width row with a three-color horizontal gradient,
 * holding a tappable message on the left and a close button on the right. The message and its bold
 * underlined link are built as one annotated string in a single ClickableText, so a tap anywhere
 * on the text, not only on the link, calls onLearnMoreClick. The close box calls onDismissClick.
 * The composable keeps no state of its own, so the caller decides what each click does, such as
 * hiding the banner.
 */
package com.mirivio.android.screens.home.banner.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mirivio.android.R
import com.mirivio.android.util.StringUtil

/**
 * Stateless banner; both callbacks are passed in, so the same banner can be reused with different
 * actions.
 */
@Composable
fun Banner(onLearnMoreClick: () -> Unit, onDismissClick: () -> Unit) {
    // The gradient is applied before fillMaxWidth in the same chain, and it spans the banner's
    // full width.
    val bannerModifier = Modifier
        .background(
            brush = Brush.horizontalGradient(
                colors = listOf(
                    colorResource(id = R.color.first_banner_background_color),
                    colorResource(id = R.color.second_banner_background_color),
                    colorResource(id = R.color.third_banner_background_color)
                )
            )
        )
        .fillMaxWidth()

    Row(
        modifier = bannerModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The weight of 1f gives the text all the width left after the 48dp close box, so long
        // text wraps instead of pushing the button off screen. There is no end padding because the
        // box supplies the gap.
        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.banner_start_padding),
                    top = dimensionResource(id = R.dimen.banner_top_bottom_padding),
                    bottom = dimensionResource(id = R.dimen.banner_top_bottom_padding)
                )
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both spans share the same color and size, so the link differs only by bold weight
            // and underline.
            val clickableText = buildAnnotatedString {
                // The dimension's raw number is reused as sp. For example, 14dp becomes 14sp,
                // which then follows the user's font scale.
                withStyle(
                    style = SpanStyle(
                        color = colorResource(id = R.color.black_to_white_bg),
                        fontSize = dimensionResource(id = R.dimen.banner_message_text_size)
                            .value
                            .sp
                    )
                ) {
                    append(stringResource(id = R.string.banner_message))
                }
                // This space sits outside both styled spans, so it gets the text's default style.
                append(" ")
                withStyle(
                    style = SpanStyle(
                        color = colorResource(id = R.color.black_to_white_bg),
                        fontSize = dimensionResource(id = R.dimen.banner_message_text_size)
                            .value
                            .sp,
                        fontWeight = FontWeight.Bold,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    append(
                        StringUtil.unbreakableText(
                            stringResource(
                                id = R.string.learn_more_button_text
                            )
                        )
                    )
                }
            }
            // The click offset is ignored, so every tap on the text counts as a tap on the link.
            ClickableText(
                text = clickableText,
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    onLearnMoreClick()
                }
            )
        }
        // The 48dp square sets the close button's touch area, and the smaller icon is centered
        // inside it.
        Box(
            modifier = Modifier
                .height(48.dp)
                .width(48.dp)
                .clickable(
                    onClick = onDismissClick
                ),
            contentAlignment = Alignment.Center
        ) {
            // The content description gives screen readers a label for this icon-only button.
            Image(
                painter = painterResource(id = R.drawable.ic_close_cross_small),
                contentDescription = stringResource(id = R.string.close_button_description)
            )
        }
    }
}
