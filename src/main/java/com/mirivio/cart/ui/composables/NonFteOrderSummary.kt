/*
 * Renders a cart order summary: a title, then a bordered box that lists the subtotal, each promo,
 * each deal and each tax, then a divider and the total. Every line item sits inside
 * OrderSummaryRow, which merges its children into one accessibility node so a screen reader
 * announces the label and the amount together. The code only displays the values it receives and
 * does no arithmetic, so the total is shown exactly as passed, without being summed from the other
 * amounts.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.mirivio.cart.R
import com.mirivio.cart.model.CartDeals
import com.mirivio.cart.model.CartPromos
import com.mirivio.cart.model.CartTaxes
import com.mirivio.ui.displayPrice.DisplayPrice
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.typography

/**
 * Empty lists simply produce no rows for that group, leaving only the subtotal, the divider and
 * the total. The single currency string is handed unchanged to every DisplayPrice, PromoCard and
 * DealCard, so all amounts are formatted in the same currency.
 */
@Composable
fun NonFteOrderSummary(
    subtotal: Double,
    taxes: List<CartTaxes>,
    deals: List<CartDeals>,
    promos: List<CartPromos>,
    total: Double,
    currency: String
) {
    Column(
        Modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        Text(
            stringResource(R.string.cart_order_summary_title),
            Modifier.padding(
                start = 0.dp,
                top = 20.dp,
                end = 0.dp,
                bottom = 20.dp
            ),
            color = MaterialTheme.colorScheme.onTertiary,
            style = typography.titleSmall,

            )
        // Compose applies modifiers in order, so the first padding is a 16dp gap outside the
        // border and the second padding is 16dp inside it; swapping them would move the border.
        Column(
            Modifier
                .padding(
                    start = 0.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .border(0.5.dp, MaterialTheme.colorScheme.outline)
                .padding(16.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            OrderSummaryRow {
                Text(
                    stringResource(R.string.cart_subtotal),
                    color = KoboTheme.colorScheme.primaryText,
                    style = typography.bodyLarge
                )
                Spacer(Modifier.weight(1f))
                DisplayPrice(
                    subtotal, currency,
                    style = typography.bodyLarge.copy(color = KoboTheme.colorScheme.secondaryText)
                )
            }
            // Promos come first, then deals, then taxes, and each group keeps the order of its
            // list, one row per entry.
            promos.forEach { promo ->
                // wrap in a container to add metadata for accessibility purposes
                OrderSummaryRow {
                    PromoCard(promo.code, promo.amount, currency)
                }
            }
            deals.forEach { deal ->
                // wrap in a container to add metadata for accessibility purposes
                OrderSummaryRow {
                    DealCard(deal.friendlyName, deal.amount, currency)
                }
            }

            taxes.forEach { tax ->
                // wrap in a container to add metadata for accessibility purposes
                OrderSummaryRow {
                    Text(
                        "${tax.type}:",
                        color = KoboTheme.colorScheme.primaryText,
                        style = typography.bodyLarge
                    )
                    Spacer(Modifier.weight(1f))
                    DisplayPrice(
                        tax.amount,
                        currency,
                        style = typography.bodyLarge.copy(color = KoboTheme.colorScheme.secondaryText)
                    )
                }
            }
            // Divider
            HorizontalDivider(
                Modifier.padding(
                    start = 0.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = 16.dp
                ),
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.outline
            )
            // Total & Total Price
            OrderSummaryRow {
                // The total label uses labelLarge while its price uses titleSmall, so the two can
                // differ in height; the row's top alignment lines up their top edges.
                Text(
                    stringResource(R.string.cart_total),
                    color = KoboTheme.colorScheme.primaryText,
                    style = typography.labelLarge
                )
                Spacer(Modifier.weight(1f))
                DisplayPrice(
                    total, currency,
                    style = typography.titleSmall.copy(color = KoboTheme.colorScheme.primaryText)
                )
            }

        }
    }
}

// wrap in a container to add metadata for accessibility purposes
@Composable
private fun OrderSummaryRow(content: @Composable () -> Unit) {
    // Each row is padded 12dp above and below, so consecutive rows end up 24dp apart.
    Row(
        Modifier
            .padding(
                start = 0.dp,
                top = 12.dp,
                end = 0.dp,
                bottom = 12.dp
            )
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The content lambda runs once inside the row, so whatever it emits is laid out
        // horizontally.
        content()
    }
}
