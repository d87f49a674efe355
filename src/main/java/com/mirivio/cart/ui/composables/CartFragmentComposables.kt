/*
 * Builds the Compose UI for the shopping cart screen: a scrolling body, a checkout bar, a title
 * row, an error banner, price rows, an order summary switch and several warning messages.
 * ScreenBody lays out a fixed sequence of list entries: an optional error, a header, one entry per
 * cart item, the order summary, an empty marker entry and a footer. It reports through
 * setOrderSummaryVisible whether that marker is on screen. CheckoutBar shows either SubtotalBar or
 * TotalBar above a full-width checkout button. Data comes in only as parameters, and user actions
 * leave only through the passed lambdas.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.mirivio.cart.R
import com.mirivio.cart.model.CartFragmentModel
import com.mirivio.cart.model.CartDeals
import com.mirivio.cart.model.CartItem
import com.mirivio.cart.model.CartPromos
import com.mirivio.cart.model.CartTaxes
import com.mirivio.cart.model.NonFullScreenErrorCode
import com.mirivio.ui.button.KoboButton
import com.mirivio.ui.button.KoboButtonStyle
import com.mirivio.ui.displayPrice.DisplayPrice
import com.mirivio.ui.helper.responsivePadding
import com.mirivio.ui.theme.KoboTheme
import com.mirivio.ui.theme.LocalKoboMessagingSchemes
import com.mirivio.ui.theme.typography

/**
 * Renders the scrollable cart body and keeps the caller told whether the order summary's bottom
 * marker is laid out on screen, so the caller can react to scrolling without reading the list
 * state itself.
 */
@Composable
internal fun ScreenBody(
    model: CartFragmentModel,
    paddingValues: PaddingValues,
    setOrderSummaryVisible: (Boolean) -> Unit,
    onRemoveCartItem: (CartItem) -> Unit,
    onRemoveAll: () -> Unit,
    onCheckoutPressed: () -> Unit
) {
    // The list state is hoisted here because the visibility check below reads its layout info; the
    // LazyColumn must receive this same instance.
    val state = rememberLazyListState()

    // derivedStateOf recomputes on every scroll but only notifies readers when the Boolean
    // actually flips, so scrolling within the list does not recompose this function each frame.
    val isOrderSummaryVisible by remember {
        derivedStateOf {
            // The key string must match the marker item's key exactly; if either is renamed alone,
            // this is always false and the caller is never told the summary is visible.
            state.layoutInfo.visibleItemsInfo.any { it.key == "orderSummaryLayoutBottomKey" }
        }
    }

    // Keyed on the visibility value, so the callback runs once on first composition with the
    // initial value and then again only on each change, never repeatedly for the same value.
    LaunchedEffect(isOrderSummaryVisible) {
        setOrderSummaryVisible(isOrderSummaryVisible)
    }

    // Recomputed whenever the cart items change. The type strings are
    // compared exactly and case-sensitively, so "book" would not count.
    val hasBook = remember(model.cartItems) {
        model.cartItems.any { it.type == "Book" }
    }
    val hasAudiobook = remember(model.cartItems) {
        model.cartItems.any { it.type == "Audiobook" }
    }

    // The scaffold insets are kept on top and bottom, with 16dp extra at the bottom; for example,
    // an 80dp bottom inset gives 96dp. The sides are fixed at 16dp in portrait and 85dp in
    // landscape.
    val cartBodyPadding = Modifier.responsivePadding(
        portraitLeftPadding = 16.dp,
        portraitTopPadding = paddingValues.calculateTopPadding(),
        portraitRightPadding = 16.dp,
        portraitBottomPadding = paddingValues.calculateBottomPadding() + 16.dp,
        landscapeLeftPadding = 85.dp,
        landscapeTopPadding = paddingValues.calculateTopPadding(),
        landscapeRightPadding = 85.dp,
        landscapeBottomPadding = paddingValues.calculateBottomPadding() + 16.dp,
    )

    LazyColumn(
        modifier = cartBodyPadding,
        state = state
    ) {
        // The error entry is added only when the model carries a non-full-screen error code; with
        // null the list starts at the header.
        if (model.nonFullScreenErrorCode != null) {
            item {
                ScreenBodyErrorItem(
                    model = model
                )
            }
        }
        item {
            ScreenBodyHeader(
                cartFragmentModel = model,
                onRemoveAll = onRemoveAll
            )
        }

        // Each row is keyed by productId so rows keep their state across removals. LazyColumn
        // rejects duplicate keys, so two cart items with the same productId would fail at layout
        // time.
        items(
            items = model.cartItems,
            key = { cartItem ->
                cartItem.productId
            }
        ) { cartItem ->
            ScreenBodyCartItem(
                cartItem = cartItem,
                cartFragmentModel = model,
                onRemoveCartItem = onRemoveCartItem
            )
        }

        // The summary entry itself has no key; visibility is tracked through the empty marker
        // entry placed just after it, which appears only once the summary's end is reached.
        item {
            OrderSummaryItem(
                model = model,
                hasBook = hasBook,
                hasAudiobook = hasAudiobook
            )
        }
        // Marker item used to detect when the order summary has scrolled into view.
        item(
            key = "orderSummaryLayoutBottomKey"
        ) {}
        // The footer comes after the marker, so the marker is already visible whenever the
        // footer's checkout button is in view.
        item {
            ScreenBodyFooter(onCheckoutPressed = onCheckoutPressed)
        }
    }
}

