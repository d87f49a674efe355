/*
 * Shows the shopping cart: the fragment inflates a layout holding a ComposeView, collects the view
 * model's cart state and draws it through CartScreen. Each new CartFragmentModel recomposes the
 * screen. The screen then picks a full-screen error, a loading view, an empty cart or the item
 * list, and it starts one-shot effects for checkout completion, web checkout and the undo
 * snackbar. User actions go back to CartViewModel (fetch, remove, clear, checkout, re-add) and to
 * the injected CartUIEventListener for navigation and analytics. The cart is fetched again every
 * time the fragment resumes.
 */
package com.mirivio.cart.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDefaults
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mirivio.cart.R
import com.mirivio.cart.model.CartFragmentModel
import com.mirivio.cart.model.CartItem
import com.mirivio.cart.navigation.CartUIEventListener
import com.mirivio.cart.ui.composables.CartLoading
import com.mirivio.cart.ui.composables.CheckoutBar
import com.mirivio.cart.ui.composables.EmptyCartScreen
import com.mirivio.cart.ui.composables.FullScreenError
import com.mirivio.cart.ui.composables.RemoveAllDialog
import com.mirivio.cart.ui.composables.RemoveDealItemDialog
import com.mirivio.cart.ui.composables.ScreenBody
import com.mirivio.cart.ui.composables.ScreenTitle
import com.mirivio.cart.ui.composables.cartItemSaver
import com.mirivio.ui.theme.KoboTheme
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CartFragment : Fragment() {
    /**
     * Resolved lazily through Koin on first access; every navigation out of the cart and every
     * analytics event goes through this listener.
     */
    private val cartUIEventListener by inject<CartUIEventListener>()

    /**
     * Koin's viewModel delegate scopes this to the fragment, so the same instance and its cart
     * state outlive recreation of the fragment's view.
     */
    private val cartViewModel: CartViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.cart_fragment_layout, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.cart_compose_view)!!
        // Disposes the composition when the view tree's lifecycle is destroyed rather than when
        // the view detaches, so the composition lives exactly as long as the fragment's view.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent  {
            // Collection runs only while the view lifecycle is at least STARTED, so a backgrounded
            // fragment does not recompose; each emitted model replaces the previous one.
            val cartFragmentModel by cartViewModel._cartStateFlow.collectAsStateWithLifecycle()
            CartScreen(cartFragmentModel)
        }
        return view
    }

    /**
     * Dialog flags and the item waiting for deal confirmation use rememberSaveable, so an open
     * dialog survives recreation; isOrderSummaryVisible uses plain remember and starts again at
     * false.
     */
    @Composable
    fun CartScreen(model: CartFragmentModel) {
        var openRemoveAllDialog by rememberSaveable { mutableStateOf(false) }
        var openRemoveDealItemDialog by rememberSaveable { mutableStateOf(false) }
        var isOrderSummaryVisible by remember { mutableStateOf(false) }
        // cartItemSaver lets the pending CartItem go into saved state next to its dialog flag, so
        // the deal dialog can reopen for the same item.
        var currentCartItemToRemove by rememberSaveable (stateSaver = cartItemSaver) { mutableStateOf<CartItem?>(null) }
        val snackbarHostState = remember { SnackbarHostState() }

        // The effect is keyed on the order id, so it runs once per distinct non-empty id. The
        // trailing lambda finishes the activity whenever the listener calls it, and
        // onCheckoutSuccess runs only after onCartCheckoutComplete returns.
        if(model.checkoutOrderId.isNullOrEmpty().not()) {
            LaunchedEffect(model.checkoutOrderId) {
                cartUIEventListener.onCartCheckoutComplete(
                    requireActivity(),
                    model.checkoutOrderId,
                    model.id,
                ) {
                    requireActivity().finish()
                }
                cartViewModel.onCheckoutSuccess()
            }
        }

        // Keyed on Unit, this runs once while the flag stays true. If the flag turns false the
        // effect leaves composition, and a later true starts it again.
        if (model.doNavigateToWebCheckout) {
            LaunchedEffect(Unit) {
                cartUIEventListener.onCartWebCheckoutComplete(requireActivity())
                cartViewModel.onCheckoutSuccess()
            }
        }

        // A new removed id restarts this effect and cancels any snackbar still showing for the
        // previous id. showSnackbar suspends until the snackbar is dismissed or its action is
        // tapped. Only after that are the tracking call and onShowRecentlyRemovedSnackbar reached,
        // so a cancelled effect skips both.
        LaunchedEffect(model.recentlyRemovedItemId) {
            if (model.recentlyRemovedItemId.isNullOrEmpty()) {
                return@LaunchedEffect
            }
            val message = getString(R.string.cart_item_removed_snackbar_message)
            val actionLabel = getString(R.string.cart_item_removed_snackbar_action)
            val result = snackbarHostState.showSnackbar(
                message = message,
                actionLabel = actionLabel,
                duration = SnackbarDuration.Long,
            )
            cartUIEventListener.trackRemoveItemEvent()
            cartViewModel.onShowRecentlyRemovedSnackbar()
            // ActionPerformed comes from the action button's performAction below and re-adds the
            // removed id through addToCard. Dismissed, which includes timing out, does nothing
            // more.
            when (result) {
                SnackbarResult.ActionPerformed -> {
                    cartViewModel.addToCard(model.recentlyRemovedItemId)
                    cartUIEventListener.trackAddItemToCart()
                }

                SnackbarResult.Dismissed -> {}
            }
        }

        // A non-null error code replaces everything, including the theme, scaffold and dialogs.
        // The error button hands control back through onErrorButtonClick.
        if (model.fullScreenErrorCode != null) {
            FullScreenError(model.fullScreenErrorCode) {
                cartViewModel.onErrorButtonClick()
            }
        } else {
            KoboTheme {
                // safeDrawingPadding keeps the scaffold and any dialog clear of system bars and
                // cutouts.
                Box (
                    modifier = Modifier
                        .safeDrawingPadding()
                ) {
                    Scaffold(
                        topBar = {
                            ScreenTitle { requireActivity().finish() }
                        },
                        bottomBar = {
                            if (model.cartItems.isNotEmpty() && !model.isLoading) {
                                // The bar exists only when there are items and nothing is loading.
                                // It collapses while ScreenBody reports the order summary as
                                // visible and expands again when the summary is gone.
                                AnimatedVisibility(
                                    visible = !isOrderSummaryVisible,
                                    enter = expandVertically(),
                                    exit = shrinkVertically()
                                ) {
                                    CheckoutBar(
                                        model.total,
                                        model.subtotal,
                                        model.currency,
                                        model.isFirstOrder
                                    ) {
                                        // This is the same checkoutCart entry that ScreenBody's
                                        // checkout callback uses.
                                        cartViewModel.checkoutCart()
                                    }
                                }
                            }
                        },
                        snackbarHost = {
                            SnackbarHost(
                                hostState = snackbarHostState,
                                snackbar = {
                                    val shape = if (isKoboPlus()) RectangleShape else SnackbarDefaults.shape
                                    Snackbar(
                                        modifier = Modifier.padding(12.dp),
                                        shape = shape,
                                    ) {
                                        // The row holds the message, pushed 10dp down, and an
                                        // optional action button when an actionLabel was given.
                                        Row(modifier = Modifier) {
                                            Text(modifier = Modifier.padding(top = 10.dp), text = it.visuals.message)
                                            it.visuals.actionLabel?.let { label ->
                                                val padding =
                                                    if (LayoutDirection.Ltr == LocalLayoutDirection.current)
                                                        // Both branches pad the physical right edge by 4dp:
                                                        // end maps to the right in LTR, and start maps to
                                                        // the right in RTL.
                                                        PaddingValues(end = 4.dp)
                                                    else PaddingValues(start = 4.dp)
                                                // defaultMinSize of 1dp replaces the button's
                                                // default minimum size, so it shrinks to its label.
                                                // Tapping it calls performAction, which makes
                                                // showSnackbar return ActionPerformed.
                                                TextButton(
                                                    onClick = { it.performAction() },
                                                    contentPadding = padding,
                                                    modifier = Modifier
                                                        .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
                                                        .padding(end = 4.dp)
                                                ) {
                                                    Text(text = label, color = MaterialTheme.colorScheme.primary)
                                                }
                                            }
                                        }
                                    }
                                }
                            )
                        },
                        content = {
                            if (model.isLoading) {
                                // Loading is checked before emptiness, so an empty list shows
                                // CartLoading while isLoading is true.
                                CartLoading()
                            } else if (model.cartItems.isEmpty()) {
                                // Leaving the empty cart finishes the whole activity, not just
                                // this fragment.
                                EmptyCartScreen {
                                    requireActivity().finish()
                                }
                            } else {
                                if (model.id.isNotEmpty()) {
                                    // Review-cart analytics fire once per non-empty cart id, and
                                    // only when items are on screen; a different id fires them
                                    // again.
                                    LaunchedEffect(model.id) {
                                        cartUIEventListener.onReviewCartAnalyticsEvent(
                                            model.id,
                                            model.hasBillingInfo,
                                            model.cartItems.map { it.productId }
                                        )
                                    }
                                }
                                // ScreenBody receives the model, the scaffold's inner padding, and
                                // callbacks in this order: summary visibility, single-item
                                // removal, remove all, and checkout.
                                ScreenBody(
                                    model,
                                    it,
                                    { visible ->
                                        isOrderSummaryVisible = visible
                                    },
                                    { cartItem ->
                                        if (!cartItem.dealName.isNullOrEmpty()) {
                                            // Items with a deal name wait for confirmation in
                                            // RemoveDealItemDialog. Items without one go to the
                                            // view model at once.
                                            currentCartItemToRemove = cartItem
                                            openRemoveDealItemDialog = true
                                        } else {
                                            removeFromCart(cartItem)
                                        }
                                    },
                                    {
                                        openRemoveAllDialog = true
                                    },
                                    {
                                        cartViewModel.checkoutCart()
                                    }
                                )
                            }
                        }
                    )

                    // This dialog wins when both flags are true, so the deal dialog waits until it
                    // closes. Confirming clears the cart by id, closes the dialog and tracks the
                    // event.
                    if (openRemoveAllDialog) {
                        RemoveAllDialog(onRemoveAll = {
                            cartViewModel.clearCart(model.id)
                            openRemoveAllDialog = false
                            cartUIEventListener.trackRemoveAllItemsEvent()
                        }, onDismiss = {
                            openRemoveAllDialog = false
                        })

                    } else if (openRemoveDealItemDialog) {
                        // With the flag set but no pending item, nothing is drawn. Both exits
                        // clear the item and the flag together, so the dialog cannot reopen for a
                        // stale item.
                        currentCartItemToRemove?.let {
                            RemoveDealItemDialog(
                                cartItem = it,
                                onKeepItem = {
                                    currentCartItemToRemove = null
                                    openRemoveDealItemDialog = false
                                },
                                onRemoveItem = { cartItem ->
                                    removeFromCart(cartItem)
                                    currentCartItemToRemove = null
                                    openRemoveDealItemDialog = false
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This fetches on every resume, which covers the first display and every return to the
     * fragment, and it starts before super.onResume.
     */
    override fun onResume() {
        cartViewModel.fetchCart()
        super.onResume()
    }

    /**
     * The tree holds no Plus variant of the app, so the snackbar keeps its Material shape.
     */
    private fun isKoboPlus() = false

    private fun removeFromCart(cartItem: CartItem) {
        // Only the product id is passed; any deal data on the item is not sent to the view model.
        cartViewModel.removeFromCart(cartItem.productId)
    }
}
