/*
 * Maps each constant to a fixed dotted string key, read through getServerKey, and exposes every
 * constant as an EnumEntries list through getEntries.
 */
package com.mirivio.android.providers.api.onestore.user;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PrivacyPermissionFlag {
    RECOMMENDATIONS("feature.recommendation"),
    INTERNAL_ANALYTICS("analytics.platform.features"),
    EXTERNAL_ANALYTICS("analytics.tracking.campaigns"),
    GOOGLE_ADWORDS("analytics.tracking.googleadwords"),
    FACEBOOK_ANALYTICS("analytics.tracking.facebook"),
    AB_TEST("analytics.platform.ab"),
    RESPONSYS("analytics.tracking.responsys");

    /**
     * Built once at class initialization from values(), so getEntries returns the same list, in
     * declaration order, on every call.
     */
    private static final EnumEntries<PrivacyPermissionFlag> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String serverKey;

    PrivacyPermissionFlag(String serverKey) {
        this.serverKey = serverKey;
    }

    public final String getServerKey() {
        return serverKey;
    }

    public static EnumEntries<PrivacyPermissionFlag> getEntries() {
        return ENTRIES;
    }
}
