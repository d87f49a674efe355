package com.mirivio.android.providers.api.onestore.enums;

/**
 * The "Status" of a readable entitlement. Constant names are the server and database strings.
 */
public enum ReadableEntitlementStatus {
    Active
}