/**
 * The entries of ScreenBody's list; each draws what its lambda class above does.
 */
@Composable
internal fun LazyItemScope.ScreenBodyErrorItem(model: CartFragmentModel) =
    ScreenBodyErrorEntry(model).invoke(this)

@Composable
internal fun LazyItemScope.ScreenBodyHeader(cartFragmentModel: CartFragmentModel, onRemoveAll: () -> Unit) =
    ScreenBodyHeaderEntry(cartFragmentModel, onRemoveAll).invoke(this)

@Composable
internal fun LazyItemScope.ScreenBodyCartItem(
    cartItem: CartItem,
    cartFragmentModel: CartFragmentModel,
    onRemoveCartItem: (CartItem) -> Unit
) = ScreenBodyCartItemEntry(listOf(cartItem), cartFragmentModel, onRemoveCartItem).invoke(this, 0)

@Composable
internal fun LazyItemScope.OrderSummaryItem(model: CartFragmentModel, hasBook: Boolean, hasAudiobook: Boolean) =
    ScreenBodyOrderSummaryEntry(model, hasBook, hasAudiobook).invoke(this)

@Composable
internal fun LazyItemScope.ScreenBodyFooter(onCheckoutPressed: () -> Unit) =
    ScreenBodyCheckoutEntry(onCheckoutPressed).invoke(this)

/**
 * Draws one price row and the checkout button. showSubtotal chooses which amount is shown, so
 * exactly one of subtotal or total appears, never both.
 */
