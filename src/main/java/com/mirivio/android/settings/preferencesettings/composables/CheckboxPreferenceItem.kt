/*
 * Draws a full-width settings row with a title, an optional summary and a checkbox, where a tap
 * anywhere on the row toggles the value. The row handles the click and the accessibility state,
 * and the checkbox only displays that state. The caller keeps the checked state and must pass the
 * new value back for the box to change.
 */
package com.mirivio.android.settings.preferencesettings.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mirivio.android.R

@Composable
fun CheckboxPreferenceItem(
    title: String,
    summary: String? = null,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = { onCheckedChange(!checked) },
                onClickLabel = null,
                role = Role.Checkbox
            )
            .background(colorResource(id = R.color.primary_background_color))
            .padding(16.dp)
            .semantics {
                // The row itself announces on or off to accessibility services, because the
                // checkbox has no handler.
                this.toggleableState = if (checked) ToggleableState.On else ToggleableState.Off
            }
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                fontSize = 16.sp,
                color = colorResource(id = R.color.black_to_white_bg),
            )
            // With a null summary only the title is drawn.
            if (summary != null) {
                Text(
                    text = summary,
                    color = colorResource(id = R.color.summary_text_color),
                    fontSize = 14.sp
                )
            }
        }

            Checkbox(
                checked = checked,
                onCheckedChange = null,
                colors = CheckboxDefaults.colors(checkedColor = colorResource(id = R.color.primary_color))
            )

    }
}
