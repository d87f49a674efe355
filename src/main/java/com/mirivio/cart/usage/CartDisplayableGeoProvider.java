/*
 * Supplies the user's displayable geo to the cart through a suspend call.
 */
package com.mirivio.cart.usage;

import kotlin.coroutines.Continuation;

public interface CartDisplayableGeoProvider {
    Object getDisplayableUserGeo(Continuation<? super String> continuation);
}
