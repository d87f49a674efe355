/*
 * Draws a warning box on the warning colours from LocalKoboMessagingSchemes: the title first, then
 * the body text, or the caller's fallback content when there is no body.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.mirivio.ui.theme.LocalKoboMessagingSchemes
import com.mirivio.ui.theme.typography

@Composable
fun WarningMessage(
    title: String,
    body: String? = null,
    fallback: @Composable () -> Unit = {}
) {
    val warningScheme = LocalKoboMessagingSchemes.current.warning
    // The background comes before the padding, so the warning colour fills the 16dp inset too.
    // mergeDescendants makes accessibility services read the title and body as one node.
    Column(
        modifier = Modifier
            .background(warningScheme.background)
            .padding(16.dp)
            .semantics(mergeDescendants = true) { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = warningScheme.text,
            style = typography.labelLarge,
        )
        // Padding of 4dp on every side gives an empty spacer 8dp tall between the title and
        // whatever follows.
        Spacer(modifier = Modifier.padding(4.dp))
        // A null or "" body shows the fallback instead, which by default draws nothing; the spacer
        // under the title stays either way.
        if (!body.isNullOrEmpty()) {
            Text(
                text = body,
                color = warningScheme.text,
                style = typography.bodyMedium,
            )
        } else {
            fallback()
        }
    }
}
