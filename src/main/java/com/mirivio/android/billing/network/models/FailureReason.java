/*
 * Named purchase failure reasons, each tied to an integer code: 0 to 12 for the failures, null for
 * Success and -1 for ClientTimeOut. The code is a boxed Integer for this reason, so callers must
 * handle null when they read it.
 */
package com.mirivio.android.billing.network.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FailureReason {
   FulfillmentVerificationFailed(0),
   FraudDetected(1),
   NoOfferId(2),
   ExternalPaymentFailed(3),
   ItemAlreadyOwned(4),
   FulfillmentFailed(5),
   UserCancel(6),
   PurchaseStateFailed(7),
   CompletionFailed(8),
   PendingTransaction(9),
   GoogleError(10),
   CompletePaymentFailure(11),
   ItemUnavailable(12),
   Success((Integer)null),
   ClientTimeOut(-1);

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   private final Integer code;

   private FailureReason(Integer code) {
      this.code = code;
   }

   public final Integer getCode() {
      return this.code;
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
