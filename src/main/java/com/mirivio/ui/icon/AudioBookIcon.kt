/*
 * Draws the audiobook badge drawable as a decorative image, and the null contentDescription keeps
 * it unannounced by accessibility services.
 */
package com.mirivio.ui.icon

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.mirivio.ui.R

@Composable
fun AudioBookIcon(modifier: Modifier = Modifier) {
    Image(painter = painterResource(R.drawable.ic_audiobook_badge), contentDescription = null, modifier = modifier)
}
