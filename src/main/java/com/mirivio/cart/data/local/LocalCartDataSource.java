/*
 * Local cart storage: the cart row and its item rows linked by cartId, with one-shot reads,
 * observable Flows, and suspend inserts and deletes.
 */
package com.mirivio.cart.data.local;

import com.mirivio.cart.data.local.entity.CartEntity;
import com.mirivio.cart.data.local.entity.CartItemEntity;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface LocalCartDataSource {
    Object deleteCart(String cartId, Continuation continuation);

    Object deleteCartItemByCartId(String cartId, Continuation continuation);

    Object deleteCartItemByProductId(String offerSalesItemId, Continuation continuation);

    /**
     * Plain blocking read with no Continuation, so it must not be called on the main thread.
     */
    CartEntity getCart();

    List<CartItemEntity> getCartItems(String cartId);

    Object insertAllCartItem(List<CartItemEntity> cartItems, Continuation continuation);

    Object insertCart(CartEntity cartEntity, Continuation continuation);

    Flow<CartEntity> observeCart();

    /**
     * Emits the items of one cart again each time they change.
     */
    Flow<List<CartItemEntity>> observeCartItems(String cartId);
}
