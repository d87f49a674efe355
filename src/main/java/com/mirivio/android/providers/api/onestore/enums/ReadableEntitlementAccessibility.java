package com.mirivio.android.providers.api.onestore.enums;

/**
 * The "Accessibility" of a readable entitlement. Constant names are the server and database strings.
 */
public enum ReadableEntitlementAccessibility {
    Full,
    Preview,
    Borrowed,
    Subscribed;

    /**
     * Full, Borrowed and Subscribed give the whole book; only Preview does not.
     */
    public boolean isFullOrEquivalent() {
        return this != Preview;
    }
}
