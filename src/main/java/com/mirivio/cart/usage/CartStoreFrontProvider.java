/*
 * Supplies the cart's store front through a suspend call.
 */
package com.mirivio.cart.usage;

import kotlin.coroutines.Continuation;

public interface CartStoreFrontProvider {
    Object getStoreFront(Continuation<? super String> continuation);
}
