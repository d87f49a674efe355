/*
 * Static numeric constants for the rat module; nothing is computed here, and the private
 * constructor leaves INSTANCE as the only instance.
 */
package com.valvilio.tech.mobile.analytics.rat;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class RatSdkConstants {

    public static final RatSdkConstants INSTANCE = new RatSdkConstants();

    public static final int POLY_ROLLING_HASH = 31;
    public static final int READ_FILE_IN_BYTES = 36;
    public static final int BATT_PERCENT_MULTIPLIER = 100;
    public static final int BATT_TEMP_IN_TENTHS = 10;
    public static final int BATT_VOLT_IN_MILLIVOLTS = 1000;

    /**
     * Separate from SdkConstants.THREAD_POOL_SIZE despite the equal value of 10; changing one
     * leaves the other as it is.
     */
    public static final int THREAD_POOL_SIZE = 10;
    public static final int PENDING_PAYLOADS_CAPACITY = 10;
    // Log level used at runtime.
    public static final int LOG_LEVEL = 6;

    private RatSdkConstants() {
    }
}
