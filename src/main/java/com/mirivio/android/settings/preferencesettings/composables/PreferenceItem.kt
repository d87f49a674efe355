/*
 * Draws one settings row with a title above an optional smaller summary, and makes the row
 * tappable only when a click handler is passed.
 */
package com.mirivio.android.settings.preferencesettings.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mirivio.android.R

@Composable
fun PreferenceItem(title: String, summary: String? = null, onClick: (() -> Unit)? = null) {
    // Clickable is applied before fillMaxWidth and padding, so the touch target spans the full
    // width including the 16 dp padding; with a null onClick an empty Modifier is chained and the
    // row ignores taps.
    val modifier = Modifier
        .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier)
        .fillMaxWidth()
        .padding(16.dp)
        .semantics(mergeDescendants = true) {}

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            title, color = colorResource(id = R.color.black_to_white_bg), fontSize = 16.sp
        )
        if (summary != null) {
            Text(
                summary, color = colorResource(id = R.color.summary_text_color), fontSize = 14.sp
            )
        }

    }
}
