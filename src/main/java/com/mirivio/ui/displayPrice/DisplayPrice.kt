/*
 * Shows a formatted price in a row, with a heart icon before it when isVip is set. VIP prices also
 * get an accessibility description that wraps the same formatted text in a VIP string resource.
 */
package com.mirivio.ui.displayPrice

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import com.mirivio.ui.R

/**
 * The caller's modifier goes on the Text, not the Row. Padding or size therefore applies only to
 * the price text.
 */
@Composable
@Suppress("UnusedParameter")
fun DisplayPrice(
    price: Double,
    currency: String,
    modifier: Modifier = Modifier,
    isVip: Boolean = false,
    style: TextStyle = TextStyle.Default,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description. For VIP prices, the Text's description is what
        // screen readers announce.
        if (isVip) Image(painterResource(R.drawable.ic_kobo_love), contentDescription = null)

        Text(
            text = getDisplayPrice(price, currency),
            modifier = modifier.setDisplayPriceContentDescription(price, currency, isVip),
            style = style,
        )
    }
}

/**
 * Gives VIP prices a spoken content description for accessibility services.
 */
@Composable
private fun Modifier.setDisplayPriceContentDescription(price: Double, currency: String, isVip: Boolean): Modifier {
    // A non-VIP price keeps the modifier unchanged, so accessibility reads the visible price text.
    if (!isVip) return this
    val description = stringResource(
        R.string.vip_price_content_description,
        getDisplayPrice(price, currency),
    )
    // The contentDescription is set on the Text's own semantics node. mergeDescendants is false,
    // so this node does not pull in its children's semantics.
    return semantics(mergeDescendants = false) {
        contentDescription = description
    }
}
