/*
 * Lists the three CRM opt-in states, each carrying the exact string that getSetting returns.
 */
package com.mirivio.android.billing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CrmOptInSettings {
    IMPLICIT("NoResponseOrImplicitlyConsented"),
    EXPLICIT_YES("ExplicitlyConsentedYes"),
    EXPLICIT_NO("ExplicitlyConsentedNo");

    private final String setting;

    /**
     * Built once from values(), so getEntries returns one shared list in declaration order:
     * IMPLICIT, EXPLICIT_YES, EXPLICIT_NO.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    CrmOptInSettings(String setting) {
        this.setting = setting;
    }

    public final String getSetting() {
        return this.setting;
    }

    public static EnumEntries<CrmOptInSettings> getEntries() {
        return $ENTRIES;
    }
}
