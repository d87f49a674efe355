/*
 * Lists the two corner shapes a button can take. getEntries returns a list built once from
 * values(), in declaration order.
 */
package com.mirivio.ui.button;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KoboButtonCornerStyle {
    Square,
    Rounded;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