@Composable
internal fun CheckoutBar(
    total: Double,
    subtotal: Double,
    currency: String,
    showSubtotal: Boolean,
    onCheckoutPressed: () -> Unit
) {
    Column(
        modifier = Modifier.responsivePadding(
            portraitLeftPadding = 16.dp,
            portraitTopPadding = 16.dp,
            portraitRightPadding = 16.dp,
            portraitBottomPadding = 16.dp,
            landscapeLeftPadding = 85.dp,
            landscapeTopPadding = 16.dp,
            landscapeRightPadding = 85.dp,
            landscapeBottomPadding = 16.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (showSubtotal) {
            SubtotalBar(subtotal, currency)
        } else {
            TotalBar(total, currency)
        }

        // Fixed 8dp gap between the price row and the button, identical in both branches.
        Spacer(modifier = Modifier.height(8.dp))

        CheckoutButton(onCheckoutPressed)
    }
}

/**
 * Maps each error code to a title and a subtitle resource and shows them on an error-colored
 * panel. Both when blocks are used as expressions and list every enum value, so adding a new code
 * will not compile until both get a branch.
 */
@Composable
internal fun GenericError(cartErrorCode: NonFullScreenErrorCode) {
    val errorTitle = when (cartErrorCode) {
        NonFullScreenErrorCode.ITEM_REMOVE_FAILED -> {
            R.string.cart_error_remove_failed_title
        }
        NonFullScreenErrorCode.CLEAR_CART_FAILED -> {
            R.string.cart_error_clear_failed_title
        }
    }

    val subtitle = when (cartErrorCode) {
        NonFullScreenErrorCode.ITEM_REMOVE_FAILED -> {
            R.string.cart_error_remove_failed_subtitle
        }
        NonFullScreenErrorCode.CLEAR_CART_FAILED -> {
            R.string.cart_error_clear_failed_subtitle
        }
    }

    // Merging descendants makes screen readers announce the title and subtitle as one element. The
    // icon has a null content description, so it adds nothing to that announcement.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.error)
            .padding(16.dp)
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Icon(
            painter = painterResource(R.drawable.cart_ic_warning),
            contentDescription = null,
            modifier = Modifier.padding(bottom = 12.dp),
            tint = MaterialTheme.colorScheme.onPrimary
        )
        Text(
            text = stringResource(errorTitle),
            modifier = Modifier.padding(
                bottom = 4.dp
            ),
            color = MaterialTheme.colorScheme.onPrimary,
            style = typography.labelLarge
        )
        Text(
            text = stringResource(subtitle),
            color = MaterialTheme.colorScheme.onPrimary,
            style = typography.bodyLarge
        )
    }
}

/**
 * Shows the item count on the left and a remove-all text button pushed to the right by the
 * weighted spacer. itemCount is passed straight into the formatted string, and nothing here limits
 * its range.
 */
@Composable
internal fun ItemCountAndRemove(
    itemCount: Int,
    onRemoveAll: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.cart_items_in_cart, itemCount),
            color = KoboTheme.colorScheme.dullTextPrimary,
            style = typography.titleSmall
        )
        Spacer(Modifier.weight(1f))
        TextButton(
            onClick = { onRemoveAll() },
        ) {
            Text(
                text = stringResource(R.string.cart_remove_all_button),
                color = MaterialTheme.colorScheme.primary,
                style = typography.labelLarge
            )
        }
    }
}

/**
 * Back arrow and screen title in one row, followed by a 1dp outline-colored divider. Pressing the
 * arrow only calls onDismiss.
 */
@Composable
internal fun ScreenTitle(
    onDismiss: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = { onDismiss() }) {
                Icon(
                    painter = painterResource(id = R.drawable.cart_ic_arrow_back),
                    contentDescription = stringResource(id = R.string.cart_back_button),
                    tint = KoboTheme.colorScheme.dullTextPrimary
                )
            }
            Text(
                text = stringResource(R.string.cart_shopping_cart_title),
                color = KoboTheme.colorScheme.dullTextPrimary,
                style = typography.titleSmall
            )
        }

        HorizontalDivider(
            modifier = Modifier.padding(
                bottom = 8.dp
            ),
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.outline
        )
    }
}

/**
 * Label and price are merged for accessibility, so the row is read as a single item; the weighted
 * spacer pushes the price to the row's end.
 */
@Composable
internal fun SubtotalBar(amount: Double, currency: String) {
    Row(
        modifier = Modifier
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.cart_subtotal),
            color = KoboTheme.colorScheme.dullTextPrimary,
            style = typography.labelLarge
        )
        Spacer(Modifier.weight(1f))
        DisplayPrice(
            amount,
            currency,
            style = typography.titleSmall.copy(
                color = KoboTheme.colorScheme.dullTextPrimary
            )
        )
    }
}

/**
 * Same layout as SubtotalBar and differs only in its label resource.
 */
