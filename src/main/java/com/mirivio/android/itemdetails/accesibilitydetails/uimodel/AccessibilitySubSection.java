/*
 * Accessibility sub-section kinds, including NONE, with getEntries returning one shared
 * EnumEntries list built from values() when the class loads.
 */
package com.mirivio.android.itemdetails.accesibilitydetails.uimodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccessibilitySubSection {
    STATUS_CONFERENCE,
    CERTIFIER,
    CERTIFIER_URL,
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
