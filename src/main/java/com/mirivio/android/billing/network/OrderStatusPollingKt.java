/*
 * Holds two private timing constants in milliseconds: one minute and a one-second default period.
 */
package com.mirivio.android.billing.network;

public final class OrderStatusPollingKt {
   private static final long MILLIS_IN_1_MINUTE = 60000L;
   private static final long DEFAULT_PERIOD = 1000L;
}
