/*
 * Names the three fill states a rating star can show. getEntries returns them in declaration
 * order, with FULL first.
 */
package com.mirivio.ui.ratingStars;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StarType {
    FULL,
    HALF,
    EMPTY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
