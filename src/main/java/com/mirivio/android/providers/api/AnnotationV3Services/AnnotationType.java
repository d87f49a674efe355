/*
 * Lists the three annotation kinds in lowercase and keeps a list of entries built once from
 * values().
 */
package com.mirivio.android.providers.api.AnnotationV3Services;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnnotationType {
    note,
    highlight,
    dogear;

    /**
     * Built once when the class loads, so getEntries() returns the same object on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
