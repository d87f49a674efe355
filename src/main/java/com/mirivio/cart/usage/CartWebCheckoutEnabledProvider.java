/*
 * Reports through a suspend call whether web checkout is turned on.
 */
package com.mirivio.cart.usage;

import kotlin.coroutines.Continuation;

public interface CartWebCheckoutEnabledProvider {
    Object getIsWebCheckoutEnabled(Continuation<? super Boolean> continuation);
}
