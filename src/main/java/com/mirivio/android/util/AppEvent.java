package com.mirivio.android.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * An {@link Enum} used to model the events which might be handled by this application.
 */
public enum AppEvent {

    /**
     * The authorization token changed.
     */
    AUTH_TOKEN_CHANGE,

    /**
     * The user logged in.
     */
    LOGIN,

    /**
     * The user logged out.
     */
    LOGOUT;

    /**
     * Built once from values(), so getEntries() returns the same list every time instead of a
     * fresh array per call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
