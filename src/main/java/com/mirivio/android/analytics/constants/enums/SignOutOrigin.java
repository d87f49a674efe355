/*
 * Screens a sign-out can start from. The constants carry no label, so name() gives Settings or
 * Accounts.
 */
package com.mirivio.android.analytics.constants.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SignOutOrigin {
    Settings,
    Accounts;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
