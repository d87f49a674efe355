/*
 * Wraps a Material text button whose label uses the theme's tertiary text color and large label
 * style, passing clicks and the modifier straight through.
 */
package com.mirivio.ui.textButton

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.typography

@Composable
fun KoboTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TextButton(
        onClick = { onClick() },
        modifier = modifier,
    ) {
        Text(
            text = text,
            color = KoboTheme.colorScheme.tertiaryText,
            style = typography.labelLarge,
        )
    }
}
