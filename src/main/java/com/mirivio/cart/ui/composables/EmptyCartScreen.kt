/*
 * Shows the empty-cart state: a circled cart icon, a title, a description and a button that hands
 * control back to the caller through onContinueShopping. Everything sits in one full-screen
 * column, centered both ways. The composable keeps no state and only reports the click.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mirivio.cart.R
import com.mirivio.ui.R as UiR
import com.mirivio.ui.button.KoboButton
import com.mirivio.ui.button.KoboButtonStyle
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.typography

@Composable
internal fun EmptyCartScreen(onContinueShopping: () -> Unit) {
    // Padding comes before background in the modifier chain, so the background color fills only
    // the padded area and the 16dp side margins stay outside it. The Center arrangement places the
    // whole group in the vertical middle of the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, end = 16.dp)
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Draws a 100dp circle behind the icon. With Center alignment, the image sits in the
        // middle of the box at the drawable's own size.
        Box(
            modifier = Modifier
                .background(
                    KoboTheme.colorScheme.iconBackgroundEllipse,
                    shape = CircleShape
                )
                .height(100.dp)
                .width(100.dp),
            contentAlignment = Alignment.Center
        ) {
            // The null contentDescription makes screen readers skip this decorative icon. The tint
            // recolors it to the current theme's onBackground color.
            Image(
                painter = painterResource(id = UiR.drawable.ic_cart),
                contentDescription = null,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
            )
        }
        Text(
            text = stringResource(R.string.cart_empty),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            color = KoboTheme.colorScheme.primaryText,
            textAlign = TextAlign.Center,
            style = typography.titleSmall
        )
        Text(
            text = stringResource(R.string.cart_empty_screen_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            color = KoboTheme.colorScheme.secondaryText,
            textAlign = TextAlign.Center,
            style = typography.bodyLarge
        )
        // The column adds no spacing between its children, so this gives a fixed 24dp gap between
        // the description and the button.
        Spacer(modifier = Modifier.height(24.dp))
        KoboButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(R.string.cart_continue_shopping),
            style = KoboButtonStyle.Secondary,
            onClick = onContinueShopping
        )
    }
}
