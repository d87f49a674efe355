/*
 * Reasons a book failed to open, each mapped to the string reported to analytics through
 * getAnalyticsValue, such as SubscriptionDateTampering for DATE_TAMPERING.
 */
package com.mirivio.android.analytics.constants.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FailedToOpenBookCause {
    OFFLINE_TIME_LIMIT("SubscriptionOfflineTimeLimitReached"),
    OFFLINE_BOOK_LIMIT("SubscriptionOfflineBookLimitReached"),
    DATE_TAMPERING("SubscriptionDateTampering"),
    EXPIRED_SUBSCRIPTION_OFFLINE("SubscriptionEndedWhileOffline"),
    BORROWED_BOOK_EXPIRED("BorrowedBookExpired");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String analyticsValue;

    FailedToOpenBookCause(String analyticsValue) {
        this.analyticsValue = analyticsValue;
    }

    /**
     * This string, not the constant name, is what gets reported, so renaming a constant leaves
     * reported data unchanged while editing the string changes it.
     */
    public final String getAnalyticsValue() {
        return analyticsValue;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