@Composable
internal fun TotalBar(amount: Double, currency: String) {
    Row(
        modifier = Modifier
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.cart_total),
            color = KoboTheme.colorScheme.dullTextPrimary,
            style = typography.labelLarge
        )
        Spacer(Modifier.weight(1f))
        DisplayPrice(
            amount,
            currency,
            style = typography.titleSmall.copy(
                color = KoboTheme.colorScheme.dullTextPrimary
            )
        )
    }
}

/**
 * Chooses between the two summary layouts on isFirstOrder alone. The FTE branch ignores taxes, deals,
 * promos and total, and the other branch ignores the book flags and the item count.
 */
@Composable
internal fun OrderSummary(
    isFirstOrder: Boolean,
    subtotal: Double,
    taxes: List<CartTaxes>,
    deals: List<CartDeals>,
    promos: List<CartPromos>,
    total: Double,
    currency: String,
    hasBook: Boolean,
    hasAudiobook: Boolean,
    cartItemSize: Int
) {
    if (isFirstOrder) {
        FteOrderSummary(
            subtotal = subtotal,
            currency = currency,
            hasEbooks = hasBook,
            hasAudiobooks = hasAudiobook,
            count = cartItemSize
        )
    } else {
        NonFteOrderSummary(
            subtotal = subtotal,
            taxes = taxes,
            deals = deals,
            promos = promos,
            currency = currency,
            total = total
        )
    }
}

@Composable
internal fun CheckoutButton(onCheckoutPressed: () -> Unit) {
    KoboButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.cart_checkout),
        style = KoboButtonStyle.Primary,
        onClick = { onCheckoutPressed() }
    )
}

/**
 * Message text is built from two string resources with an underlined tappable link between them,
 * shown in the warning text color under the shared unavailable-purchase title.
 */
@Composable
internal fun VIPMembershipWarningMessage() {
    val warningMessage = buildAnnotatedString {
        append(stringResource(R.string.cart_vip_membership_warning_message_part_1))
        append(" ")
        withLink(LinkAnnotation.Url("https://bookstore.example")){
            withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                append("bookstore.example")
            }
        }
        append(stringResource(R.string.cart_vip_membership_warning_message_part_2))
    }

    WarningMessage(
        stringResource(R.string.cart_unavailable_purchase_warning_title)
    ) {
        Text(
            text = warningMessage,
            color = LocalKoboMessagingSchemes.current.warning.text,
            style = typography.bodyMedium
        )
    }
}

/**
 * Built like the membership message, but with a space on both sides of the link.
 */
@Composable
internal fun PreOrderWarningMessage() {
    val warningMessage = buildAnnotatedString {
        append(stringResource(R.string.cart_pre_order_warning_message_part_1))
        append(" ")
        withLink(LinkAnnotation.Url("https://bookstore.example")){
            withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                append("bookstore.example")
            }
        }
        append(" ")
        append(stringResource(R.string.cart_pre_order_warning_message_part_2))
    }

    WarningMessage(
        stringResource(R.string.cart_unavailable_purchase_warning_title)
    ) {
        Text(
            text = warningMessage,
            color = LocalKoboMessagingSchemes.current.warning.text,
            style = typography.bodyMedium
        )
    }
}

/**
 * The user's geo is inserted into the title resource as a format argument; the body text is
 * fixed.
 */
@Composable
internal fun UnavailableInGeoWarningMessage(userGeo: String) {
    WarningMessage(
        stringResource(R.string.cart_unavailable_in_geo_warning_title, userGeo),
        stringResource(R.string.cart_unavailable_in_geo_warning_message)
    )
}

/**
 * Title and description both come from plain string resources, with no format arguments.
 */
@Composable
internal fun ProductOwnedByUserWarningMessage() {
    WarningMessage(
        stringResource(R.string.cart_product_owned_by_user_warning_message_title),
        stringResource(R.string.cart_product_owned_by_user__warning_message_description)
    )
}
