/*
 * Renders one promo code line in the cart summary: a left column with a localized heading above
 * the code, and the promo amount on the right formatted by DisplayPrice in the given currency. The
 * composable is stateless; the caller supplies the code, the amount and the currency code.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow

import com.mirivio.cart.R
import com.mirivio.ui.displayPrice.DisplayPrice
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.typography

@Composable
fun PromoCard(
    code: String,
    price: Double,
    currency: String
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // DisplayPrice has no weight, so the Row measures it first at its natural width; the
        // leftover width is then split 0.9 to this column and 0.1 to the spacer. Merging
        // descendant semantics makes the heading and the code read as one accessibility node.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .weight(0.9f)
                .semantics(mergeDescendants = true) {}
        ) {
            Text(
                text = stringResource(R.string.cart_promo_title),
                style = typography.bodyLarge,
                color = KoboTheme.colorScheme.primaryText
            )
            // Long codes wrap to at most two lines and are cut with an ellipsis beyond that.
            Text(
                text = code,
                style = typography.bodyMedium,
                color = KoboTheme.colorScheme.secondaryText,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(Modifier.weight(0.1f))

        // Centered vertically inside the top-aligned Row, so the price sits midway beside a one-
        // or two-line code.
        DisplayPrice(
            price = price,
            currency = currency,
            modifier = Modifier.align(Alignment.CenterVertically),
            style = typography.bodyMedium.copy(color = KoboTheme.colorScheme.tertiaryText)
        )
    }
}
