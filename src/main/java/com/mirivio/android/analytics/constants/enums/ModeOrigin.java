/*
 * Marks demo versus non-demo mode with an int code read through getValue: NON_DEMO_MODE is 0 and
 * DEMO_MODE is 1.
 */
package com.mirivio.android.analytics.constants.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ModeOrigin {
    NON_DEMO_MODE(0),
    DEMO_MODE(1);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    ModeOrigin(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
