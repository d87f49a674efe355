package com.mirivio.android.providers.api.onestore.enums;

/**
 * The "OriginCategory" of a readable entitlement: how it came into the library.
 */
public enum OriginCategory {
    Purchased,
    Free
}
