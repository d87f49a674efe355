/*
 * Renders a Material 3 button at a fixed 48.dp height. Its colours come from the scheme resolved
 * for the given style, and it can show an optional leading vector icon before a single-line,
 * ellipsized label. A missing background colour becomes transparent.
 */
package com.mirivio.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mirivio.ui.theme.KoboButtonColourScheme
import com.mirivio.ui.theme.getScheme

@Composable
fun KoboButton(
    modifier: Modifier = Modifier,
    text: String,
    style: KoboButtonStyle,
    cornerStyle: KoboButtonCornerStyle? = KoboButtonCornerStyle.Square,
    textDecoration: TextDecoration? = TextDecoration.None,
    @DrawableRes startIcon: Int? = null,
    startIconTint: Color? = null,
    onClick: () -> Unit,
) {
    val colours: KoboButtonColourScheme = getScheme(style)

    // Only Square gives sharp corners. Any other value, including null, gets a 24.dp radius, which
    // is half of the 48.dp height, so the ends are fully rounded.
    val cornerSize = if (cornerStyle == KoboButtonCornerStyle.Square) 0.dp else 24.dp

    // A scheme with no border colour leaves this null, so the button draws no outline; otherwise
    // it gets a 1.dp stroke in that colour.
    val borderStroke = colours.border?.let {
        BorderStroke(width = 1.dp, color = it)
    }

    // The caller's modifier is chained after the fixed height with then, not substituted for it.
    Button(
        onClick = onClick,
        modifier = Modifier
            .height(48.dp)
            .then(modifier),
        shape = RoundedCornerShape(cornerSize),
        colors = ButtonDefaults.buttonColors(
            containerColor = colours.background ?: Color.Transparent
        ),
        border = borderStroke,
        content = {
            if (startIcon != null) {
                // When startIconTint is null, the icon takes the label's text colour, so icon and
                // text match by default.
                Icon(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    imageVector = ImageVector.vectorResource(startIcon),
                    contentDescription = "",
                    tint = startIconTint ?: colours.text,
                )
            }
            Text(
                text = text,
                color = colours.text,
                style = MaterialTheme.typography.labelLarge,
                textDecoration = textDecoration,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
    )
}
