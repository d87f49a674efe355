/*
 * Renders a settings row with a title, an optional summary below it, and a switch on the right.
 * The switch shows a locally remembered checked value. Each tap updates that value first and then
 * passes the new value to onToggle.
 */
package com.mirivio.android.settings.preferencesettings.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirivio.android.R

@Composable
fun PreferenceToggleItem(
    title: String,
    summary: String? = null,
    checked: Boolean,
    onToggle: (Boolean) -> Unit
) {
    // Reseeded from checked whenever the caller passes a new value, since checked is the remember
    // key. In between, only onCheckedChange changes it.
    val checkedState = remember(checked) { mutableStateOf(checked) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Takes 70% of the row width, and SpaceBetween pushes the switch to the far end of the
        // remaining space.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                // Title and summary are read as a single accessibility node
                .semantics(mergeDescendants = true) {}
        ) {
            Text(title, color = colorResource(R.color.black_to_white_bg), fontSize = 16.sp)
            // With a null summary only the title is shown, so the row is shorter.
            if (summary != null) {
                Text(summary, color = colorResource(R.color.summary_text_color), fontSize = 14.sp)
            }
        }
        // Setting the local state before calling onToggle makes the switch move at once, without
        // waiting for the caller. The empty but non-null thumbContent keeps the Material 3 thumb
        // full-sized in both states. Each border color matches its track.
        Switch(
            checked = checkedState.value,
            onCheckedChange = { updated ->
                checkedState.value = updated
                onToggle(updated)
            },
            thumbContent = {},
            colors = SwitchDefaults.colors(
                checkedThumbColor = colorResource(R.color.white),
                checkedTrackColor = colorResource(R.color.primary_color),
                checkedBorderColor = colorResource(R.color.primary_color),
                uncheckedThumbColor = colorResource(R.color.white),
                uncheckedTrackColor = colorResource(R.color.toggle_button_background),
                uncheckedBorderColor = colorResource(R.color.toggle_button_background)
            )
        )
    }
}
