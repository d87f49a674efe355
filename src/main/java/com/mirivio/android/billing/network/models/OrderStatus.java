/*
 * Order lifecycle states, each with a fixed int code from 0 for NotStarted to 6 for Timeout.
 * Unlike FailureReason, the code is a primitive int, so every state has one.
 */
package com.mirivio.android.billing.network.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderStatus {
   NotStarted(0),
   PendingOfferIdCreation(1),
   PendingGooglePlayPaymentResult(2),
   Processing(3),
   Completed(4),
   Failed(5),
   Timeout(6);

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   private final int code;

   private OrderStatus(int code) {
      this.code = code;
   }

   public final int getCode() {
      return this.code;
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
