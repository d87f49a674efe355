/*
 * Response type with no fields, holding only the Compose stability marker.
 */
package com.mirivio.android.billing.network.requests;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
   parameters = 1
)
public final class CheckoutOrderResponse {
   public static final int $stable = 0;
}
