/*
 * Renders one cart deal as a row, with a fixed localized title above the deal name on the left and
 * the formatted price on the right. It holds no state, so the caller passes in the name, price and
 * currency.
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
internal fun DealCard(name: String, price: Double, currency: String) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // DisplayPrice has no weight, so the Row measures it first. The width left over is split
        // 90:10 between this column and the spacer, so a long name wraps within its share instead
        // of pushing the price off the row. Merging descendants makes accessibility services read
        // the title and the name as one item.
        Column(
            modifier = Modifier
                .weight(0.90f)
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.cart_deal_title),
                color = KoboTheme.colorScheme.primaryText,
                style = typography.bodyLarge
            )
            // The name is capped at two lines with an ellipsis, so a long deal name cannot make
            // the row any taller than that.
            Text(
                text = name,
                color = KoboTheme.colorScheme.secondaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.bodyMedium
            )
        }
        Spacer(modifier = Modifier.weight(0.10f))
        DisplayPrice(
            price = price,
            currency = currency,
            modifier = Modifier.align(Alignment.CenterVertically),
            style = typography.bodyMedium.copy(color = KoboTheme.colorScheme.tertiaryText)
        )
    }
}
