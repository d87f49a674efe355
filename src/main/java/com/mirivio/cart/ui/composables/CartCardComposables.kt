/*
 * Renders one cart entry as a fixed-height row with the cover on the left and a column of text,
 * remove button and prices on the right. CartItemCard hands the whole CartItem to CoverImage and
 * CardBody. CardBody chooses which price to show and passes it to ItemButtonBar, while ItemInfo
 * receives only plain fields. The remove button does not change any state here: it calls the
 * caller's onRemoveCartItem with the same CartItem, so the caller owns the cart contents.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.mirivio.cart.R
import com.mirivio.cart.model.CartItem
import com.mirivio.ui.displayPrice.DisplayPrice
import com.mirivio.ui.icon.AudioBookIcon
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.typography

/**
 * The fixed 150dp row height bounds the space that the weighted spacer in CardBody fills, which is
 * what keeps the button bar at the bottom of the card.
 */
@Composable
fun CartItemCard(cartItem: CartItem, isPreOrder: Boolean = false, onRemoveCartItem: (CartItem) -> Unit) {
    Row(
        Modifier
            .padding(top = 16.dp)
            .height(150.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        CoverImage(cartItem.imageUrl, cartItem.type)
        CardBody(cartItem, isPreOrder, onRemoveCartItem)
    }
}

/**
 * The type string picks the box height: "Audiobook" gives 68dp, while "eBook" and any unrecognised
 * value give 109dp. The width stays 71dp either way.
 */
@Composable
fun CoverImage(imageUrl: String, type: String) {
    // Audiobook covers are drawn shorter than other covers
    val coverImageHeight = when (type) {
        "eBook" -> 109
        "Audiobook" -> 68
        else -> 109
    }
    Box(
        Modifier
            .height(coverImageHeight.dp)
            .width(71.dp), contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the image to the box whatever its aspect ratio. The null
        // contentDescription keeps the cover out of accessibility readout.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )

        // Box stacks its children, so the icon is drawn over the cover's bottom-left corner. Only
        // the exact string "Audiobook" shows it.
        if (type == "Audiobook") {
            AudioBookIcon(
                Modifier
                    .padding(start = 2.dp, bottom = 2.dp)
                    .align(Alignment.BottomStart)
            )
        }
    }
}

@Composable
fun CardBody(cartItem: CartItem, isPreOrder: Boolean = false, onRemoveCartItem: (CartItem) -> Unit) {
    Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ItemInfo(cartItem.title, cartItem.authors, cartItem.type, isPreOrder)
        // The weighted spacer takes up all leftover height, pushing the button bar under ItemInfo
        // down to the card's bottom edge.
        Spacer(Modifier.weight(1f))
        // With koboLoveEnabled true, koboLovePrice is shown instead of price. ItemButtonBar also
        // forwards the same flag to DisplayPrice, so the chosen value and its styling stay in
        // step.
        ItemButtonBar(
            cartItem,
            if (cartItem.koboLoveEnabled) cartItem.koboLovePrice else cartItem.price,
            onRemoveCartItem
        )
    }
}

@Composable
fun ItemButtonBar(cartItem: CartItem, price: Double, onRemoveCartItem: (CartItem) -> Unit) {
    Row(
        modifier = Modifier.padding(start = 4.dp, top = 12.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The click passes back the exact CartItem this card was built from, so the caller can
        // tell which entry to remove.
        IconButton(
            onClick = { onRemoveCartItem.invoke(cartItem) }
        ) {
            Image(
                painter = painterResource(R.drawable.cart_ic_remove),
                contentDescription = stringResource(R.string.cart_ic_remove_content_description, cartItem.title),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onTertiary),
            )
        }
        // The weighted spacer fills the row's free width, so the price column sits at the far end,
        // away from the remove button.
        Spacer(modifier = Modifier.weight(1f))
        // Prices are read out as a single accessibility node
        Column(
            modifier = Modifier.semantics(true) { },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DisplayPrice(
                price = price,
                currency = cartItem.currency,
                isVip = cartItem.koboLoveEnabled,
                style = TextStyle.Default.copy(
                    color = KoboTheme.colorScheme.dullTextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )

            // The discount line appears for any value other than exactly 0.0, including negative
            // values.
            if (cartItem.dealDiscount != 0.0) {
                DisplayPrice(
                    price = cartItem.dealDiscount,
                    currency = cartItem.currency,
                    style = typography.bodyLarge.copy(color = MaterialTheme.colorScheme.primary)
                )
            }
        }
    }
}

/**
 * The title and the other lines are cut to a single line with an ellipsis, so long text cannot
 * push the button bar out of the 150dp card.
 */
@Composable
fun ItemInfo(title: String, authors: List<String?>?, type: String, isPreOrder: Boolean) {
    val boldTextStyle = typography.bodyLarge
    val regularTextStyle = typography.bodySmall
    // Item details are read out as a single accessibility node
    Column(
        modifier = Modifier
            .padding(start = 16.dp)
            .semantics(true) { },
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = title,
            color = KoboTheme.colorScheme.dullTextPrimary,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = boldTextStyle
        )
        // A null list hides the author line. An empty list still shows it, built from an empty
        // string. Names are joined with joinToString's default ", " separator.
        if (authors != null) {
            Text(
                text = stringResource(R.string.cart_by, authors.joinToString()),
                color = KoboTheme.colorScheme.secondaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = regularTextStyle
            )
        }
        // Only "Book" and "Audiobook" get a type label. Any other value, including the "eBook"
        // that CoverImage checks for, shows no label.
        when(type) {
            "Book", "Audiobook" -> {
                val typeDescription = when (type) {
                    "Book" -> stringResource(R.string.cart_ebook)
                    "Audiobook" -> stringResource(R.string.cart_audiobook)
                    else -> type
                }

                Text(
                    text = typeDescription,
                    color = KoboTheme.colorScheme.secondaryText,
                    style = regularTextStyle
                )
            }
        }


        // The pre-order line comes from the caller's flag rather than from a CartItem field.
        if (isPreOrder) {
            Text(
                text = stringResource(R.string.cart_pre_order_enable),
                color = KoboTheme.colorScheme.secondaryText,
                style = regularTextStyle
            )
        }
    }
}
