/*
 * Renders a lazy-list item that holds a checkout button; pressing it calls the onCheckoutPressed
 * callback given at construction.
 */
package com.mirivio.cart.ui.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint")
internal class ScreenBodyCheckoutEntry(
    private val onCheckoutPressed: () -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        // Puts 15dp of vertical space above the button, apart from the content before it.
        Spacer(modifier = Modifier.height(15.dp))
        CheckoutButton(onCheckoutPressed = onCheckoutPressed)
    }
}
