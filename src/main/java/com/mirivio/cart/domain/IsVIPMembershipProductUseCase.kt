/*
 * Returns true only when both the type and the product id equal fixed values.
 */
package com.mirivio.cart.domain

class IsVIPMembershipProductUseCase {

    operator fun invoke(type: String, productId: String): Boolean {
        return type == "KoboLoveMembership" &&
                productId == "9df286d2-9318-44b3-82f4-2099bb96c1a9"
    }
}
