package com.mirivio.android.providers.api.onestore.enums;

/**
 * The "IntervalUnitType" of a subscription sync specification.
 */
public enum IntervalUnitType {
    Hours,
    Days
}
