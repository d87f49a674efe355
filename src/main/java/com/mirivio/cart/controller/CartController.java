/*
 * Cart operations exposed as suspend calls, each finishing through its Continuation, plus a Flow
 * that emits the cart as it changes.
 */
package com.mirivio.cart.controller;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CartController {
    Object addCartItem(String offerSalesItemId, Continuation continuation);

    Object addCartItems(List<String> offerSalesItemIds, Continuation continuation);

    Object fetchCart(Continuation continuation);

    /**
     * getCart and fetchCart both take only a Continuation; nothing here says which of them reads
     * local data and which goes to the network.
     */
    Object getCart(Continuation continuation);

    Flow getCartStream();

    Object removeCartItem(String offerSalesItemId, Continuation continuation);

    Object removeCartItems(List<String> offerSalesItemIds, Continuation continuation);

    Object resetCartDB(Continuation continuation);
}
