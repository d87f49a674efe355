/*
 * Holds the cart screen's state in one state flow and drives it from a cart stream that starts
 * collecting when the view model is created. User actions such as add, remove, clear and checkout
 * check connectivity first, set the loading flag, and call the repository. Add, fetch and
 * successful clear only set loading; the new cart reaches the screen when the collected stream
 * emits and the state is rebuilt from it. Failures become either a full-screen error code or a
 * non-full-screen error code, and the screen clears one-shot fields through the callbacks at the
 * end.
 */
package com.mirivio.cart.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirivio.cart.data.CartRepository
import com.mirivio.cart.data.remote.request.AddCartItemsRequest
import com.mirivio.cart.data.remote.request.RemoveCartItemsRequest
import com.mirivio.cart.data.remote.response.CheckoutCartStatusResponse
import com.mirivio.cart.domain.FetchAndGetCartStreamUseCase
import com.mirivio.cart.domain.GetCartItemsImageURLUseCase
import com.mirivio.cart.domain.IsVIPMembershipProductUseCase
import com.mirivio.cart.model.Cart
import com.mirivio.cart.model.CartFragmentModel
import com.mirivio.cart.model.FullScreenErrorCode
import com.mirivio.cart.model.NonFullScreenErrorCode
import com.mirivio.cart.usage.CartDisplayableGeoProvider
import com.mirivio.cart.usage.CartStoreFrontProvider
import com.mirivio.cart.usage.CartWebCheckoutEnabledProvider
import com.mirivio.core.util.ExternalLogger
import com.mirivio.core.util.IsConnectedToInternetUseCase
import java.net.SocketException
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CartViewModel(
    private val displayableGeoProvider: CartDisplayableGeoProvider,
    private val storeFrontProvider: CartStoreFrontProvider,
    private val isWebCheckoutEnabledProvider: CartWebCheckoutEnabledProvider,
    private val cartRepository: CartRepository,
    private val getCartItemsImageURLUseCase: GetCartItemsImageURLUseCase,
    private val isConnectedToInternetUseCase: IsConnectedToInternetUseCase,
    private val isVIPMembershipProductUseCase: IsVIPMembershipProductUseCase,
    private val fetchAndGetCartStreamUseCase: FetchAndGetCartStreamUseCase,
    private val externalLogger: ExternalLogger,
    private val ioDispatcher: CoroutineContext,
) : ViewModel() {
    private val tag = CartViewModel::class.java.simpleName
    /**
     * Template for the "no cart" state; a null cart from the stream replaces the whole state with
     * this template.
     */
    private val emptyCartFragmentModelState = CartFragmentModel(
        isLoading = true,
        id = "",
        cartItems = emptyList(),
        subtotal = 0.0,
        currency = "CAD",
        taxes = emptyList(),
        deals = emptyList(),
        promos = emptyList(),
        total = 0.0,
        isFirstOrder = true,
        hasBillingInfo = false,
        checkoutOrderId = null,
        recentlyRemovedItemId = null,
        userGeo = "",
        doNavigateToWebCheckout = false
    )
    private val cartStateFlow = MutableStateFlow(
        emptyCartFragmentModelState.copy(isLoading = true)
    )
    /**
     * Read-only view of the state for the screen; all writes go through the private mutable flow.
     */
    val _cartStateFlow = cartStateFlow.asStateFlow()
    /**
     * Stays true until the cart stream's first emission, and fetchCart ignores calls until then.
     */
    internal var isInitFetching: Boolean = true
    /**
     * Kept so the collection can be cancelled and restarted from onErrorButtonClick, so that only
     * one collector runs at a time.
     */
    private var cartCollectionJob: Job? = null

    init {
        startCollectingCart()
    }

    private fun startCollectingCart() {
        cartCollectionJob = viewModelScope.launch {
            try {
                // Each emitted cart rebuilds the state, and this is the main path that clears
                // isLoading after add, fetch or clear.
                fetchAndGetCartStreamUseCase().collect { cart ->
                    updateStateWithIncomingCart(cart)
                    isInitFetching = false
                }
            } catch (e: CancellationException) {
                // A restart from onErrorButtonClick cancels this collector; that is no failure.
                throw e
            } catch (e: Exception) {
                handleFullScreenException(e, FullScreenErrorCode.GENERAL_FAILURE)
            }
        }
    }

    private fun stopCollectingCart() {
        cartCollectionJob?.cancel()
    }

    fun fetchCart() {
        // Skipped before the first emission, when the initial collection is still loading the
        // cart.
        if (isInitFetching) return

        viewModelScope.launch {
            try {
                setAsLoading()
                // The result is not read here; any updated cart arrives through the collected
                // stream, and loading stays true until then.
                cartRepository.fetchCart(storeFrontProvider.getStoreFront())
            } catch (e: Exception) {
                handleFullScreenException(e, FullScreenErrorCode.GENERAL_FAILURE)
            }
        }
    }

    fun addToCard(productId: String) {
        // When offline, no request is sent and only the full-screen error code is set.
        if (!isConnectedToInternetUseCase()) {
            cartStateFlow.update { state ->
                state.copy(fullScreenErrorCode = FullScreenErrorCode.NO_INTERNET_GENERAL)
            }
            return
        }
        viewModelScope.launch {
            try {
                setAsLoading()
                cartRepository.addCartItems(
                    AddCartItemsRequest(
                        storeFrontCountry = storeFrontProvider.getStoreFront(),
                        productIds = listOf(productId)
                    )
                )
            } catch (e: Exception) {
                handleFullScreenException(e, FullScreenErrorCode.GENERAL_FAILURE)
            }
        }
    }

    fun removeFromCart(productId: String) {
        if (!isConnectedToInternetUseCase()) {
            cartStateFlow.update { state ->
                state.copy(fullScreenErrorCode = FullScreenErrorCode.NO_INTERNET_GENERAL)
            }
            return
        }
        viewModelScope.launch {
            try {
                // Unlike the other actions, removal does not set loading, so the list stays
                // visible while the request runs.
                val cartRemovalResponse = cartRepository.removeCartItems(
                    RemoveCartItemsRequest(
                        storeFrontCountry = storeFrontProvider.getStoreFront(),
                        productIds = listOf(productId)
                    )
                )
                // A status of 1 is the only success case. Storing the id lets the screen show a
                // one-shot removal message, which it then clears with
                // onShowRecentlyRemovedSnackbar.
                if (cartRemovalResponse.status == 1) {
                    cartStateFlow.update { state ->
                        state.copy(recentlyRemovedItemId = productId)
                    }
                } else {
                    setAsSoftError(NonFullScreenErrorCode.ITEM_REMOVE_FAILED)
                }
            } catch (e: Exception) {
                handleNonFullScreenException(e, NonFullScreenErrorCode.ITEM_REMOVE_FAILED)
            }
        }
    }

    fun clearCart(cartId: String) {
        if (!isConnectedToInternetUseCase()) {
            cartStateFlow.update { state ->
                state.copy(fullScreenErrorCode = FullScreenErrorCode.NO_INTERNET_GENERAL)
            }
            return
        }
        viewModelScope.launch {
            try {
                setAsLoading()
                val cartClearResponse = cartRepository.clearCartItems(cartId = cartId)
                // On success nothing is set here; loading clears when the stream emits the emptied
                // cart.
                if (cartClearResponse.status != 1) {
                    setAsSoftError(NonFullScreenErrorCode.CLEAR_CART_FAILED)
                }
            } catch (e: Exception) {
                handleNonFullScreenException(e, NonFullScreenErrorCode.CLEAR_CART_FAILED)
            }
        }
    }

    fun checkoutCart() {
        if (!isConnectedToInternetUseCase()) {
            cartStateFlow.update { state ->
                state.copy(fullScreenErrorCode = FullScreenErrorCode.NO_INTERNET_CONNECTION_PURCHASE)
            }
            return
        }
        viewModelScope.launch {
            try {
                val isWebCheckoutEnabled = isWebCheckoutEnabledProvider.getIsWebCheckoutEnabled()
                // With web checkout, the screen only receives a flag to launch it. No request is
                // made and loading is not set.
                if (isWebCheckoutEnabled) {
                    cartStateFlow.update { state ->
                        state.copy(doNavigateToWebCheckout = true)
                    }
                } else {
                    setAsLoading()
                    val checkoutCartResponse = cartRepository.getCheckoutResponse()
                    // Only SUCCESS and FAILURE status codes change the state. Any other status
                    // leaves the state as it is, with isLoading still true.
                    if (checkoutCartResponse.status == CheckoutCartStatusResponse.SUCCESS.statusCode) {
                        cartStateFlow.update { state ->
                            state.copy(checkoutOrderId = checkoutCartResponse.orderId)
                        }
                    } else if (checkoutCartResponse.status == CheckoutCartStatusResponse.FAILURE.statusCode) {
                        cartStateFlow.update { state ->
                            state.copy(fullScreenErrorCode = FullScreenErrorCode.CHECKOUT_FAILED)
                        }
                    }
                }
            } catch (e: Exception) {
                handleFullScreenException(e, FullScreenErrorCode.CHECKOUT_FAILED)
            }
        }
    }

    /**
     * Shared by the actions that report failures full screen. The current state is logged before
     * it changes.
     */
    private fun handleFullScreenException(
        e: Exception,
        code: FullScreenErrorCode,
    ) {
        externalLogger.i(tag, "Current screen state: ${cartStateFlow.value}")
        // UnknownHostException and SocketException count as connectivity failures. They replace
        // the given code with NO_INTERNET_CONNECTION_PURCHASE and are not reported as non-fatal.
        if (e !is UnknownHostException && e !is SocketException) {
            cartStateFlow.update { state ->
                state.copy(fullScreenErrorCode = code)
            }
            // When the exception has no message, the logged text falls back to one that names the
            // class tag and the error code.
            externalLogger.nonFatal(e.message ?: "Unknown error occurred in $tag with code $code")
        } else {
            cartStateFlow.update { state ->
                state.copy(fullScreenErrorCode = FullScreenErrorCode.NO_INTERNET_CONNECTION_PURCHASE)
            }
        }
    }

    private fun handleNonFullScreenException(
        e: Exception,
        code: NonFullScreenErrorCode,
    ) {
        externalLogger.i(tag, "Current screen state: ${cartStateFlow.value}")
        // Other errors become a soft error. Connectivity exceptions still escalate to a
        // full-screen NO_INTERNET_GENERAL.
        if (e !is UnknownHostException && e !is SocketException) {
            setAsSoftError(code)
            externalLogger.nonFatal(e.message ?: "Unknown error occurred in $tag with code $code")
        } else {
            cartStateFlow.update { state ->
                state.copy(fullScreenErrorCode = FullScreenErrorCode.NO_INTERNET_GENERAL)
            }
        }
    }

    private fun setAsLoading() {
        cartStateFlow.update { state ->
            state.copy(isLoading = true)
        }
    }

    /**
     * Suspends while the use cases resolve each item's image URL and VIP flag.
     */
    private suspend fun updateStateWithIncomingCart(cart: Cart?) {
        if (cart == null) {
            // Replaces the whole state, so orderId, recentlyRemovedCartItemId and
            // launchWebCheckout go back to the template values.
            cartStateFlow.update {
                emptyCartFragmentModelState.copy(isLoading = false)
            }
            return
        }
        // A null item list counts as empty. Each item gets its image URL in one pass and its VIP
        // flag in a second pass.
        val cartItems = cart.cartItems.orEmpty().map {
            it.copy(imageUrl = getCartItemsImageURLUseCase(imageId = it.imageId))
        }.map {
            val isVIPProduct = isVIPMembershipProductUseCase(
                type = it.type,
                productId = it.productId
            )
            it.copy(isVIPMembershipProduct = isVIPProduct)
        }
        // copy keeps fields that do not come from the cart, such as orderId, error codes and
        // recentlyRemovedCartItemId. The geo and web-checkout flag are read fresh on every
        // emission.
        cartStateFlow.update { state ->
            state.copy(
                isLoading = false,
                id = cart.id,
                cartItems = cartItems,
                subtotal = cart.subtotal,
                currency = cart.currency,
                taxes = cart.taxes,
                deals = cart.deals,
                promos = cart.promos,
                total = cart.total,
                isFirstOrder = cart.isFirstOrder,
                hasBillingInfo = cart.hasBillingInfo,
                userGeo = displayableGeoProvider.getDisplayableUserGeo(),
                isWebCheckoutEnabled = isWebCheckoutEnabledProvider.getIsWebCheckoutEnabled()
            )
        }
    }

    /**
     * The screen calls this after handling a checkout, clearing both the native order id and the
     * web-checkout flag so neither triggers again.
     */
    fun onCheckoutSuccess() {
        cartStateFlow.update { state ->
            state.copy(
                checkoutOrderId = null
            )
        }
        cartStateFlow.update { state ->
            state.copy(
                doNavigateToWebCheckout = false
            )
        }
    }

    fun onErrorButtonClick() {
        cartStateFlow.update { state ->
            state.copy(fullScreenErrorCode = null)
        }
        // Retries collection only when the screen is still stuck loading. For example, if the
        // initial cart never arrived, the collector is restarted after a 2000 ms wait.
        if (cartStateFlow.value.isLoading) {
            viewModelScope.launch {
                withContext(ioDispatcher) {
                    delay(2000L)
                }
                // The old job is cancelled before the new one starts, so only one collector
                // updates the state.
                stopCollectingCart()
                startCollectingCart()
            }
        }
    }

    /**
     * Consumes the one-shot removal id after the screen has shown its message.
     */
    fun onShowRecentlyRemovedSnackbar() {
        cartStateFlow.update { state ->
            state.copy(recentlyRemovedItemId = null)
        }
    }

    /**
     * Runs in a launched coroutine, so the update lands after the caller returns rather than at
     * once. It also clears loading so the cart stays usable.
     */
    private fun setAsSoftError(errorCode: NonFullScreenErrorCode) {
        viewModelScope.launch {
            cartStateFlow.update { state ->
                state.copy(isLoading = false, nonFullScreenErrorCode = errorCode)
            }
        }
    }
}
