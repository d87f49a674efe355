/*
 * Start, success and error stages for adding and removing cart items, plus an already-added case.
 */
package com.mirivio.android.cart.listener;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CartItemEvent {
   ADD_CART_START,
   ADD_CART_SUCCESS,
   ADD_CART_ERROR,
   REMOVE_CART_START,
   REMOVE_CART_SUCCESS,
   REMOVE_CART_ERROR,
   ITEM_ALREADY_ADDED;

   /**
    * Built once at class load from values(); getEntries returns this list in declaration order.
    */
   private static final EnumEntries<CartItemEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<CartItemEvent> getEntries() {
      return $ENTRIES;
   }
}
