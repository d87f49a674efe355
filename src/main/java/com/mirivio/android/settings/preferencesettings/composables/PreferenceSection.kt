/*
 * Draws a settings group as a full-width block on the primary background, with an uppercased
 * heading above whatever rows the caller passes in content, all stacked in one column.
 */
package com.mirivio.android.settings.preferencesettings.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.mirivio.android.R

@Composable
fun PreferenceSection(title: String, content: @Composable () -> Unit) {
    val modifier =
        Modifier.fillMaxWidth().background(colorResource(id = R.color.primary_background_color))

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This modifier shadows the outer one and applies only to the heading text; the 16 dp
        // padding matches PreferenceItem rows, and heading() lets screen readers jump between
        // sections.
        val modifier = Modifier
            .padding(16.dp)
            .semantics(mergeDescendants = false) { heading() }

        Text(
            title.uppercase(),
            modifier,
            color = colorResource(id = R.color.primary_color),
            fontWeight = FontWeight.W500
        )

        // Content is laid out below the heading with no added padding.
        content()
    }
}
