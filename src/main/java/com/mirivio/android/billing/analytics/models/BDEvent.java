/*
 * Lists the billing analytics events, each tied to the fixed message type string that getEventType
 * returns.
 */
package com.mirivio.android.billing.analytics.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BDEvent {
    PurchaseEvent("PPXStartPurchaseMessage"),
    BillingInfoChangeEvent("PPXBillingInfoChangeMessage"),
    ReviewPurchaseEvent("PPXReviewPurchaseMessage"),
    ReviewCart("PPXReviewCartMessage"),
    CheckoutOrderEvent("PPXCheckoutStartedContinueToGoogleMessage"),
    GoogleCheckoutStartedEvent("PPXGooglePlayCheckoutStartedMessage"),
    GoogleCheckoutCompleteEvent("PPXGooglePlayCheckoutCompletedMessage"),
    OrderCompleteEvent("PPXPurchaseCompletedMessage"),
    ThankYouPageEvent("PPXThankYouPageMessage"),
    CloseSheetEvent("PPXCloseBottomSheetMessage"),
    OpenLibraryEvent("PPXOpenLibraryDeviceMessage");

    /**
     * Built once from values(), so getEntries returns the same shared list of all constants, in
     * declaration order, instead of a fresh array on each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Final and set only in the constructor, so each constant's type string never changes.
     */
    private final String eventType;

    BDEvent(String eventType) {
        this.eventType = eventType;
    }

    public final String getEventType() {
        return this.eventType;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
