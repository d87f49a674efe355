/*
 * Cart operations exposed as suspend calls, each finishing through its Continuation, plus a Flow
 * that emits the cart as it changes.
 */
package com.mirivio.cart.controller;

import com.mirivio.cart.data.remote.response.AddCartItemResponse;
import com.mirivio.cart.data.remote.response.RemoveCartItemResponse;
import com.mirivio.cart.model.Cart;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CartController {
    Object addCartItem(String offerSalesItemId, Continuation<? super AddCartItemResponse> continuation);

    Object addCartItems(List<String> offerSalesItemIds, Continuation<? super AddCartItemResponse> continuation);

    Object fetchCart(Continuation continuation);

    /**
     * getCart and fetchCart both take only a Continuation; nothing here says which of them reads
     * local data and which goes to the network.
     */
    Object getCart(Continuation<? super Cart> continuation);

    Flow<Cart> getCartStream();

    Object removeCartItem(String offerSalesItemId, Continuation<? super RemoveCartItemResponse> continuation);

    Object removeCartItems(List<String> offerSalesItemIds, Continuation<? super RemoveCartItemResponse> continuation);

    Object resetCartDB(Continuation continuation);
}
