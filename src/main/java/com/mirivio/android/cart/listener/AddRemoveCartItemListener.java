/*
 * Callback for cart add or remove events; items is a raw List, so elements need casting.
 */
package com.mirivio.android.cart.listener;

import java.util.List;

public interface AddRemoveCartItemListener {
   void onAddRemoveCartItemEvent(List items, CartItemEvent event);
}
