package com.valvilio.tech.mobile.analytics.geo;

import com.google.android.gms.location.LocationRequest;

public final class AccuracyKt {

    /**
     * Returns the priority value based on the provided accuracy level.
     *
     * @return priority value. Defaults to 100 which is PRIORITY_HIGH_ACCURACY.
     */
    public static final int accuracyValueToPriority(int value) {

        // Any value that matches none of these three Accuracy levels, including numbers out of
        // range, falls through to PRIORITY_HIGH_ACCURACY.
        if (value == Accuracy.BALANCED.getValue()) {
            return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
        } else if (value == Accuracy.LOW.getValue()) {
            return LocationRequest.PRIORITY_LOW_POWER;
        } else if (value == Accuracy.NO_POWER.getValue()) {
            return LocationRequest.PRIORITY_NO_POWER;
        }

        return LocationRequest.PRIORITY_HIGH_ACCURACY;
    }
}
